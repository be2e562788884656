/*
 * Gson adapter that turns JSON strings into Dates using one of three patterns from AppUtils, and
 * writes Dates back in the date-only pattern, so any time part is dropped on output. Reading picks
 * the pattern from the string's content. The three formatters are fields reused across calls, and
 * read resets their time zones each time.
 */
package com.telderel.intratime.network.util;

import app.util.AppUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTypeAdapter extends TypeAdapter<Date> {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
    private final SimpleDateFormat utcFormat = new SimpleDateFormat(AppUtils.getIsoDateTimePattern(), Locale.getDefault());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());

    @Override
    public void write(JsonWriter jsonWriter, Date date) throws IOException {
        writeDate(jsonWriter, date);
    }

    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        try {
            switch (jsonReader.peek()) {
                case NULL:
                    jsonReader.nextNull();
                    return null;
                default:
                    // Reset to the device zone on every read because the UTC branch below switches
                    // utcFormat to GMT, and that change would otherwise carry over to later calls.
                    timeFormat.setTimeZone(TimeZone.getDefault());
                    utcFormat.setTimeZone(TimeZone.getDefault());
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    String stringDate = jsonReader.nextString();
                    // A 'Z' marks a UTC timestamp and is parsed in GMT. Otherwise a colon means a
                    // time part is present, and anything else is parsed as a plain date.
                    if (stringDate.contains("Z")) {
                        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        return utcFormat.parse(stringDate);
                    } else if (stringDate.contains(":")) {
                        return timeFormat.parse(stringDate);
                    } else {
                        return dateFormat.parse(stringDate);
                    }
            }
        } catch (ParseException e) {
            // Parse failures are rethrown as the unchecked JsonParseException so Gson reports them
            // as bad JSON.
            throw new JsonParseException(e);
        }
    }

    public void writeDate(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault());
            out.value(dateFormat.format(value));
        }
    }
}
