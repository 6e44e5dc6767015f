// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config),
// which no package registry reachable here serves. Same package, class and method names as the real
// library, only the members the app calls, plus setDefaultsAsync so that a test can give it values.
// It reaches no server: fetchAndActivate() succeeds with false (nothing new fetched), and getString()
// answers the value set through setDefaultsAsync, or "" for a missing key, like the real one.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    /**
     * Works without FirebaseApp; the real one throws.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Stored but never read, so there is no fetch-interval throttling as in Firebase.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Replaces every value with these (as the real method replaces all defaults); an empty map clears them. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            if (e.getValue() != null) {
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }
}
