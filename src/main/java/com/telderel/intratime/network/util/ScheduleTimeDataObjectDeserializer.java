/*
 * Builds a ScheduleTimeDataObject from a JSON object with start and end strings and the optional
 * flags start_disabled and end_disabled. It returns null for JSON null or for any element that is
 * not an object.
 */
package com.telderel.intratime.network.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telderel.intratime.network.objects.new_api.ScheduleTimeDataObject;

import java.lang.reflect.Type;

public class ScheduleTimeDataObjectDeserializer implements JsonDeserializer<ScheduleTimeDataObject> {
    @Override
    public ScheduleTimeDataObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if(json.isJsonNull()) return null;
        if(json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // start and end are required: if either key is absent, get returns null, and the
            // NullPointerException from getAsString is not caught here.
            String start = object.get("start").getAsString();
            String end = object.get("end").getAsString();

            boolean start_disabled = false;
            boolean end_disabled = false;

            // A missing key makes get return null, so getAsBoolean throws NullPointerException.
            // The catch then leaves the flag at its default of false.
            try {
                start_disabled = object.get("start_disabled").getAsBoolean();
            } catch (NullPointerException nullPointerException) {
                // field is optional
            }
            try {
                end_disabled = object.get("end_disabled").getAsBoolean();
            } catch (NullPointerException nullPointerException) {
                // field is optional
            }

            return new ScheduleTimeDataObject(start, end, start_disabled, end_disabled);
        }
        return null;
    }
}
