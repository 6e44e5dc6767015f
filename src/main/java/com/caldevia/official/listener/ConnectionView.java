/*
 * Loading indicator and connectivity hooks shared by the list, movie and TV view interfaces.
 */
package com.caldevia.official.listener;

public interface ConnectionView {

    void showLoading();

    void hideLoading();

    boolean isConnected();
}
