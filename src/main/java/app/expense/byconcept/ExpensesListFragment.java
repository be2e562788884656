/*
 * Shows expenses in a date range grouped by concept, each with its summed amount and its
 * percentage of a grand total. onCreateView opens a Realm and starts an async local query whose
 * change listener rebuilds the rows. If the network is up, it also starts an ExpensesFetchTask
 * whose callback stores the grand total and reruns the query. Pickers report new bounds to the
 * host, while setDateRange and setConceptIds change the range or the filter from outside. The
 * Realm, the listener and the fetch live between onCreateView and onDestroyView.
 */
package app.expense.byconcept;

import app.base.BaseListFragment;
import app.base.DataLoadListener;
import app.expenses.ExpensesFeedListener;
import app.sync.ExpensesFetchTask;
import app.ui.binding.ExpenseListBinding;
import app.util.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telderel.intratime.R;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.models.proxy.ExpensesRecordsByConcept;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ExpensesListFragment
        extends BaseListFragment<Object, ExpenseByConceptPresenter>
        implements DataLoadListener, ExpensesFetchTask.ExpensesListener,
        DatePickerDialog.OnDateSetListener {
    private ExpensesFeedListener dateChangeListener;
    private Calendar startDate, endDate;
    private ExpenseListBinding binding;
    private Realm realm;
    private RealmResults<ExpenseRecord> expenseResults;
    private FloatingActionButton fab;
    private ExpensesFetchTask loadTask;
    /**
     * Grand total from the last successful fetch; until then it stays 0, which makes every
     * percentage 0.
     */
    private BigDecimal total = new BigDecimal("0");
    /**
     * Set to false when a fetch reports no totals; loadExpenses then skips refetching unless the
     * date changed.
     */
    private boolean totalsAvailable = true;
    /**
     * 0 while picking the start date and 1 for the end date; onDateFieldClick sets it and
     * onDateSet reads it.
     */
    private int pickingIndex;
    private Locale locale;
    /**
     * Concept ids to filter by, or null for all concepts.
     */
    private ArrayList conceptIds;
    private ExpenseByConceptAdapter adapter;
    /**
     * Whether the last picked bound differs from the old one; it is passed to loadExpenses as
     * isDateChange.
     */
    boolean dateChanged = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement ExpensesFeedListener; it receives range changes and
            // no-network notices.
            dateChangeListener = (ExpensesFeedListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement DateChangeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys must be present; if either is missing or fails to restore, the range falls
        // back to the current month.
        if (savedInstanceState != null && savedInstanceState.containsKey("startCalendar") && savedInstanceState.containsKey("endCalendar")){
            try {
                startDate = (Calendar) savedInstanceState.getSerializable("startCalendar");
                endDate = (Calendar) savedInstanceState.getSerializable("endCalendar");
            }
            catch (Exception e) {
                startDate = AppUtils.startOfCurrentMonth();
                endDate = AppUtils.endOfCurrentMonth();
            }
        } else {
            startDate = AppUtils.startOfCurrentMonth();
            endDate = AppUtils.endOfCurrentMonth();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExpenseListBinding.inflate(inflater, container, false);
        // One Realm per view; it is closed in onDestroyView, and reloadResults needs it open.
        realm = Realm.getDefaultInstance();

        ConstraintLayout root = binding.getRoot();
        binding.startDateView.setOnClickListener(onClickListener);
        binding.endDateView.setOnClickListener(onClickListener);

        if (getActivity() != null) {
            // The fab belongs to the host activity, not this layout, so it stays null without an
            // activity.
            fab = getActivity().findViewById(R.id.fab);
        }

        // The locale must be set before updateDateLabels, which skips the labels while it is null.
        locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);

        updateDateLabels(startDate, endDate);
        // Stored records are shown first, whether or not the network is up.
        reloadResults();

        if (!AppUtils.isNetworkAvailable(requireContext())){
            // When offline, only stored records are shown and no fetch starts.
            dateChangeListener.onNetworkUnavailable();
            return root;
        }

        loadExpenses(dateChanged);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fetch's callback and the listeners are dropped before the Realm closes, so no
        // callback runs against a closed instance.
        cancelLoadTask(false);
        if (expenseResults != null){
            expenseResults.removeAllChangeListeners();
        }

        if (realm != null) {
            realm.close();
        }

        if (binding != null){
            binding = null;
        }
        // A recreated view gets a new adapter and scroll listener in showItems.
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dateChangeListener = null;
    }

    @Override
    public void onExpensesFetched(boolean success,
                                  boolean totalsAvailable,
                                  double grandTotal) {

        // This is stored even when the fetch failed, so a failure without totals still blocks
        // later refetches that are not date changes.
        this.totalsAvailable = totalsAvailable;

        if (!success) return;

        // On success the total is replaced and the query rerun, so the listener recomputes each
        // percentage against the new total.
        total = BigDecimal.valueOf(grandTotal);
        reloadResults();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fab != null && !fab.isShown())
            fab.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both bounds are saved so that onCreate can restore them after recreation.
        outState.putSerializable("startCalendar", startDate);
        outState.putSerializable("endCalendar", endDate);
    }

    @Override
    public ExpenseByConceptPresenter createPresenter() {
        return new ExpenseByConceptPresenter();
    }

    @Override
    public void onDateSet(final DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {
        // The end field takes the end of the picked day, so expenses later that day stay inside.
        final Calendar calendar = pickingIndex == 1 ? AppUtils.endOfDate(year, monthOfYear, dayOfMonth)
                : AppUtils.startOfDate(year, monthOfYear, dayOfMonth);

        switch (pickingIndex){
            case 0:
                // Instants are compared, so picking the bound already set leaves dateChanged
                // false.
                dateChanged = !calendar.getTime().equals(startDate.getTime());
                startDate = calendar;
                break;
            case 1:
                dateChanged = !calendar.getTime().equals(endDate.getTime());
                endDate = calendar;
                break;
        }

        // Nothing is reloaded here; the host receives both bounds.
        dateChangeListener.onDateRangeChanged(startDate, endDate);
    }

    private void observeResults(){
        if (expenseResults == null) return;

        // The listener fires when the async query completes and again when the matching records
        // change.
        expenseResults.addChangeListener(expenses -> {
            if (expenses.isEmpty()) {
                showEmptyState();
            } else {
                showList();
                // Distinct on conceptName keeps one record per concept name, sorted by name, and
                // each one becomes a row.
                RealmResults<ExpenseRecord> concepts =
                        expenses.where()
                                .distinct("conceptName")
                                .sort("conceptName")
                                .findAll();

                ArrayList items = buildExpenseItems(expenses, concepts);
                showItems(items, AppUtils.formatDecimal(total));
            }
        });
    }

    private void loadExpenses(boolean isDateChange){
        // A refetch is skipped only when totals were unavailable and the range did not change;
        // with totalsAvailable false and isDateChange true, it still fetches.
        if (!totalsAvailable && !isDateChange) return;

        String startDateString = AppUtils.formatDateTime(startDate.getTime());
        String endDateString = AppUtils.formatDateTime(endDate.getTime());
        // A running fetch is cancelled before the new one starts; the flag goes to cancel as
        // mayInterruptIfRunning and is true only for date changes.
        cancelLoadTask(isDateChange);
        loadTask = new ExpensesFetchTask(this);
        loadTask.execute(startDateString, endDateString, String.valueOf(0));
    }

    public void setConceptIds(ArrayList conceptIds) {
        // Null and empty both mean no concept filter.
        if (conceptIds == null || conceptIds.isEmpty())
            this.conceptIds = null;
        else
            this.conceptIds = conceptIds;

        reloadResults();
    }

    private void reloadResults() {
        // Listeners on the old results are removed first, so a replaced async query cannot redraw
        // the list.
        if (expenseResults != null) expenseResults.removeAllChangeListeners();
        RealmQuery<ExpenseRecord> query =
                realm.where(ExpenseRecord.class)
                        .between("createDate", startDate.getTime(), endDate.getTime());

        // Each id must be an Integer, because the list is copied into an Integer[].
        if (conceptIds != null && !conceptIds.isEmpty()) {
            Integer[] idArray = new Integer[conceptIds.size()];
            query.in("conceptId", (Integer[]) conceptIds.toArray(idArray));
        }

        // Results are ordered newest first by createDate. findAllAsync returns at once and fills
        // in later, which is why the row building happens in the change listener.
        expenseResults =
                query.sort("createDate", Sort.DESCENDING)
        .findAllAsync();

        observeResults();
    }

    private ArrayList buildExpenseItems(RealmResults<ExpenseRecord> sourceExpenses, RealmResults<ExpenseRecord> concepts) {
        ArrayList<ExpensesRecordsByConcept> items = new ArrayList<>();

        // Each row sums the amounts of the range's records whose conceptName equals the row's
        // label, ignoring case.
        for (ExpenseRecord expense : concepts) {
            String expenseLabel = expense.getExpenseLabelValue();
            BigDecimal conceptTotal = sumAmounts(sourceExpenses.where()
                    .equalTo("conceptName", expenseLabel, Case.INSENSITIVE)
                    .findAll());
            String totalText = AppUtils.formatDecimal(conceptTotal);

            BigDecimal percentage;

            // The percentage is conceptTotal * 100 / total, rounded half-up to two places; 25 of
            // 200 gives 12.50. A zero total gives 0 instead of dividing.
            if (total.compareTo(BigDecimal.ZERO) != 0) {
                percentage = conceptTotal
                        .multiply(new BigDecimal(100)).divide(total, 2, RoundingMode.HALF_UP);
            } else {
                percentage = new BigDecimal(0);
            }

            String percent = AppUtils.formatPercent(percentage);
            ExpensesRecordsByConcept item = new ExpensesRecordsByConcept(expenseLabel, totalText, percent, percentage);
            items.add(item);
        }

        return items;
    }

    private BigDecimal sumAmounts(RealmResults<ExpenseRecord> expenses) {
        BigDecimal totalAmount = new BigDecimal(0);

        for (ExpenseRecord expense : expenses) {
            // A null amount would make BigDecimal.add throw.
            totalAmount = totalAmount.add(expense.getAmountValue());
        }

        return totalAmount;
    }

    public static ExpensesListFragment newInstance() {
        return new ExpensesListFragment();
    }

    public void setDateRange(Calendar startDate, Calendar endDate){
        this.startDate = startDate;
        this.endDate = endDate;
        // The labels update before the network check, so they show the new range even when
        // offline.
        updateDateLabels(startDate, endDate);
        if (!AppUtils.isNetworkAvailable(requireContext())){
            dateChangeListener.onNetworkUnavailable();
            return;
        }
        // This uses the dateChanged flag from the last onDateSet, not a comparison of these
        // arguments.
        loadExpenses(dateChanged);
    }

    public void showEmptyState() {
        if (binding != null) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            // The fab is shown because an empty list has nothing to scroll that would bring it
            // back.
            if (fab != null) fab.show();
        }
    }

    public void showList() {
        if (binding != null){
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onDateFieldClick(View view) {
        final int id = view.getId();
        DatePickerDialog datePickerDialog = null;

        if (id == binding.startDateView.getId()){
            pickingIndex = 0;
            datePickerDialog = DatePickerDialog.newInstance(
                    this,
                    startDate.get(Calendar.YEAR),
                    startDate.get(Calendar.MONTH),
                    startDate.get(Calendar.DAY_OF_MONTH)
            );
            // The start can't pass the end, and in the other branch the end can't precede the
            // start, so the pickers can't invert the range.
            datePickerDialog.setMaxDate(endDate);
            datePickerDialog.dismissOnPause(true);
            datePickerDialog.setAccentColor(ContextCompat.getColor(requireContext(), R.color.custom_primaryDark));
        }

        else if (id == binding.endDateView.getId()){
            pickingIndex = 1;
            datePickerDialog = DatePickerDialog.newInstance(
                    this,
                    endDate.get(Calendar.YEAR),
                    endDate.get(Calendar.MONTH),
                    endDate.get(Calendar.DAY_OF_MONTH)
            );
            datePickerDialog.setMinDate(startDate);
            datePickerDialog.dismissOnPause(true);
            datePickerDialog.setAccentColor(ContextCompat.getColor(requireContext(), R.color.custom_primaryDark));
        }

        // Nothing is shown for other views or when there is no activity.
        if (datePickerDialog != null && getActivity() != null){
            datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
        }
    }

    private void updateDateLabels(Calendar startDate, Calendar endDate) {
        // Does nothing while the locale is null, that is, before the first onCreateView.
        if (locale != null) {
            binding.startDateView.setText(AppUtils.formatDayMonthYear(startDate, locale));
            binding.endDateView.setText(AppUtils.formatDayMonthYear(endDate, locale));
        }
    }

    private void showItems(ArrayList items, String sums) {
        // Results that arrive after detaching are dropped.
        if (getContext() == null) return;

        // The adapter and scroll listener are created once per view. Later results only update the
        // adapter, so the listener is never added twice.
        if (adapter == null) {
            adapter = new ExpenseByConceptAdapter(getContext(), items, sums);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setHasFixedSize(false);
            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try{
                        if (fab != null) {
                            // Scrolling down hides the fab and scrolling up shows it; a dy of 0
                            // leaves it as it is.
                            if (dy > 0)
                                fab.hide();
                            else if (dy < 0)
                                fab.show();
                        }
                    } catch(Exception ignored){ }
                }
            });
        } else {
            adapter.updateItems(requireContext(), items, sums);
        }
    }

    private void cancelLoadTask(boolean mayInterruptIfRunning) {
        if (loadTask != null) {
            loadTask.cancel(mayInterruptIfRunning);
            // The reference is cleared so that the next load starts with no task to cancel.
            loadTask = null;
        }
    }

    private final View.OnClickListener onClickListener = this::onDateFieldClick;
}
