/*
 * Shows per-concept expense sums in a list whose first row is a header holding the given total
 * text, and maps every later row to items at position minus one. updateItems swaps in the list and
 * text, builds one palette colour per item and redraws everything, so colors always has the same
 * size as items. Header and concept rows use separate view types and holders, and onBindViewHolder
 * tells them apart by holder class.
 */
package app.expense.byconcept;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.telderel.intratime.R;
import com.telderel.intratime.models.proxy.ExpensesRecordsByConcept;

import java.util.ArrayList;

/**
 * The expenses summed by concept: a header row with the grand total, then one row per concept with
 * its sum and its share of the total, each concept in its own palette colour.
 */
class ExpenseByConceptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ExpensesRecordsByConcept> items;
    private String totalText;
    /**
     * One colour per concept, index-aligned with items; rebuilt whenever the items change.
     */
    private ArrayList<Integer> colors;

    ExpenseByConceptAdapter(Context context, ArrayList<ExpensesRecordsByConcept> items, String totalText) {
        updateItems(context, items, totalText);
    }

    void updateItems(Context context, ArrayList<ExpensesRecordsByConcept> items, String totalText) {
        this.items = items;
        this.totalText = totalText;
        // Palette size follows the new list so colors.get(position - 1) stays in range; e.g. 3
        // concepts give hues 0, 120 and 240.
        colors = AppUtils.buildPalette(items.size(), context);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 concepts give 4 rows, and an empty list still shows the
        // header alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0; all other positions are type 1 concept rows.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_expense_record_header, parent, false));
        }
        return new ConceptViewHolder(inflater.inflate(R.layout.item_expense_concept, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).totalView.setText(totalText);
        } else {
            // Shifts past the header: position 1 reads items[0] and colors[0].
            ExpensesRecordsByConcept item = items.get(position - 1);
            ConceptViewHolder conceptHolder = (ConceptViewHolder) holder;
            int color = colors.get(position - 1);
            conceptHolder.nameView.setText(item.getConceptName());
            conceptHolder.nameView.setTextColor(color);
            conceptHolder.totalView.setText(item.getTotal());
            conceptHolder.percentView.setText(item.getPercent());
            // The bar takes an int, so the float share is rounded, e.g. 33.4 becomes 33 and 66.6
            // becomes 67.
            conceptHolder.percentBar.setProgress(Math.round(item.getPercentFloat()));
            // Tints the bar in the same colour as the concept name, so a row's name and bar match.
            conceptHolder.percentBar.setProgressTintList(ColorStateList.valueOf(color));
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView totalView;

        HeaderViewHolder(View view) {
            super(view);
            totalView = view.findViewById(R.id.tv_Amount);
        }
    }

    static class ConceptViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView totalView;
        final TextView percentView;
        final ProgressBar percentBar;

        ConceptViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.concept_name_text);
            totalView = view.findViewById(R.id.concept_total_text);
            percentView = view.findViewById(R.id.concept_percent_text);
            percentBar = view.findViewById(R.id.concept_percent_bar);
        }
    }
}
