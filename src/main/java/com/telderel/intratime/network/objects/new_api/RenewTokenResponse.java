/*
 * Token-renewal reply with the same shape as LoginResponse: a new token and its type, the language
 * and the must_change_pin flag, each mapped from JSON by Gson.
 */
package com.telderel.intratime.network.objects.new_api;

import com.google.gson.annotations.SerializedName;

public class RenewTokenResponse {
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
