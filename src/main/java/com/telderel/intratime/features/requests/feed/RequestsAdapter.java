/*
 * Binds a live Realm collection of clock requests to a RecyclerView, one row per request. Each
 * row's title, time range and detail text depend on whether the request is a pause, clock-out or
 * resume request. The sent date, message and tinted status label are filled the same way for every
 * request. Row clicks go from RequestViewHolder to a listener held in a static field that the
 * constructor sets. getItemViewType returns 1 for every position, so each row uses the request
 * layout.
 */
package com.telderel.intratime.features.requests.feed;

import app.util.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telderel.intratime.R;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Type;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;

class RequestsAdapter extends RealmRecyclerViewAdapter<ClockRequest, RecyclerView.ViewHolder>
{

    /**
     * Static, so holders from any adapter instance call the listener passed to the most recently
     * constructed adapter.
     */
    private static RequestClickListener listener;

    RequestsAdapter(OrderedRealmCollection<ClockRequest> data, RequestClickListener listener)
    {
        // Passing true turns on Realm auto-updates, so changes to the collection refresh the list
        // without manual notify calls.
        super(data, true);
        RequestsAdapter.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        // With no collection the adapter still reports one row, and onBindViewHolder leaves that
        // row unfilled because it checks getData() for null.
        if (getData() != null) return getData().size();

        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Type 0 inflates the placeholder layout and type 1 the request row, and getItemViewType
        // below returns 1 for every position.
        switch (viewType)
        {
            case 0:
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_placeholder, parent, false);
                return new PlaceholderHolder(view);
            }
            case 1:
            {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_request, parent, false);
                return new RequestViewHolder(view);
            }
            default:
            {
                // Any other view type fails at once instead of returning a null holder.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof RequestViewHolder && getData() != null)
        {
            ClockRequest request = getData().get(position);
            RequestsAdapter.RequestViewHolder viewHolder = (RequestsAdapter.RequestViewHolder) holder;

            Context context = holder.itemView.getContext();
            // Stored on the holder so that a later click passes the request this row currently
            // shows.
            viewHolder.request = request;

            // First locale of the current configuration, used only by the HH:mm formatters below.
            Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);

            String timeText;
            CharSequence detailText;
            // The three type checks are separate ifs, not an else-if chain, so a request that
            // matches none of them keeps the title, time and detail text that a recycled holder
            // showed last.
            if (request.isPauseRequest())
            {

                viewHolder.titleView.setText(R.string.request_type_pause);
                // Reads as action label, colon, numeric date with year, dash, start time; for
                // example, a pause starting at 09:30 ends in " - 09:30". The detail line shows the
                // client/project name looked up from the client id and the amend project id.
                timeText = actionText(context, request.getAmendOption()) + ": " + DateUtils.formatDateTime(context, request.getDateStart().getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR) + " - " + new SimpleDateFormat("HH:mm", locale).format(request.getDateStart());

                viewHolder.timeView.setText(timeText);
                viewHolder.detailView.setText(AppUtils.getClientProjectName(request.getClientId(),
                        request.getAmendProjectId()));

            }
            if (request.isClockOutRequest())
            {
                viewHolder.titleView.setText(R.string.request_type_clockout);
                timeText = DateUtils.formatDateTime(context, request.getDateStart().getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR) + " - " + DateUtils.formatDateTime(context, request.getDateEnd().getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);
                viewHolder.timeView.setText(timeText);

                int days = AppUtils.toDays(request.getTotalTimeInSeconds());
                if (request.isAllDay())
                {
                    detailText = context.getResources().getQuantityString(R.plurals.requestDays, days, days);
                }
                else
                {
                    detailText = context.getText(R.string.flag_auto_generated);
                }
                viewHolder.detailView.setText(detailText);

                // INVISIBLE rather than GONE keeps the row's layout space when the total is zero
                // or negative.
                viewHolder.detailView.setVisibility((request.getTotalTimeInSeconds() > 0) ? View.VISIBLE : View.INVISIBLE);
            }
            if (request.isResumeRequest())
            {
                viewHolder.titleView.setText(R.string.request_type_resume);
                // One date followed by the start and end times, for example a date then " - 08:00
                // - 12:15".
                timeText = DateUtils.formatDateTime(context, request.getDateStart().getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR) + " - " + new SimpleDateFormat("HH:mm", locale).format(request.getDateStart()) + " - " + new SimpleDateFormat("HH:mm", locale).format(request.getDateEnd());
                viewHolder.timeView.setText(timeText);

                Pair<Integer, Integer> pair = AppUtils.toHoursMinutes(request.getTotalTimeInSeconds());
                // A pair of (3, 0) sends 3 to the plural string, and (1, 45) sends 1 and 45 to the
                // two-number format string, so minutes are shown only when non-zero.
                if (pair.second == 0)
                {
                    detailText = context.getResources().getQuantityString(R.plurals.requestHoursMinutes, pair.first, pair.first);
                }
                else
                {
                    detailText = String.format((String) context.getResources().getText(R.string.requestHoursMinutes), pair.first, pair.second);
                }

                viewHolder.detailView.setText(detailText);

                viewHolder.detailView.setVisibility((request.getTotalTimeInSeconds() > 0) ? View.VISIBLE : View.INVISIBLE);

            }

            // Creation date, shown for every request type.
            String requestDate = DateUtils.formatDateTime(context, request.getCreatedAt().getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR);

            viewHolder.dateView.setText(String.format(context.getString(R.string.requestSentOn), requestDate));
            viewHolder.nameView.setText(request.getMessage());

            int color = AppUtils.getBarColor(context, request.getStatus());
            int textColor = AppUtils.getStatusColor(context, request.getStatus());
            String status = AppUtils.getStatusText(context, request.getStatus());

            viewHolder.statusView.setText(status);
            viewHolder.statusView.setTextColor(textColor);



            // A single empty state set matches every view state, so the status label gets this one
            // bar color as its background tint whatever its state.
            int colors[] = new int[]{color};

            int states[][] = new int[][]{
                    new int[]{}
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            ViewCompat.setBackgroundTintList(viewHolder.statusView, colorStateList);

            Realm realm = Realm.getDefaultInstance();

            Type type = realm.where(Type.class).equalTo("id", request.getRequestType()).findFirst();
            realm.close();
        }

    }

    /** Label of a clocking action (0 in, 1 out, 2 pause, 3 return); "" for any other value. */
    private static String actionText(Context context, int action)
    {
        // The index is checked against the resource array's actual length, so valid actions follow
        // that array even if it gains or loses entries.
        String[] actions = context.getResources().getStringArray(R.array.request_actions);
        return action >= 0 && action < actions.length ? actions[action] : "";
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position reports type 1, the request row.
        return 1;
    }

    interface RequestClickListener
    {
        void onRequestClick(ClockRequest request);
    }

    static class PlaceholderHolder extends RecyclerView.ViewHolder
    {
        final View placeholderView;

        PlaceholderHolder(View view)
        {
            super(view);
            placeholderView = view;
        }
    }

    /**
     * Looks up all of its views once in the constructor and registers itself as the whole row's
     * click listener.
     */
    static class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final View rowView;
        final TextView nameView;
        final TextView dateView;
        final TextView statusView;
        final TextView titleView;
        final TextView timeView;
        final TextView detailView;
        public ClockRequest request;

        RequestViewHolder(View view)
        {
            super(view);
            rowView = view;
            titleView = view.findViewById(R.id.item_title);
            timeView = view.findViewById(R.id.item_time);
            detailView = view.findViewById(R.id.item_detail);
            nameView = view.findViewById(R.id.request_name);
            dateView = view.findViewById(R.id.request_date);
            statusView = view.findViewById(R.id.request_status);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // request stays null until the first bind, and after that the listener gets whichever
            // request was bound last.
            listener.onRequestClick(request);
        }
    }
}
