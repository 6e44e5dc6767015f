package com.caldevia.official.common.callback;

/**
 * Interface for callback, receives a result object and a result string
 */
public interface ResultCallback {
    /**
     * Delivers a result object together with a result string.
     */
    void onResult(final Object object,final String result);
}
