// Stand-in for FirebaseDynamicLinks (com.google.firebase:firebase-dynamic-links). The real library needs
// the Google Play services app and the Dynamic Links service, which has been shut down, so its calls fail
// here. Same package, class and method names, only the members the app calls; links are made locally.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    /**
     * Works without FirebaseApp; the real one throws.
     */
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
