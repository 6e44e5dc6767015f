/*
 * Turns a failed call into something readable: the HTTP error body parsed into StatusResponse, or
 * a thrown failure turned into a message.
 */
package com.caldevia.official.api;

import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Response;

/**
 * Class StatusResponseParser - Reads the status of a failed TMDB call
 */
public class StatusResponseParser implements SupportMarker {

    public static StatusResponse parseStatusResponse(Response<?> response) {
        try {
            // Any failure here, including a missing error body or JSON that won't parse, is logged
            // and yields null, so callers must check for null.
            return new Gson().fromJson(response.errorBody().string(), StatusResponse.class);
        } catch (Exception e) {
            CrashLogger.log("I", "Error parse status " + e);
            return null;
        }
    }

    public static String getErrorMessage(Throwable t) {
        if (t instanceof IOException) {
            return "Network error, please check your connection";
        }
        return "Unexpected error: " + t.getMessage();
    }
}
