/*
 * Exports stored expense records to an Excel .xls file on a background thread and passes the saved
 * file's path to a callback. doInBackground opens the default Realm and calls buildWorkbook.
 * buildWorkbook writes a styled header row, queries the records with optional date and concept
 * filters, newest first, writes one row per record and saves the workbook under a fixed name in
 * the given directory. The realm field is shared by doInBackground, closeRealm and onCancelled.
 * onPostExecute hands the path, or null on failure, to the callback if the callback is still
 * reachable.
 */
package app.expense.export;

import app.util.AppUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telderel.intratime.R;
import com.telderel.intratime.database.ExpenseRecord;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExpensesExportTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final Calendar startDate;
    private final Locale locale;
    private final File directory;
    private final Calendar endDate;
    /**
     * A null array means no concept filter is applied.
     */
    private final Integer[] conceptIds;
    /**
     * Held weakly, so the task does not keep the callback reachable; if the callback has been
     * collected by the time the result arrives, the result is dropped.
     */
    private final WeakReference<ExportCallback> callbackRef;

    /**
     * Non-null only while doInBackground has an instance open; buildWorkbook queries through it.
     */
    private Realm realm;

    public ExpensesExportTask(Context context, ExportCallback callback, Locale locale, File directory, Calendar startDate, Calendar endDate, Integer[] ids) {
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        this.locale = locale;
        this.directory = directory;
        this.callbackRef = new WeakReference<>(callback);
        this.conceptIds = ids;
    }

    /**
     * Clears the field after closing, so a second call, from the finally block and then from
     * onCancelled, does nothing.
     */
    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Realm instances are bound to the thread that opens them, so the instance is opened
            // here on the worker thread rather than in the constructor.
            realm = Realm.getDefaultInstance();
            return buildWorkbook();
        } catch (Exception e) {
            // Any failure while querying or building the sheet reaches the callback as a null
            // path, the same result as a failed file write inside buildWorkbook.
            return null;
        } finally {
            // Runs on every path, after buildWorkbook has finished reading the query results.
            closeRealm();
        }
    }

    /**
     * Returns the written file's path, or null when saving fails; exceptions thrown before the
     * save propagate to doInBackground.
     */
    private String buildWorkbook() {
        Workbook wb = new HSSFWorkbook();

        // Header cells use white bold text on a solid orange fill, centered; content cells are
        // only centered.
        CellStyle headerStyle = wb.createCellStyle();
        headerStyle.setFillForegroundColor(IndexedColors.ORANGE.getIndex());
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerStyle.setAlignment(HorizontalAlignment.CENTER);

        Font headerFont = wb.createFont();
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);

        headerStyle.setFont(headerFont);

        CellStyle contentStyle = wb.createCellStyle();
        contentStyle.setAlignment(HorizontalAlignment.CENTER);

        Sheet sheet = wb.createSheet(context.getString(R.string.expenses));
        // Widths are in 1/256 of a character, so 7500 is about 29 characters for each of the seven
        // columns.
        sheet.setColumnWidth(0, 7500);
        sheet.setColumnWidth(1, 7500);
        sheet.setColumnWidth(2, 7500);
        sheet.setColumnWidth(3, 7500);
        sheet.setColumnWidth(4, 7500);
        sheet.setColumnWidth(5, 7500);
        sheet.setColumnWidth(6, 7500);

        // Row 0 holds the headers, in the same column order (date, amount, concept, client,
        // project, address, status) that each record row uses below.
        Row headerRow = sheet.createRow(0);
        Cell cellDate = headerRow.createCell(0);
        cellDate.setCellValue(context.getString(R.string.date));
        cellDate.setCellStyle(headerStyle);

        Cell cellAmount = headerRow.createCell(1);
        cellAmount.setCellValue(context.getString(R.string.amount));
        cellAmount.setCellStyle(headerStyle);

        Cell cellConcept = headerRow.createCell(2);
        cellConcept.setCellValue(context.getString(R.string.concept));
        cellConcept.setCellStyle(headerStyle);

        Cell cellClient = headerRow.createCell(3);
        cellClient.setCellValue(context.getString(R.string.client));
        cellClient.setCellStyle(headerStyle);

        Cell cellProject = headerRow.createCell(4);
        cellProject.setCellValue(context.getString(R.string.project));
        cellProject.setCellStyle(headerStyle);

        Cell cellAddress = headerRow.createCell(5);
        cellAddress.setCellValue(context.getString(R.string.address));
        cellAddress.setCellStyle(headerStyle);

        Cell cellStatus = headerRow.createCell(6);
        cellStatus.setCellValue(context.getString(R.string.status));
        cellStatus.setCellStyle(headerStyle);

        // Each filter is added only when its value is set; with all three null, every record is
        // exported.
        RealmQuery<ExpenseRecord> query = realm.where(ExpenseRecord.class);

        if (startDate != null) {
            // Both date bounds are inclusive.
            query.greaterThanOrEqualTo("createDate", startDate.getTime());
        }

        if (endDate != null) {
            query.lessThanOrEqualTo("createDate", endDate.getTime());
        }

        if (conceptIds != null) {
            query.in("conceptId", conceptIds);
        }

        RealmResults<ExpenseRecord> currentExpenses = query.sort("createDate", Sort.DESCENDING).findAll();

        if (!currentExpenses.isEmpty()) {
            // Counts every result, including null ones, and each record goes to row contentRow + 1
            // to keep row 0 for the header. For example, the third result lands in row 3.
            int contentRow = 0;
            for (ExpenseRecord expense : currentExpenses) {
                if (expense != null) {
                    Row row = sheet.createRow(contentRow + 1);

                    Cell cell0 = row.createCell(0);
                    cell0.setCellStyle(contentStyle);
                    cell0.setCellValue(expense.formatShortDate(locale));

                    Cell cell1 = row.createCell(1);
                    cell1.setCellStyle(contentStyle);
                    // A null value leaves the cell styled but empty; the same applies to the other
                    // optional columns.
                    if (expense.getAmountValue() != null) {
                        cell1.setCellValue(AppUtils.formatDecimal(expense.getAmountValue()));
                    }

                    Cell cell2 = row.createCell(2);
                    cell2.setCellStyle(contentStyle);
                    if (expense.getExpenseLabelValue() != null) {
                        cell2.setCellValue(expense.getExpenseLabelValue());
                    }

                    Cell cell3 = row.createCell(3);
                    cell3.setCellStyle(contentStyle);
                    if (expense.getClientNameValue() != null) {
                        Log.d("EXCEL", "makeExcelFile: " + expense.getClientIdValue());
                        cell3.setCellValue(expense.getClientNameValue());
                    }

                    Cell cell4 = row.createCell(4);
                    cell4.setCellStyle(contentStyle);
                    if (expense.getProjectNameValue() != null) {
                        cell4.setCellValue(expense.getProjectNameValue());
                    }

                    Cell cell5 = row.createCell(5);
                    cell5.setCellStyle(contentStyle);
                    if (expense.getAddressValue() != null) {
                        cell5.setCellValue(expense.getAddressValue());
                    }

                    Cell cell6 = row.createCell(6);
                    cell6.setCellStyle(contentStyle);
                    // The status column is always filled, with text that AppUtils derives from the
                    // record.
                    cell6.setCellValue(AppUtils.getRecordStatusText(context, expense));
                }
                // Incremented outside the null check, so a null result leaves an empty row rather
                // than shifting later rows up.
                contentRow++;
            }
        }

        // The name is fixed, so each export overwrites the previous file in the same directory.
        File file = new File(directory, "intratime_expenses_report.xls");
        String path = null;
        // The stream is closed by try-with-resources, and path is set only after the write
        // succeeds, so any failure leaves it null.
        try (FileOutputStream out = new FileOutputStream(file)){
            wb.write(out);
            path = file.getPath();
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        }
        return path;
    }

    private void deliverResult(String path) {
        ExportCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onFileSaved(path);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // AsyncTask runs this on the main thread after doInBackground returns, so the callback is
        // called on that thread.
        deliverResult(path);
    }

    @Override
    protected void onCancelled() {
        // After cancellation AsyncTask calls this instead of onPostExecute, so the callback is not
        // told about a cancelled export.
        closeRealm();
        super.onCancelled();
    }

    public interface ExportCallback {
        /**
         * Receives null when the export failed.
         */
        void onFileSaved(String outputFile);
    }
}
