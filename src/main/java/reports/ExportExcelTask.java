/*
 * Exports the stored Action rows whose createDate lies within the two given calendars into a
 * one-sheet .xls workbook. The sheet has an orange, bold, white-text header row of eight localized
 * titles, then one centered row per action. doInBackground opens and closes its own Realm,
 * buildWorkbook writes the file into the given directory, and onPostExecute hands the path to the
 * listener on the main thread. A failure at any step gives the listener a null path.
 */
package reports;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;

import io.realm.Realm;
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

/**
 * Writes the clockings of a date range, newest first as the feed lists them, to an .xls file in
 * the background and reports the path, or null, to a weakly held listener.
 */
public class ExportExcelTask extends AsyncTask<Void, Void, String> {

    /**
     * Indexed by Action.getType(): values 0 to 3 get a label, and any other value gives empty
     * text.
     */
    private static final int[] TYPE_NAMES = {R.string.strActionType0, R.string.strActionType1, R.string.strActionType2, R.string.strActionType3};

    private final Context context;
    private final Locale locale;
    private final File directory;
    /**
     * The full instants, time of day included, bound the query.
     */
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * Held weakly, so a pending export does not keep its listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private final WeakReference<ExportListener> listenerRef;

    public ExportExcelTask(Context context, ExportListener listener, Locale locale, File directory, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listenerRef = new WeakReference<>(listener);
        this.locale = locale;
        this.directory = directory;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Any exception becomes a null result, and the Realm opened on this thread is always closed.
     */
    @Override
    protected String doInBackground(Void... params) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            return buildWorkbook(realm);
        } catch (Exception e) {
            Log.w("ExportExcelTask", "Export failed", e);
            return null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    private String buildWorkbook(Realm realm) throws IOException {
        Workbook wb = new HSSFWorkbook();

        CellStyle headerStyle = wb.createCellStyle();
        headerStyle.setFillForegroundColor(IndexedColors.ORANGE.getIndex());
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerStyle.setAlignment(HorizontalAlignment.CENTER);
        Font font = wb.createFont();
        font.setColor(IndexedColors.WHITE.getIndex());
        font.setBold(true);
        headerStyle.setFont(font);

        CellStyle contentStyle = wb.createCellStyle();
        contentStyle.setAlignment(HorizontalAlignment.CENTER);

        final int[] headers = {R.string.date, R.string.export_time, R.string.export_type, R.string.project, R.string.client, R.string.export_comment, R.string.export_coordinates, R.string.status};
        Sheet sheet = wb.createSheet(context.getString(R.string.export_sheet_actions));
        Row headerRow = sheet.createRow(0);
        for (int i = 0; i < headers.length; i++) {
            // Widths are in 1/256ths of a character, so 7500 is about 29 characters per column.
            sheet.setColumnWidth(i, 7500);
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(context.getString(headers[i]));
            cell.setCellStyle(headerStyle);
        }

        // Realm's between is inclusive at both ends.
        RealmResults<Action> actions = realm.where(Action.class)
                .between("createDate", startDate.getTime(), endDate.getTime())
                .sort("createDate", Sort.DESCENDING)
                .findAll();

        int rowIndex = 1;
        for (Action action : actions) {
            Row row = sheet.createRow(rowIndex++);
            // A type outside 0 to 3 gives empty text rather than an index error.
            String type = action.getType() >= 0 && action.getType() < TYPE_NAMES.length ? context.getString(TYPE_NAMES[action.getType()]) : "";
            String project = action.getProject() != null ? action.getProject().getNameValue() : null;
            String client = action.getClient() != null ? action.getClient().getName() : null;
            // A position of exactly 0,0 counts as no location and leaves the cell empty.
            String coordinates = action.getLatitude() == 0 && action.getLongitude() == 0 ? null : action.getCoordinates();
            // Each row shows the synced label or the pending label, depending on the action's sync
            // flag.
            String status = context.getString(action.isSynced() ? R.string.export_synced : R.string.pending);
            String[] values = {action.formatDate(locale, null), action.formatTime(locale, null), type, project, client, action.getNoteText(), coordinates, status};
            for (int i = 0; i < values.length; i++) {
                Cell cell = row.createCell(i);
                cell.setCellStyle(contentStyle);
                // Null fields leave a styled but empty cell.
                if (values[i] != null) {
                    cell.setCellValue(values[i]);
                }
            }
        }

        // The file name is fixed, so each export overwrites the previous one in the same
        // directory.
        File file = new File(directory, "actions_report.xls");
        // The stream closes even if writing fails; the IOException then reaches doInBackground,
        // which returns null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }
        return file.getPath();
    }

    @Override
    protected void onPostExecute(String path) {
        // The path may be null after a failure, and the listener receives it as it is.
        ExportListener listener = listenerRef.get();
        if (listener != null) {
            listener.openExcelFile(path);
        }
    }

    public interface ExportListener {
        void openExcelFile(String filePath);
    }
}
