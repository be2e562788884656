/*
 * Converts java.util.Date values to and from JSON strings for Gson, using one SimpleDateFormat
 * built from the shared pattern. Read and write both set the formatter to the current default time
 * zone first, so they agree, and JSON null maps to a null Date in both directions.
 */
package com.telderel.intratime.rest.util;

import shared.base.core.util.DateFormats;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTypeAdapter extends TypeAdapter<Date>
{

    private final SimpleDateFormat dateFormat;

    public DateTypeAdapter()
    {
        // The locale is fixed here at construction, while the time zone is set again on every read
        // and write.
        dateFormat = new SimpleDateFormat(DateFormats.pattern(), Locale.getDefault());
    }

    @Override
    public Date read(JsonReader in) throws IOException
    {
        try
        {
            switch (in.peek())
            {
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // Reset on every read so that a change of the device default zone after
                    // construction is picked up.
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    return dateFormat.parse(in.nextString());
            }
        }
        catch (ParseException e)
        {
            // ParseException is checked, so it is wrapped in Gson's unchecked JsonParseException
            // for callers.
            throw new com.google.gson.JsonParseException(e);
        }
    }

    @Override
    public void write(JsonWriter out, Date src) throws IOException
    {
        if (src == null)
        {
            out.nullValue();
        }
        else
        {
            dateFormat.setTimeZone(TimeZone.getDefault());
            String dateFormatAsString = dateFormat.format(src);
            out.value(dateFormatAsString);
        }
    }
}
