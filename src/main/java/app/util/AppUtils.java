package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

import io.realm.Realm;

import okhttp3.ResponseBody;

/**
 * Static helpers shared by the whole app: the server's date patterns and the date ranges built on
 * them, number and status formatting, files, network and keyboard.
 */
public final class AppUtils {

    /** Date-time text the server sends and receives ("2024-03-01 08:30:00", device zone). */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** Date-only text ("2024-03-01"). */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * ISO date-time ("2024-03-01T08:30:00"). Parsing stops after the seconds, so fractions and a
     * trailing "Z" are accepted; the caller picks the zone.
     */
    private static final String ISO_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** Authority of the app's FileProvider (declared in the manifest). */
    private static final String FILE_PROVIDER_AUTHORITY = "com.telderel.intratime.provider";

    /**
     * Quiet window, in minutes of the device's day, during which screens and workers skip their
     * server calls: from TIME_SLOT_START (inclusive) to TIME_SLOT_END (exclusive), crossing midnight
     * when the start is after the end. Nothing in the app sets a window, so by default there is none
     * (-1) and isInTimeSlot() is false.
     */
    private static final int TIME_SLOT_START = -1;
    /**
     * Set together with TIME_SLOT_START; either one negative turns the window off.
     */
    private static final int TIME_SLOT_END = -1;

    /** Status codes of requests and expense records. */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_APPROVED = 2;
    public static final int STATUS_REJECTED = 3;

    private AppUtils() {
    }

    // ---------------------------------------------------------------- time slot

    public static boolean isInTimeSlot() {
        if (TIME_SLOT_START < 0 || TIME_SLOT_END < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Minute of the day, 0 to 1439; 08:30 gives 510.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Equal bounds give an empty window.
        if (TIME_SLOT_START <= TIME_SLOT_END) {
            return minute >= TIME_SLOT_START && minute < TIME_SLOT_END;
        }
        // Window crossing midnight, e.g. 1320 to 360 (22:00 to 06:00). 23:00 (1380) and 05:59
        // (359) are inside; 06:00 (360) is not.
        return minute >= TIME_SLOT_START || minute < TIME_SLOT_END;
    }

    // ---------------------------------------------------------------- patterns and dates

    public static String getDateTimePattern() {
        return DATE_TIME_PATTERN;
    }

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    public static String getIsoDateTimePattern() {
        return ISO_DATE_TIME_PATTERN;
    }

    /** Formats with getDateTimePattern(); parseDateTime reads it back. */
    public static String formatDateTime(Date date) {
        // A new SimpleDateFormat per call, since the class is not thread-safe and these helpers
        // are static.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(date);
    }

    /** Reads a getDateTimePattern() text; null when it does not parse. */
    public static Date parseDateTime(String text) {
        try {
            // Text after the seconds is ignored, so "2024-03-01 08:30:00.123" parses too.
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Reads a getDateTimePattern() text in the given zone id (the device zone when null). */
    public static Date parseDateTimeInZone(String text, String zoneId) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault());
        // An unknown zone id gives GMT rather than an error. Unlike parseDateTime, text that does
        // not parse throws ParseException.
        format.setTimeZone(zoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId));
        return format.parse(text);
    }

    /** Midnight at the start of today. */
    public static Date today() {
        return startOfToday().getTime();
    }

