/*
 * Sends the message to the Crashlytics log only when type is exactly "E". The match is
 * case-sensitive, and any other type, including the "I" that the helpers use, is dropped without
 * effect.
 */
package com.caldevia.official.common.callback;

import androidx.annotation.NonNull;

import com.caldevia.official.common.SupportMarker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Debug logger class, used for logging error on crashlytics
 */
public class CrashLogger implements SupportMarker {

    public static void log(@NonNull final String type, @NonNull final String message) {

        //noinspection SwitchStatementWithoutDefaultBranch
        switch (type) {
            case "E":
                FirebaseCrashlytics.getInstance().log(message);
                break;
        }
    }
}
