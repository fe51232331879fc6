package com.lantevex.yassirfoodclient.FCM;

import android.content.Context;

import app.food.client.session.SessionManager;

/**
 * The device's push token for the food client's requests: the token the start-up stored in the
 * session (key gcm_id) once Firebase messaging issued it, "" until then.
 */
public class MyFirebaseInstanceIDService {

    private MyFirebaseInstanceIDService() {
    }

    public static String getToken(Context context) {
        return new SessionManager(context).getGcmId();
    }

    /** The same token, as the welcome and verification screens send it. */
    public static String getGcmId(Context context) {
        return getToken(context);
    }
}
