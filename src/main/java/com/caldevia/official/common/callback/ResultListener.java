package com.caldevia.official.common.callback;

/**
 * Interface ResultListener - Listener that receives a result object and a result string
 */
public interface ResultListener {
    /**
     * Has the same shape as ResultCallback: a result object and a result string.
     */
    void onResult(final Object object, final String result);
}
