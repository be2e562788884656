/*
 * Feeds a RecyclerView with a header row followed by one row per expense record. The rows come
 * from a plain list copied out of a Realm collection, not from the live collection. Position 0 is
 * always the header and position p shows record p-1, so the count is the list size plus one.
 * refreshRecords replaces the list and appendRecords adds only records not yet held. Both rebuild
 * the sorted concept names and a palette of the same size, which binding and clicks use to pick
 * each record's colour. A click hands the record's local id and its concept colour to an
 * OnRecordClickListener.
 */
package app.expenses.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.telderel.intratime.R;
import com.telderel.intratime.database.ExpenseRecord;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Locale;

class ExpenseRecordAdapter extends RealmRecyclerViewAdapter<ExpenseRecord, RecyclerView.ViewHolder> {

    /**
     * Text shown in the header row; it is replaced on every refresh or append.
     */
    private String headerText;
    private final OnRecordClickListener listener;
    private final Context context;
    /**
     * Distinct label values of the held records in sorted order; index i selects colour i of
     * colors. Null until a holder is created or the records are refreshed.
     */
    private ArrayList<String> conceptNames;
    private ArrayList<Integer> colors;
    /**
     * This snapshot drives the count, the binding and the clicks; the collection held by the
     * superclass does not.
     */
    private ArrayList<ExpenseRecord> records;

