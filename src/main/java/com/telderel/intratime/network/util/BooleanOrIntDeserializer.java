/*
 * Gson deserializer that reads a Boolean from either a JSON boolean or a JSON number, so a field
 * sent as true/false or as 1/0 maps to the same Java value.
 */
package com.telderel.intratime.network.util;

import androidx.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

@Keep
public class BooleanOrIntDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Any number other than exactly 1, such as 0 or 2, becomes false; a string or other
        // primitive throws JsonParseException instead.
        if(json.getAsJsonPrimitive().isBoolean()) {
            return json.getAsBoolean();
        } else if(json.getAsJsonPrimitive().isNumber()) {
            return json.getAsInt() == 1;
        } else {
            throw new JsonParseException ("Invalid datatype for absence_is_justified: " + json);
        }
    }
}
