/*
 * Turns each clocking into a row with a type icon and name, a date and time line, a detail line
 * and a sync icon. The row's click hands the clocking's local id to the listener, which opens it
 * on the map. The locale for dates and times is read once, when the adapter is built.
 */
package com.telderel.intratime.features.actions.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Locale;

/**
 * Binds the clockings of the feed, newest first as the query sorts them. The true passed to super
 * redraws the list when the managed results change. A tap on a row opens its clocking on the map.
 */
public class ActionsFeedAdapter extends RealmRecyclerViewAdapter<Action, ActionsFeedAdapter.ActionViewHolder> {

    public interface ActionsFeedAdapterListener {
        void openActionMap(String localId);
    }

    /**
     * Indexed by the action type. Only types 0 to 3 have a name here, so any other type must never
     * reach the lookup.
     */
    private static final int[] TYPE_NAMES = {R.string.strActionType0, R.string.strActionType1, R.string.strActionType2, R.string.strActionType3};

    private final ActionsFeedAdapterListener listener;
    private final Locale locale;

    ActionsFeedAdapter(Context context, OrderedRealmCollection<Action> data, ActionsFeedAdapterListener listener) {
        super(data, true);
        this.listener = listener;
        // Uses the first locale of the configuration at construction time; a locale change shows
        // up only once a new adapter is built.
        this.locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        final Action action = getItem(position);
        // A null item leaves the holder as it was last bound.
        if (action == null) return;

        // Types 0 to 3 have an icon and a name; any other type shows neither.
        final int iconRes = action.getTypeIconRes();
        // The lookup below relies on getTypeIconRes giving -1 for every type outside 0 to 3; any
        // other type would index past the end of TYPE_NAMES.
        if (iconRes != -1) {
            holder.typeIcon.setImageResource(iconRes);
            holder.titleView.setText(TYPE_NAMES[action.getType()]);
        } else {
            // Holders are recycled, so both views must be cleared or they keep the previous row's
            // icon and title.
            holder.typeIcon.setImageDrawable(null);
            holder.titleView.setText("");
        }

        // Date and time, each formatted in the adapter's locale, joined by " - ".
        holder.timeView.setText(action.formatDate(locale, null) + " - " + action.formatTime(locale, null));

        // The detail is the project name, or the client name when there is none, with the note
        // added after it. Project "Alpha" with note "late" gives "Alpha - late"; with no project
        // or client it gives just "late".
        String detail = action.getProject() != null ? action.getProject().getNameValue() : null;
        if (TextUtils.isEmpty(detail) && action.getClient() != null) {
            detail = action.getClient().getName();
        }
        if (!TextUtils.isEmpty(action.getNoteText())) {
            detail = TextUtils.isEmpty(detail) ? action.getNoteText() : detail + " - " + action.getNoteText();
        }
        holder.detailView.setText(detail);
        // An empty detail hides the line, so the row takes no space for it.
        holder.detailView.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);

        holder.syncIcon.setImageResource(action.getSyncIconRes());

        // The id is read once here, so a click does not have to read the Realm object again.
        final String localId = action.getLocalIdText();
        holder.itemView.setOnClickListener(v -> listener.openActionMap(localId));
    }

    /**
     * Looks up the row's views once, when the holder is created, so that binding a row does not
     * search the view tree.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {
        final ImageView typeIcon;
        final TextView titleView;
        final TextView timeView;
        final TextView detailView;
        final ImageView syncIcon;

        ActionViewHolder(View view) {
            super(view);
            typeIcon = view.findViewById(R.id.action_type_icon);
            titleView = view.findViewById(R.id.action_title);
            timeView = view.findViewById(R.id.action_time);
            detailView = view.findViewById(R.id.action_detail);
            syncIcon = view.findViewById(R.id.action_sync_icon);
        }
    }
}
