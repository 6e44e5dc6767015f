/*
 * Gson fills both fields from a failed TMDB response's JSON; absent keys leave 0 and null.
 */
package com.caldevia.official.api;

import com.google.gson.annotations.SerializedName;

/**
 * Class StatusResponse - TMDB's error body
 */
public class StatusResponse {
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_message")
    private String statusDesc;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
