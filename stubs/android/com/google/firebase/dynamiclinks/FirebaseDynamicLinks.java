// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; the service
// was shut down in August 2025). No link resolves to a pending dynamic link: getDynamicLink
// succeeds with null, as the library does for an intent that carries no dynamic link. The app
// reads a plain deep link from the intent's data itself.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) instance = new FirebaseDynamicLinks() {
            @Override
            public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
                return Tasks.forResult(null);
            }
        };
        return instance;
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);
}
