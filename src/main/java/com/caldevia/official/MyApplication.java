/*
 * Keeps the running Application in a static field once onCreate runs, so code with no Context of
 * its own, such as the connectivity check, can reach system services. It also offers one shared
 * wrapper that rebuilds a context's configuration with the default locale.
 */
package com.caldevia.official;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.caldevia.official.api.NetworkUtils;
import com.google.firebase.FirebaseApp;

import java.util.Locale;

/**
 * Class MyApplication - The application: starts Firebase and keeps the screen that listens to connectivity
 */
public class MyApplication extends Application {

    public static final LocaleContextWrapper contextWrapper = new LocaleContextWrapper();

    private static MyApplication instance;

    private NetworkUtils.NetworkListener connectivityListener;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run, and NetworkUtils depends on it.
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    public void setConnectivityListener(NetworkUtils.NetworkListener listener) {
        connectivityListener = listener;
    }

    /**
     * Gives each screen a context in the device's current locale
     */
    public static class LocaleContextWrapper {

        public Context wrap(Context context) {
            // The copy constructor leaves the context's own configuration untouched; only the copy
            // gets the default locale before a new context is built from it.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(Locale.getDefault());
            return context.createConfigurationContext(configuration);
        }
    }
}