    public static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        // Reads today's date in the device zone and rebuilds it, dropping the time of day.
        return startOfDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static Calendar endOfToday() {
        Calendar calendar = Calendar.getInstance();
        return endOfDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** 00:00:00.000 of the day; month is 0-based as in Calendar. */
    public static Calendar startOfDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds, which set(...) alone leaves at their current value. The
        // calendar is lenient, so day 32 rolls into the next month.
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    /** 23:59:59.999 of the day; month is 0-based as in Calendar. */
    public static Calendar endOfDate(int year, int month, int day) {
        Calendar calendar = startOfDate(year, month, day);
        // Next midnight minus 1 ms, counted by calendar day rather than 24 hours, so a day
        // lengthened or shortened by a clock change still ends at 23:59:59.999. 31 Dec 2024 gives
        // 1 Jan 2025 00:00, then 31 Dec 23:59:59.999.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    /** First millisecond of the month; month is 0-based. */
    public static Calendar startOfMonth(int year, int month) {
        return startOfDate(year, month, 1);
    }

    /** Last millisecond of the month; month is 0-based. */
    public static Calendar endOfMonth(int year, int month) {
        Calendar calendar = startOfMonth(year, month);
        // February 2024: 1 Mar 00:00 minus 1 ms gives 29 Feb 23:59:59.999.
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    public static Calendar startOfCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return startOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public static Calendar endOfCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return endOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    /** "01/03/2024". */
    public static String formatDayMonthYear(Calendar calendar, Locale locale) {
        // Day first with slashes, whatever the locale.
        return new SimpleDateFormat("dd/MM/yyyy", locale).format(calendar.getTime());
    }

    /** "March 2024", in the given locale. */
    public static String formatMonth(Calendar calendar, Locale locale) {
        // "LLLL" is the stand-alone month name, which some languages spell differently from the
        // form used inside a full date.
        return new SimpleDateFormat("LLLL yyyy", locale).format(calendar.getTime());
    }

    /** Seconds as "h:mm:ss", e.g. 30600 gives "8:30:00". */
    public static String formatTotalTime(long seconds) {
        // Hours do not wrap at 24: 90000 gives "25:00:00".
        return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** Days a number of seconds covers, a started day counting whole (00:00 to 23:59:59 is one day). */
    public static int toDays(long seconds) {
        // Adding 86399 before the integer division rounds up: 0 gives 0, 1 gives 1, 86400 gives 1,
        // 86401 gives 2.
        return (int) ((seconds + 86399L) / 86400L);
    }

    /** Whole hours and the minutes left over in a number of seconds. */
    public static Pair<Integer, Integer> toHoursMinutes(long seconds) {
        // 5400 gives (1, 30); leftover seconds are dropped.
        return new Pair<>((int) (seconds / 3600L), (int) ((seconds % 3600L) / 60L));
    }

    // ---------------------------------------------------------------- numbers

    /** Two decimals with the device's separators, e.g. "1.234,50" or "1,234.50". */
    public static String formatDecimal(BigDecimal value) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        // Always two decimals, grouping included. HALF_UP makes 2.345 "2.35" and 2.344 "2.34".
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** A value already on the 0-100 scale, e.g. 12.5 gives "12.50 %". */
    public static String formatPercent(BigDecimal value) {
        // No scaling: 0.125 gives "0.13 %".
        return formatDecimal(value) + " %";
    }

    // ---------------------------------------------------------------- coordinates

    /** "latitude,longitude" of a fix. */
    public static String formatLocation(Location location) {
        // Locale.US keeps the decimal point a '.'. A locale comma would collide with the
        // separator, and parseLatLng would then see more than two parts. Gives e.g.
        // "40.4168,-3.7038".
        return String.format(Locale.US, "%s,%s", location.getLatitude(), location.getLongitude());
    }

    /** Reads "latitude,longitude"; a missing or unreadable text gives 0,0. */
    public static LatLng parseLatLng(String text) {
        if (!TextUtils.isEmpty(text)) {
            // "1,2,3" and "1," both end at 0,0; split drops the trailing empty part of the second.
            String[] parts = text.split(",");
            if (parts.length == 2) {
                try {
                    return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                    // falls through to 0,0
                }
            }
        }
        return new LatLng(0, 0);
    }

    // ---------------------------------------------------------------- status (1 pending, 2 approved, 3 rejected)

    /** Label of a status code; "" for any other code. */
    public static String getStatusText(Context context, int status) {
        // Case labels need compile-time constants, so the STATUS_ values must stay static final
        // ints with literal values.
        switch (status) {
            case STATUS_PENDING:
                return context.getString(R.string.pending);
            case STATUS_APPROVED:
                return context.getString(R.string.approved);
            case STATUS_REJECTED:
                return context.getString(R.string.rejected);
            default:
                return "";
        }
    }

    /** Status label of an expense record. */
    public static String getRecordStatusText(Context context, ExpenseRecord record) {
        return getStatusText(context, record.getStatusValue());
    }

    /** Strong colour of a status (text on light backgrounds, or the pill itself). */
    public static int getStatusColor(Context context, int status) {
        switch (status) {
            case STATUS_PENDING:
                return ContextCompat.getColor(context, R.color.status_pending);
            case STATUS_APPROVED:
                return ContextCompat.getColor(context, R.color.status_approved);
            case STATUS_REJECTED:
                return ContextCompat.getColor(context, R.color.status_rejected);
            default:
                return ContextCompat.getColor(context, R.color.status_none);
        }
    }

    /** Light tint of a status, behind text drawn in getStatusColor. */
    public static int getBarColor(Context context, int status) {
        switch (status) {
            case STATUS_PENDING:
                return ContextCompat.getColor(context, R.color.status_pending_light);
            case STATUS_APPROVED:
                return ContextCompat.getColor(context, R.color.status_approved_light);
            case STATUS_REJECTED:
                return ContextCompat.getColor(context, R.color.status_rejected_light);
            default:
                return ContextCompat.getColor(context, R.color.status_none_light);
        }
    }

    /** Text colour on a pill painted with getStatusColor. */
    public static int getStatusTextColor(Context context, int status) {
        // The same colour for every status.
        return Color.WHITE;
    }

    /** The records' concept names, each once, sorted. */
    public static ArrayList<String> distinctSortedRecordValues(List<ExpenseRecord> records) {
        // Natural ordering is case-sensitive, so "Zeta" sorts before "alpha"; duplicates collapse
        // into one.
        TreeSet<String> names = new TreeSet<>();
        for (ExpenseRecord record : records) {
            // Null labels are skipped; a TreeSet with natural ordering throws on null.
            if (record.getExpenseLabelValue() != null) {
                names.add(record.getExpenseLabelValue());
            }
        }
        return new ArrayList<>(names);
    }

    /** "Client - Project" from the stored clients and projects; the part not found is left out. */
    public static String getClientProjectName(int clientId, int projectId) {
        // Opens and closes its own default Realm instance. Names are read into strings before
        // close, because managed objects cannot be read afterwards.
        Realm realm = Realm.getDefaultInstance();
        Client client = realm.where(Client.class).equalTo("id", clientId).findFirst();
        Project project = realm.where(Project.class).equalTo("id", projectId).findFirst();
        String clientName = client != null ? client.realmGet$name() : null;
        String projectName = project != null ? project.getNameValue() : null;
        realm.close();
        // Client "North" and project "Web" give "North - Web"; no client gives "Web"; no project
        // gives "North"; neither gives "".
        if (TextUtils.isEmpty(clientName)) {
            return projectName != null ? projectName : "";
        }
        return TextUtils.isEmpty(projectName) ? clientName : clientName + " - " + projectName;
    }

    /** n distinct colours, evenly spread around the hue circle. */
    public static ArrayList<Integer> buildPalette(int n, Context context) {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Hue steps of 360/n: n = 4 gives 0, 90, 180 and 270. n of 0 or less gives an empty
            // list.
            colors.add(Color.HSVToColor(new float[]{360f * i / Math.max(n, 1), 0.55f, 0.85f}));
        }
        return colors;
    }

    // ---------------------------------------------------------------- files

    /** MIME type from a file name's extension; "application/octet-stream" when unknown. */
    public static String getMimeType(String fileName) {
        String extension = null;
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            // Only the text after the last dot counts ("a.tar.gz" gives "gz"). Locale.ROOT
            // lowercases "PDF" the same way in every device locale.
            extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "application/octet-stream";
    }

    /**
     * Writes a downloaded body to a file named fileName and returns its content Uri (FileProvider),
     * or null when writing fails. A download is kept in the app's Download folder; a file only to be
     * opened goes to its documents folder (both under the app's external files, which the provider
     * shares).
     */
    public static Uri saveResponseBody(Context context, ResponseBody body, String fileName, boolean downloadOnly) {
        // getExternalFilesDir returns null when external storage is not available.
        File directory = context.getExternalFilesDir(downloadOnly ? Environment.DIRECTORY_DOWNLOADS : Environment.DIRECTORY_DOCUMENTS);
        if (directory == null) {
            return null;
        }
        // The result is not checked. If the folder still does not exist, opening the stream throws
        // and the method returns null.
        directory.mkdirs();
        File file = new File(directory, fileName);
        // FileOutputStream replaces an existing file of the same name. Both streams are closed on
        // every path.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider shares.
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
    }

    // ---------------------------------------------------------------- device

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False with no active network. Connected means a link is up, not that the server answers.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens this app's page in the system settings (permissions). */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed when context is not an Activity, e.g. the application context; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token the input
            // manager needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
