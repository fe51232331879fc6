package com.lantevex.yassirfoodclient.Volley;

import android.app.Application;

/**
 * The app's Application as the older screens reach it: the running application.App, which
 * extends this class.
 */
public class AppController extends Application {
    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
