// Stand-in for Firebase Cloud Messaging's service base class (not served here): the system hands
// each message to onMessageReceived and a new token to onNewToken; without Play services nothing
// delivers either, so a test hands them over as the system would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
