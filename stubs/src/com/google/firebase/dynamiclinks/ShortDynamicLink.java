// Stand-in for Firebase Dynamic Links' ShortDynamicLink (firebase-dynamic-links is not served by Maven).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();
}
