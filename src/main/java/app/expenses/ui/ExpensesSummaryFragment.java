/*
 * Shows the expense records whose createDate falls between a start and an end date, newest first,
 * read from Realm through an asynchronous query and optionally limited to a set of concept ids.
 * Network pages are fetched by ExpensesFetchTask when the range changes or when scrolling nears
 * the end, with page numbers derived from the row count at ten records per page. Each successful
 * fetch reruns the Realm query, and the query's change listener hands the rows to
 * ExpenseRecordAdapter, replacing them after a date change and appending otherwise. Two date
 * pickers edit the range and report it to the hosting activity, which must implement
 * ExpensesFeedListener. The Realm instance and the query listener live from onCreateView to
 * onDestroyView.
 */
package app.expenses.ui;

import app.base.BaseListFragment;
import app.base.DataLoadListener;

import app.expenses.ExpensesFeedListener;

import app.sync.ExpensesFetchTask;
import app.ui.binding.ExpenseListBinding;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telderel.intratime.R;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.features.expenses.detail.ExpenseDetailActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ExpensesSummaryFragment extends BaseListFragment<Object, ExpenseViewModel>
            implements DataLoadListener, ExpensesFetchTask.ExpensesListener,
        ExpenseRecordAdapter.OnRecordClickListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * The fetch in flight, if any; it is cancelled before a new one starts and when the view is
     * destroyed.
     */
    private ExpensesFetchTask loadTask;

    ExpenseListBinding binding;
    private FloatingActionButton addButton;
    /**
     * Set from each fetch result; while false, only a reset can start another fetch.
     */
    private boolean hasMore = true;
    private ExpenseRecordAdapter adapter;
    /**
     * Formatted total from the last successful fetch, shown in the adapter's header.
     */
    private String totalText;
    private Realm realm;
    private RealmResults<ExpenseRecord> results;
    private Calendar startDate;
    private Calendar endDate;

    private Locale locale;
    /**
     * Which picker is open: 0 for the start date, 1 for the end date.
     */
    private int pickerTarget;

    /**
     * True when the last picked date differed from the old one. It makes setDateRange restart
     * paging at page 1 and makes the query listener replace the adapter's rows instead of
     * appending.
     */
    boolean datesChanged = true;

    /**
     * Concept ids to filter on, or null for no filter; an empty list is stored as null.
     */
    private ArrayList conceptIds;

    /**
     * Last page requested; 0 before any fetch.
     */
    private int pageNumber = 0;
    /**
     * Guards loadNextPage for both the scroll listener and setDateRange.
     */
    private final Object loadLock = new Object();
    /**
     * The hosting activity, cast in onAttach and cleared in onDetach.
     */
    private ExpensesFeedListener dateListener;

    public ExpensesSummaryFragment() {
    }

    private void loadNextPage(boolean reset) {
        // Nothing is fetched while AppUtils.isInTimeSlot() is true, nor after a fetch reported no
        // more pages unless reset is asked.
        if(!AppUtils.isInTimeSlot() && (hasMore||reset)){
            // The count includes the header row: 10 records make 11 items and 1 + 11/10 gives page
            // 2, while an empty list of 1 item gives page 1.
            int loadedItems = this.adapter.getItemCount();
            int nextPage = reset ? 1 : 1+loadedItems/10; //Next page follows from the items already loaded, ten per page

            // A second request for the same page is skipped, so scroll events arriving during a
            // fetch start no duplicates; reset always fetches.
            if(pageNumber != nextPage || reset){
                pageNumber = nextPage;

                // The earlier task is cancelled before the new one replaces it, with reset passed
                // on as cancel's flag.
                cancelLoad(reset);

                binding.progressView.setVisibility(View.VISIBLE);

                loadTask = new ExpensesFetchTask(ExpensesSummaryFragment.this);

                // The task gets the range as formatted date-time strings plus the page number and
                // reports back through onExpensesFetched.
                loadTask.execute(AppUtils.formatDateTime(startDate.getTime()),
                        AppUtils.formatDateTime(endDate.getTime()),
                        String.valueOf(pageNumber));
            }



        }
    }

    private void cancelLoad(boolean reset) {
        if(loadTask != null){
            loadTask.cancel(reset);
            loadTask = null;
        }
    }

    public static ExpensesSummaryFragment newInstance() {
        return new ExpensesSummaryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement ExpensesFeedListener; otherwise a ClassCastException naming
            // the context is thrown.
            dateListener = (ExpensesFeedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement DateChangeListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both saved calendars are needed to restore the range; if either is missing or cannot be
        // read back as a Calendar, the range falls back to the current month.
        if (savedInstanceState !=  null && savedInstanceState.containsKey("startCalendar")
                && savedInstanceState.containsKey("endCalendar")) {
            try {
                startDate = (Calendar) savedInstanceState.getSerializable("startCalendar");
                endDate = (Calendar) savedInstanceState.getSerializable("endCalendar");
            } catch (Exception e) {
                startDate = AppUtils.startOfCurrentMonth();
                endDate = AppUtils.endOfCurrentMonth();
            }
        }else{
            startDate = AppUtils.startOfCurrentMonth();
            endDate = AppUtils.endOfCurrentMonth();
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // This Realm instance backs every query in this fragment and is closed in onDestroyView.
        realm = Realm.getDefaultInstance();

        binding = ExpenseListBinding.inflate(inflater,container,false);

        View root =  binding.getRoot();
        binding.startDateView.setOnClickListener(clickListener);
        binding.endDateView.setOnClickListener(clickListener);

        // addButton stays null when getActivity() is null; every use checks for it.
        if(getActivity()!=null){
            addButton = getActivity().findViewById(R.id.fab);
        }

        // Set before updateDateLabels, which does nothing while locale is null.
        locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);

        // queryRecords needs realm and binding, both set just above.
        queryRecords();

        updateDateLabels(startDate,endDate);

        // Only notifies the host; no fetch is started here.
        if(!AppUtils.isNetworkAvailable(requireContext())){
            dateListener.onNetworkUnavailable();
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fetch in flight is dropped and the query listeners are removed before the Realm
        // closes, so no callback reaches the destroyed view.
        cancelLoad(true);

        if(results!=null){
            results.removeAllChangeListeners();
        }

        if(realm!=null){
            realm.close();
        }

        // A recreated view gets a new adapter and scroll listener in queryRecords.
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dateListener = null;
    }

    @Override
    public void onExpensesFetched(boolean success, boolean hasMore, double total) {
        // Kept even when the fetch failed, since loadNextPage reads it.
        this.hasMore = hasMore;

        binding.progressView.setVisibility(View.GONE);

        // On success the new total is formatted and the query runs again, so the header and rows
        // come from the updated Realm data; on failure only the spinner is hidden.
        if(success) {
            totalText = AppUtils.formatDecimal(BigDecimal.valueOf(total));
            queryRecords();
        }

        // Scrolls to the top only after the first page and only while getActivity() is neither finishing
        // nor destroyed. post waits for the pending layout pass.
        if(pageNumber == 1 && getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            binding.recyclerView.post(() -> {
                if(binding.recyclerView.getLayoutManager()!=null){
                    binding.recyclerView.getLayoutManager().smoothScrollToPosition(binding.recyclerView, null, 0);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(addButton != null && !addButton.isShown()){
            addButton.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("startCalendar",startDate);
        outState.putSerializable("endCalendar",endDate);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The end field takes the end of the picked day, so expenses later that day stay inside.
        Calendar date = pickerTarget == 1 ? AppUtils.endOfDate(year,monthOfYear,dayOfMonth)
                : AppUtils.startOfDate(year,monthOfYear,dayOfMonth);

        if(pickerTarget == 0){
            // Compares instants, so picking the same day again leaves datesChanged false.
            datesChanged = !date.getTime().equals(startDate.getTime());
            startDate = date;
        }else{
            datesChanged = !date.getTime().equals(endDate.getTime());
            endDate = date;
        }
        // The host is told the new range; this method itself starts no fetch.
        dateListener.onDateRangeChanged(startDate,endDate);
    }

    @Override
    public ExpenseViewModel createPresenter() {
        return new ExpenseViewModel();
    }

    public void setConceptIds(ArrayList conceptIds) {
        // Null or empty means no filter; the query is rerun either way.
        if(conceptIds!=null && !conceptIds.isEmpty()){
            this.conceptIds = conceptIds;
        }else{
            this.conceptIds = null;
        }
        queryRecords();
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        updateDateLabels(startDate, endDate);

        if(!AppUtils.isNetworkAvailable(requireContext())){
            dateListener.onNetworkUnavailable();
        }else{
            // A date change restarts paging at page 1; an unchanged range only loads the next
            // page.
            synchronized (loadLock){
                loadNextPage(datesChanged);
            }
        }
    }

    /**
     * Called from the query listener when no record matches; the add button is shown while the
     * list is hidden.
     */
    public void showEmptyState() {
        if(binding!=null){
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            if(addButton!=null){
                addButton.show();
            }
        }
    }

    public void showList() {
        if(binding!=null){
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecordClick(String recordUUID, ColorStateList color) {
        // The detail screen gets the record's local id and its concept colour as extras.
        Intent in = new Intent(getContext(), ExpenseDetailActivity.class);
        in.putExtra("EXPENSE_RECORD_TAG_LOCAL_ID",recordUUID);
        in.putExtra("EXPENSE_RECORD_COLOR",color);
        startActivity(in);
    }

    private void updateDateLabels(Calendar startDate, Calendar endDate) {
        // Does nothing until onCreateView has set the locale.
        if(locale!=null){
            binding.startDateView.setText(AppUtils.formatDayMonthYear(startDate,locale));
            binding.endDateView.setText(AppUtils.formatDayMonthYear(endDate,locale));
        }
    }

    private void queryRecords() {
        // The previous query's listeners are removed, so only the newest query updates the list.
        if(results!=null){
            results.removeAllChangeListeners();
        }

        // The bounds are the current startDate and endDate, which onDateSet sets to the start and
        // the end of the picked days.
        RealmQuery<ExpenseRecord> resultsQuery = realm.where(ExpenseRecord.class)
                .between("createDate",
                        startDate.getTime(),
                        endDate.getTime());

        if(conceptIds!=null && !conceptIds.isEmpty()){
            // The raw list is copied into an Integer array for the in filter, so its items must be
            // Integers.
            Integer[] ids = new Integer[conceptIds.size()];

            resultsQuery.in("conceptId",(Integer[])conceptIds.toArray(ids));
        }

        // Sorted newest first and run asynchronously; rows arrive through the change listener
        // added below.
        results = resultsQuery.sort("createDate", Sort.DESCENDING).findAllAsync();

        // The adapter and the scroll listener are created once per view; later calls reuse them.
        if(getContext()!=null && adapter==null){
            binding.recyclerView.setHasFixedSize(true);

          binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                  super.onScrolled(recyclerView, dx, dy);

                  if(recyclerView.getLayoutManager()!=null){
                      LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                      int firstCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
                      int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                      // More is loaded only while scrolling down, away from the top, and once the
                      // last visible row is within five of the end. Example: with 21 items, a
                      // header plus 20 records, reaching position 16 triggers it.
                      if (dy > 0 && firstCompletelyVisibleItemPosition > 0 &&
                              adapter.getItemCount() - 5 > 0 &&
                              lastVisibleItemPosition >=
                                      adapter.getItemCount() - 5 ) {
                          synchronized(loadLock){
                              loadNextPage(false);
                          }
                      }
                  }

                  // Scrolling down hides the add button and scrolling up shows it; a dy of 0
                  // leaves it as it is, and any exception here is ignored.
                  try {
                      if(addButton!=null){
                          if(dy > 0) {
                              addButton.hide();
                          }else if(dy < 0) {
                              addButton.show();
                          }
                      }
                  } catch (Exception ex) {
                  }
              }
          });

            // The adapter starts from the current results and total text; later results arrive
            // through the listener below.
            adapter = new ExpenseRecordAdapter(this.getContext(),results, this, totalText);

            binding.recyclerView.setAdapter(adapter);
        }

        results.addChangeListener(recordFeed -> {
            // An empty result shows the empty state instead of the list.
            if(!recordFeed.isEmpty()){
                showList();
                BigDecimal total = new BigDecimal(0);
                for (ExpenseRecord r : recordFeed){
                    total = total.add(r.getAmountValue());
                }

                if(adapter!=null){
                    // After a date change the rows are replaced; otherwise only records not
                    // already held are appended.
                    if(datesChanged){
                        adapter.refreshRecords(recordFeed,totalText);
                    }else{
                        adapter.appendRecords(recordFeed,totalText);
                    }

                }

            }else{
                showEmptyState();
            }
        });
    }

    /**
     * Both date fields share this listener; onDateClick tells them apart by view id.
     */
    private final View.OnClickListener clickListener = this::onDateClick;

    private void onDateClick(View v) {

        int id = v.getId();
        if (id == binding.startDateView.getId()) {
            // The start picker opens on the current start date and cannot go past the end date.
            pickerTarget = 0;

            DatePickerDialog dpd = DatePickerDialog.newInstance(ExpensesSummaryFragment.this,
                    startDate.get(Calendar.YEAR),
                    startDate.get(Calendar.MONTH),
                    startDate.get(Calendar.DAY_OF_MONTH));

            dpd.setMaxDate(this.endDate);
            // The dialog closes when the screen pauses.
            dpd.dismissOnPause(true);
            dpd.setAccentColor(ContextCompat.getColor(ExpensesSummaryFragment.this.requireContext(), R.color.custom_primaryDark));

            // Shown only while the fragment is attached to an activity.
            if(getActivity()!=null){
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
            }
        }else if (id == binding.endDateView.getId()) {
            // The end picker opens on the current end date and cannot go before the start date.
            pickerTarget = 1;

            DatePickerDialog dpd = DatePickerDialog.newInstance(ExpensesSummaryFragment.this,
                    endDate.get(Calendar.YEAR),
                    endDate.get(Calendar.MONTH),
                    endDate.get(Calendar.DAY_OF_MONTH));

            dpd.setMinDate(this.startDate);
            dpd.dismissOnPause(true);
            dpd.setAccentColor(ContextCompat.getColor(ExpensesSummaryFragment.this.requireContext(), R.color.custom_primaryDark));

            if(getActivity()!=null){
                dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
            }
        }
    }
}
