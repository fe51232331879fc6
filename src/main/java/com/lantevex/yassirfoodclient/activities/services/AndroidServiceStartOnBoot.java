/*
 * Reports whether the app is in the foreground so the server can pick how to reach the user.
 * onCreate takes the shared SocketHelper and, for a logged-in session, the user id. Each
 * onStartCommand checks the top task's package. If the app is on top and the user is logged in, it
 * connects the socket and posts mode "socket". Otherwise it posts mode "gcm". When the server
 * answers with status 1, updateMode connects the socket notifier or detaches it, to match the mode
 * sent.
 */
package com.lantevex.yassirfoodclient.activities.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import common.app.core.socket.SocketHelper;
import common.app.core.socket.SocketNotifier;

import com.lantevex.yassirfoodclient.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidServiceStartOnBoot extends Service {
    public Context context;
    public ApiRequest apiRequest;
    public SessionManager session;
    /**
     * Stays "" until a logged-in session supplies an id; updateMode sends whatever value is here.
     */
    public String userId = "";
    public SocketHelper socketManager;


    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        //Socket Initilization
        socketManager = SocketHelper.getInstance(this);

        //Session Initilization
        session = new SessionManager(context);
        // With no login, userId keeps its previous value, which is "" on a fresh service.
        if (session.isLoggedIn()) {
            userId = session.getUserDetails().getUserId();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(Integer.MAX_VALUE);

        // An empty task list gives "", which never equals the package name, so the "app is closed"
        // branch runs.
        String foregroundTaskPackageName = runningTasks.isEmpty() ? "" : runningTasks.get(0).topActivity.getPackageName();

        if (foregroundTaskPackageName.equalsIgnoreCase(getPackageName())) {
            Log.e("running", "app is running");

            //Socket Reinitilization
            socketManager = SocketHelper.getInstance(this);

            // Logged out in the foreground: nothing is posted and the socket is left as it is.
            if (session.isLoggedIn()) {
                userId = session.getUserDetails().getUserId();
                // Connect only when not already connected, so repeated start commands do not open
                // a second connection.
                if (!socketManager.getNotifier().connected) {
                    socketManager.getNotifier().connect();
                }
                String mode_url = getString(R.string.BASE_URL) + getString(R.string.MODEUPDATE_URL);
                updateMode(mode_url, "socket");
            }

        } else {
            // This branch does not check login, so it posts "gcm" with the userId from onCreate or
            // an earlier start.
            String mode_url = getString(R.string.BASE_URL) + getString(R.string.MODEUPDATE_URL);
            updateMode(mode_url, "gcm");
            Log.e("closed", "app is closed");

        }

        // The intent argument is never read, so a null intent on a sticky restart is harmless.
        return START_STICKY;
    }

    /**
     * Sends user_id, user_type "users", the mode and type "android" as the map argument of
     * sendRequest, then syncs the socket with the mode once the server accepts it.
     */
    public final void updateMode(String url, final String mode) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("user_id", userId);
        headers.put("user_type", "users");
        headers.put("mode", mode);
        headers.put("type", "android");
        // A new ApiRequest is made on each call and kept in the field.
        apiRequest = new ApiRequest(context);

        apiRequest.sendRequest(url, Request.Method.POST, headers, new ApiRequest.ResponseListener() {
            @Override
            public void onResponse(String response) {
                System.out.println("---------------Mode Response-----------------" + response);
                String status = "";
                try {
                    JSONObject json = new JSONObject(response);
                    // A non-JSON body or a missing "status" throws here, leaving status "" so no
                    // socket change happens.
                    status = json.get("status").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (status.equalsIgnoreCase("1")) {

                    // For "socket", connect if needed. For any other mode, detach the notification
                    // listener first so no handler runs, then disconnect. Exceptions are ignored.
                    if (mode.equalsIgnoreCase("socket")) {
                        if (!socketManager.getNotifier().connected) {
                            socketManager.getNotifier().connect();
                        }
                    } else {
                        if (socketManager.getNotifier().connected) {
                            SocketNotifier notifier = socketManager.getNotifier();
                            try {
                                notifier.socket.off("notification", notifier.notificationListener);
                                notifier.socket.disconnect();
                            } catch (Exception e) {
                            }
                        }
                    }
                }


            }

            // A failed request leaves the socket state as it was.
            @Override
            public void onError() {

            }
        });
    }
}
