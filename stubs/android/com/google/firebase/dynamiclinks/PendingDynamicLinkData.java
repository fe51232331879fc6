// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; service shut
// down in August 2025): the data of a resolved link. The stand-in never resolves one.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    protected PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
