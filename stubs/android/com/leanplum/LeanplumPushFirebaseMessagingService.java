// Stand-in for Leanplum's push service base class (com.leanplum:leanplum-fcm needs Firebase
// messaging, which is not served): there is no Leanplum account here, so it handles none of the
// app's messages and leaves them to the subclass.
package com.leanplum;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class LeanplumPushFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
