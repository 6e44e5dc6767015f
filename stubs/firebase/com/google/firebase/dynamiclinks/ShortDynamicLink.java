// Stand-in for ShortDynamicLink (com.google.firebase:firebase-dynamic-links): see FirebaseDynamicLinks.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
