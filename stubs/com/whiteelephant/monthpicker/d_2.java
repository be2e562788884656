// Stand-in for the month-and-year picker dialog com.whiteelephant.monthpicker.MonthPickerDialog (not served), under the
// obfuscated names the code calls it by: d_2 = the dialog, d_2.b_2 = its Builder, d_2.d_3 = OnDateSetListener
// (H0(month, year)), d_2.e_2 / d_2.f_2 = month / year changed listeners (a(int)). An AlertDialog with a year row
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

public class d_2 extends AlertDialog {

    /** OnDateSetListener: OK was pressed with this month (0-11) and year. */
    public interface d_3 {
        void H0(int month, int year);
    }

    /** OnMonthChangedListener. */
    public interface e_2 {
        void a(int month);
    }

    /** OnYearChangedListener. */
    public interface f_2 {
        void a(int year);
    }

    private int minMonth;
    private int maxMonth = 11;
    private int minYear;
    private int maxYear;
    private int month;
    private int year;
    private e_2 monthListener;
    private f_2 yearListener;
    private final TextView yearText;
    private final Button[] monthButtons = new Button[12];

    private d_2(Context context, d_3 dateListener, int year, int month) {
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
                C();
                if (monthListener != null) {
                    monthListener.a(m);
                }
            });
            monthButtons[i] = button;
            grid.addView(button);
        }
        content.addView(grid);
        setView(content);

        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface dialog, int which) -> dateListener.H0(this.month, this.year));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface dialog, int which) -> dialog.dismiss());
        C();
    }

    /** Lowest month (0-11) selectable in the shown year. */
    public void I(int minMonth) {
        this.minMonth = minMonth;
    }

    /** Highest month (0-11) selectable in the shown year. */
    public void G(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    /** Redraws the year and the months (enabled within the bounds, the selected one marked). */
    public void C() {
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
        C();
        if (yearListener != null) {
            yearListener.a(newYear);
        }
    }

    /** Builder: (context, listener, year, month) then range, listeners, a() builds. */
    public static class b_2 {
        private final d_2 dialog;

        public b_2(Context context, d_3 listener, int year, int month) {
            dialog = new d_2(context, listener, year, month);
        }

        /** Month bounds for the shown year and year bounds. */
        public b_2 b(int minMonth, int maxMonth, int minYear, int maxYear) {
            dialog.minMonth = minMonth;
            dialog.maxMonth = maxMonth;
            dialog.minYear = minYear;
            dialog.maxYear = maxYear;
            return this;
        }

        public b_2 c(e_2 listener) {
            dialog.monthListener = listener;
            return this;
        }

        public b_2 d(f_2 listener) {
            dialog.yearListener = listener;
            return this;
        }

        public d_2 a() {
            dialog.C();
            return dialog;
        }
    }
}