    ExpenseRecordAdapter(Context context, OrderedRealmCollection<ExpenseRecord> data,
                         OnRecordClickListener listener, String headerText) {
        // false turns off the superclass's automatic updates from the Realm collection, so changes
        // reach the rows only through refreshRecords and appendRecords.
        super(data, false);
        // Copied now, so later changes in the Realm collection do not move the rows until a
        // refresh or append.
        this.records = new ArrayList<>(data);
        this.listener = listener;
        this.context = context;
        this.headerText = headerText;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * A null collection only updates the header text; otherwise the snapshot is replaced outright
     * and the names and palette are rebuilt from it.
     */
    void refreshRecords(OrderedRealmCollection<ExpenseRecord> newRecords,
                        String headerText) {
        this.headerText = headerText;
        if(newRecords!=null){
            records = new ArrayList<>(newRecords);
            conceptNames = AppUtils.distinctSortedRecordValues(records);
            colors = AppUtils.buildPalette(conceptNames.size(), context);

            super.updateData(newRecords);
        }
    }

    /**
     * When the new collection is at least as large as the snapshot, only records not already held
     * are appended. Duplicates are found with contains, which uses equals and scans the whole list
     * for every candidate. A smaller collection replaces the snapshot.
     */
    void appendRecords(OrderedRealmCollection<ExpenseRecord> newRecords, String headerText) {
        this.headerText = headerText;
        if(newRecords!=null){
            int initialSize = records.size();
            if(newRecords.size()>=initialSize){
                ArrayList<ExpenseRecord> nextRecords = new ArrayList<>();
                for(ExpenseRecord r: newRecords){
                    if(!records.contains(r)){
                        nextRecords.add(r);
                    }
                }
                records.addAll(nextRecords);

                // The header sits at 0, so new rows start one past the old record count: with 10
                // records held and 25 distinct ones arriving, 15 are added and rows 11 through 25
                // are announced as inserted.
                int initialPosition = initialSize + 1;
                notifyItemRangeInserted(initialPosition, nextRecords.size());
                super.updateData(newRecords);
            }else{
                records = new ArrayList<>(newRecords);
                super.updateData(newRecords);
            }
            // Rebuilt after either branch, so palette indexes match the new snapshot.
            conceptNames = AppUtils.distinctSortedRecordValues(records);
            colors = AppUtils.buildPalette(conceptNames.size(), context);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 a record; onCreateViewHolder inflates by these same values.
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            headerHolder.headerView.setText(headerText);
        }else if (holder instanceof ExpenseViewHolder) {
            if(records!=null){
                // Shifted by one for the header: position 1 shows the first record.
                final ExpenseRecord record = records.get(position - 1);
                ExpenseViewHolder recordHolder = (ExpenseViewHolder)holder;
                recordHolder.record = record;
                recordHolder.conceptView.setText(record.getExpenseLabelValue());

                // The first of the configuration's locales formats the date.
                Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration())
                        .get(0);

                recordHolder.dateView.setText(record.formatLongDate(locale));
                // The amount is tested through its text form but printed from its numeric value;
                // empty text shows a dash.
                if(TextUtils.isEmpty(record.getAmountTextValue())){
                    recordHolder.amountView.setText("-");
                }else{
                    recordHolder.amountView.setText(AppUtils.formatDecimal(record.getAmountValue()));
                }

                // The status value picks three things: the pill's background tint, its text colour
                // and its label.
                @ColorInt int barColor = AppUtils.getBarColor(context, record.getStatusValue());

                @ColorInt int statusColor = AppUtils.getStatusColor(context,record.getStatusValue());
                String statusText = AppUtils.getStatusText(context,record.getStatusValue());
                recordHolder.categoryView.setText(statusText);
                recordHolder.categoryView.setTextColor(statusColor);

                // A single empty state set matches every state, so the bar colour applies whatever
                // state the view is in.
                ColorStateList colorState = new ColorStateList(new int[][]{new int[]{}},
                        new int[]{barColor});

                ViewCompat.setBackgroundTintList(recordHolder.categoryView, colorState);

                // Client and project are joined with a dash when both are present, and the client
                // is shown alone when only it is; a project without a client leaves the line
                // empty. Example: client A and project B give "A - B".
                String description = "";
                if(!TextUtils.isEmpty(record.getClientNameValue())&&!TextUtils.isEmpty(record.getProjectNameValue())){
                    description = record.getClientNameValue() + " - " + record.getProjectNameValue();
                }else if(!TextUtils.isEmpty(record.getClientNameValue())){
                    description = record.getClientNameValue();
                }

                recordHolder.descriptionView.setText(description);

                // The label's place in the sorted name list indexes the palette; a label missing
                // from the list leaves the marker's current tint as it is.
                final int conceptIndex = conceptNames.indexOf(record.getExpenseLabelValue());
                if(conceptIndex >= 0) {
                    // mutate gives this row its own drawable state, so tinting it does not
                    // recolour other views that share the same background.
                    Drawable drawable = recordHolder.colorView.getBackground().mutate();
                    drawable.setTintList(ColorStateList.valueOf(colors.get(conceptIndex)));
                    recordHolder.colorView.setBackground(drawable);
                }
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The names and the palette are rebuilt from the current snapshot whenever a holder is
        // created or the snapshot changes. The palette has one colour per name, so the indexes
        // line up.
        if(records!=null){
            conceptNames = AppUtils.distinctSortedRecordValues(records);
            colors = AppUtils.buildPalette(conceptNames.size(), context);
        }

        if(viewType==0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expense_record_header, parent, false);
            return new HeaderViewHolder(view);
        }else if (viewType==1){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expense_record, parent, false);
            return new ExpenseViewHolder(view);
        }else throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    /**
     * Shows headerText in the header layout's tv_Amount view.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final View itemView;
        private final TextView headerView;

        HeaderViewHolder(View view) {
            super(view);
            itemView = view;
            headerView = itemView.findViewById(R.id.tv_Amount);
        }

    }

    /**
     * Inner rather than static, so the click handler can read the adapter's snapshot, names,
     * palette and listener.
     */
    class ExpenseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView conceptView;
        final TextView amountView;
        final TextView descriptionView;
        final TextView dateView;
        final TextView categoryView;
        final View colorView;
        /**
         * Set on each bind; the click handler reports this record's id.
         */
        public ExpenseRecord record;
        final View itemView;

        ExpenseViewHolder(View view) {
            super(view);
            this.itemView = view;
            conceptView = view.findViewById(R.id.tv_concept);
            dateView = view.findViewById(R.id.tv_date);
            amountView = view.findViewById(R.id.tv_Amount);
            categoryView = view.findViewById(R.id.tv_category);
            descriptionView = view.findViewById(R.id.tv_description);
            colorView = view.findViewById(R.id.color_view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view's parent is taken to be the RecyclerView, which then maps the view
            // back to its holder.
            ViewParent viewParent = v.getParent();
            RecyclerView recyclerView = (RecyclerView) viewParent;
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(v);

            if (vh instanceof ExpenseViewHolder) {
                // The current adapter position finds the record used for the colour lookup;
                // NO_POSITION stops the click.
                int position = vh.getAdapterPosition();
                if (records != null && position != RecyclerView.NO_POSITION) {
                    ExpenseRecord record = records.get(position - 1);
                    int conceptIndex = conceptNames.indexOf(record.getExpenseLabelValue());
                    // Nothing is sent when the label has no palette entry; otherwise the listener
                    // gets the bound record's local id and its concept colour.
                    if(conceptIndex>=0){
                        ColorStateList color = ColorStateList.valueOf(colors.get(conceptIndex));
                        listener.onRecordClick(this.record.getLocalIdValue(),color);
                    }
                }
            }
        }
    }

    /**
     * Receives the local id of the clicked record and the colour of its concept.
     */
    interface OnRecordClickListener {
        void onRecordClick(String recordUUID, ColorStateList color);
    }
}
