/*
 * Login reply parsed by Gson. It holds the session token and its type, the language, and whether
 * the PIN must be changed, read from the must_change_pin key.
 */
package com.telderel.intratime.network.objects.new_api;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    private boolean success;
    @SerializedName("must_change_pin")
    private boolean mustChangePin;
    private String token;
    @SerializedName("token_type")
    private String tokenType;
    private String language;

    public String getLanguage() {
        return language;
    }

    public String getToken() {
        return token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public boolean isMustChangePin() {
        return mustChangePin;
    }
}
