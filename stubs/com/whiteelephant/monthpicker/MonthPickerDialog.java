// Stand-in for the month-and-year picker dialog com.whiteelephant.monthpicker.MonthPickerDialog (not served), built
// by its Builder, with its OnDateSetListener and month / year changed listeners. An AlertDialog with a year row
// (< year >), a 3x4 grid of months (0-11, only those within the current month bounds enabled) and OK / Cancel.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class MonthPickerDialog extends AlertDialog {

    /** OK was pressed with this month (0-11) and year. */
    public interface OnDateSetListener {
        void onDateSet(int month, int year);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int month);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int year);
    }

    private int minMonth;
    private int maxMonth = 11;
    private int minYear;
    private int maxYear;
    private int month;
    private int year;
    private OnMonthChangedListener monthListener;
    private OnYearChangedListener yearListener;
    private final TextView yearText;
    private final Button[] monthButtons = new Button[12];

    private MonthPickerDialog(Context context, OnDateSetListener dateListener, int year, int month) {
        super(context);
        this.year = year;
        this.month = month;
        this.minYear = year;
        this.maxYear = year;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout yearRow = new LinearLayout(context);
        yearRow.setGravity(Gravity.CENTER);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> changeYear(this.year - 1));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> changeYear(this.year + 1));
        yearText = new TextView(context);
        yearText.setTextSize(20);
        yearText.setPadding(32, 0, 32, 0);
        yearRow.addView(previous);
        yearRow.addView(yearText);
        yearRow.addView(next);
        content.addView(yearRow);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        String[] names = new DateFormatSymbols().getShortMonths();
        for (int i = 0; i < 12; i++) {
            final int m = i;
            Button button = new Button(context);
            button.setText(names[i]);
            button.setOnClickListener(v -> {
                this.month = m;
                refresh();
                if (monthListener != null) {
                    monthListener.onMonthChanged(m);
                }
            });
            monthButtons[i] = button;
            grid.addView(button);
        }
        content.addView(grid);
        setView(content);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface dialog, int which) -> dateListener.onDateSet(this.month, this.year));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface dialog, int which) -> dialog.dismiss());
        refresh();
    }

    /** Lowest month (0-11) selectable in the shown year. */
    public void setMinMonth(int minMonth) {
        this.minMonth = minMonth;
    }

    /** Highest month (0-11) selectable in the shown year. */
    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    /** Redraws the year and the months (enabled within the bounds, the selected one marked). */
    public void refresh() {
        yearText.setText(String.valueOf(year));
        for (int i = 0; i < 12; i++) {
            monthButtons[i].setEnabled(i >= minMonth && i <= maxMonth);
            monthButtons[i].setBackgroundColor(i == month ? Color.rgb(0, 121, 107) : Color.TRANSPARENT);
            monthButtons[i].setTextColor(i == month ? Color.WHITE : Color.rgb(33, 33, 33));
        }
    }

    private void changeYear(int newYear) {
        if (newYear < minYear || newYear > maxYear) {
            return;
        }
        year = newYear;
        refresh();
        if (yearListener != null) {
            yearListener.onYearChanged(newYear);
        }
    }

    /** (context, listener, year, month), then range and listeners; build() makes the dialog. */
    public static class Builder {
        private final MonthPickerDialog dialog;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            dialog = new MonthPickerDialog(context, listener, year, month);
        }

        /** Month bounds for the shown year and year bounds. */
        public Builder setMonthAndYearRange(int minMonth, int maxMonth, int minYear, int maxYear) {
            dialog.minMonth = minMonth;
            dialog.maxMonth = maxMonth;
            dialog.minYear = minYear;
            dialog.maxYear = maxYear;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener listener) {
            dialog.monthListener = listener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener listener) {
            dialog.yearListener = listener;
            return this;
        }

        public MonthPickerDialog build() {
            dialog.refresh();
            return dialog;
        }
    }
}
