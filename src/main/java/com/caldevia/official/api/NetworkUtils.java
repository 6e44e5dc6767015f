/*
 * Reports whether the device's active network exists and is connected, and it reaches the
 * connectivity service through the MyApplication singleton. This only works after
 * MyApplication.onCreate has run.
 */
package com.caldevia.official.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldevia.official.MyApplication;
import com.caldevia.official.common.SupportMarker;

/**
 * Class NetworkUtils - Device connectivity
 */
public class NetworkUtils implements SupportMarker {

    /**
     * Screens that react to connectivity changes
     */
    public interface NetworkListener {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
