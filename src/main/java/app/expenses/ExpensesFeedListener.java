package app.expenses;

import java.util.Calendar;

/**
 * Implemented by the activity that hosts the expense lists: it hears of a date range picked in one
 * of them and of a load skipped for want of a network.
 */
public interface ExpensesFeedListener {

    void onDateRangeChanged(Calendar startDate, Calendar endDate);

    /**
     * Called in place of a load when no network is available.
     */
    void onNetworkUnavailable();
}
