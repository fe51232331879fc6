/*
 * Turns incoming push messages into system notifications that open the matching screen of the app.
 * onMessageReceived hands the message to the base class, keeps any notification body, then parses
 * the data payload and passes it to handlePushData. handlePushData either routes admin messages
 * straight to showAdminNotification or copies order and driver details into instance fields, which
 * showOrderNotification then reads to fill the extras of the Intent the notification opens. The
 * fields are shared state between these two steps and are never reset, so a value left by an
 * earlier message stays until a later message of a kind that sets it overwrites it.
 */
package com.lantevex.yassirfoodclient.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.food.client.data.ActivityCallback;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.LeanplumPushFirebaseMessagingService;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the last parsed order state in public fields; handlePushData must run before
 * showOrderNotification for the extras to reflect the current message.
 */
public class MyFirebaseMessagingService extends LeanplumPushFirebaseMessagingService implements ActivityCallback {

    /**
     * Set only by driver_accepted and driver_pickedup messages; other actions keep whatever an
     * earlier message left here.
     */
    public String driverName = "";
    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * notificationBody comes from the notification payload, not the data payload, and is what the
     * admin notification shows as its text.
     */
    public String restaurantName = "", orderPrice = "", orderId = "", notificationBody = "";
    public String orderAction; // driver_changed, order_accepted, driver_accepted, driver_pickedup
    /**
     * Coordinates are kept as the strings read from the payload; driverNumber is the concatenation
     * of a country code and a number.
     */
    public String userLat = "", userLong = "", restaurantLat = "", restaurantLong = "", trackingId = "",driverImage = "", driverNumber = "";
    public String foodCount = "";
    public String notificationText = "";


    /**
     * Handles each FCM message: notification body first, then the data payload, so the body is
     * already stored when a notification is built.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Gives the base class the message before this class reads it.
        super.onMessageReceived(remoteMessage);

        System.out.println("--------FCM Received-------"+remoteMessage);
        //Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // Kept in a field because showAdminNotification reads it later instead of taking it as
            // a parameter; a message without a notification payload leaves the previous body in
            // place.
            notificationBody = remoteMessage.getNotification().getBody();
        }


        //Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The data map is turned into its string form and parsed as JSON; handlePushData
                // then expects an entry named "data" inside it, so a payload without one fails
                // there and is only logged.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handlePushData(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the nested "data" object, stores the fields that fit its "action", then builds the
     * order notification from its title, message and action. Every error is caught and logged, so
     * a malformed push shows nothing and does not crash the service.
     */
    public final void handlePushData(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            JSONObject data = json.getJSONObject("data");
            Log.e("FCM Notification", data.toString(1));
            // Admin messages are recognised by key3 alone and bypass the action parsing, so they
            // need no "action" or "message" entry.
            if (data.has("key3")) {
                if (data.get("key3").toString().equalsIgnoreCase("admin_notification")) {
                    String content = data.get("key3").toString();
                    String title = data.get("title").toString();
                    String message = data.get("key2").toString();
                    showAdminNotification(content, title, message);
                    return;
                }
            }
            // A missing "action" throws JSONException here, ending the method before any
            // notification is built.
            if (data.get("action").toString().equalsIgnoreCase("driver_changed")) {
                orderId = data.get("key0").toString();
                orderAction = "driver_changed";
            } else if (data.get("action").toString().equalsIgnoreCase("order_accepted")) {
                restaurantName = data.get("key2").toString();
                orderPrice = data.get("key3").toString();
                orderId = data.get("key0").toString();
                foodCount = data.get("key6").toString();
                orderAction = "order_accepted";
                // The location value arrives as a string; removing every double quote before
                // parsing turns, for example, {"lat":36.7,"lng":3.05} into {lat:36.7,lng:3.05},
                // which the org.json parser still reads. Here key4 and key5 are both required,
                // unlike the optional ones for driver actions.
                String filteredString = data.get("key4").toString().replace("\"", "");
                JSONObject userLatlongJson = new JSONObject(filteredString);
                userLat = userLatlongJson.get("lat").toString();
                userLong = userLatlongJson.get("lng").toString();

                filteredString = data.get("key5").toString().replace("\"", "");
                JSONObject restLatlongJson = new JSONObject(filteredString);
                restaurantLat = restLatlongJson.get("lat").toString();
                restaurantLong = restLatlongJson.get("lng").toString();

            } else if (data.get("action").toString().equalsIgnoreCase("driver_accepted")) {
                restaurantName = data.get("key2").toString();
                orderPrice = data.get("key4").toString();
                foodCount = data.get("key3").toString();
                driverImage = data.get("key9").toString();
                orderId = data.get("key0").toString();
                driverName = data.get("key7").toString();
                orderAction = "driver_accepted";
                String filteredString = data.get("key8").toString().replace("\"", "");
                JSONObject userdpdetailJson = new JSONObject(filteredString);
                // Country code and number are joined with no separator, so code "44" and number
                // "7000" give "447000".
                driverNumber = userdpdetailJson.get("code").toString() + userdpdetailJson.get("number").toString();

                // Locations are optional for driver updates; when absent, the coordinates from the
                // previous message remain in the fields.
                if (data.has("key5")) {
                    filteredString = data.get("key5").toString().replace("\"", "");
                    JSONObject userLatlongJson = new JSONObject(filteredString);
                    userLat = userLatlongJson.get("lat").toString();
                    userLong = userLatlongJson.get("lng").toString();
                }

                if (data.has("key6")) {
                    filteredString = data.get("key6").toString().replace("\"", "");
                    JSONObject restLatlongJson = new JSONObject(filteredString);
                    restaurantLat = restLatlongJson.get("lat").toString();
                    restaurantLong = restLatlongJson.get("lng").toString();
                }
            }  else if (data.get("action").toString().equalsIgnoreCase("driver_pickedup")) {
                restaurantName = data.get("key2").toString();
                orderPrice = data.get("key4").toString();
                foodCount = data.get("key3").toString();
                driverImage = data.get("key9").toString();
                driverName = data.get("key7").toString();
                orderId = data.get("key0").toString();
                String filteredString1 = data.get("key8").toString().replace("\"", "");
                JSONObject driverDP = new JSONObject(filteredString1);
                driverNumber = driverDP.get("code").toString() + driverDP.get("number").toString();
                if (data.has("key5")) {
                    filteredString1 = data.get("key5").toString().replace("\"", "");
                    JSONObject latlonguser = new JSONObject(filteredString1);
                    userLat = latlonguser.get("lat").toString();
                    userLong = latlonguser.get("lng").toString();
                }

                if (data.has("key6")) {
                    filteredString1 = data.get("key6").toString().replace("\"", "");
                    JSONObject latlongrest = new JSONObject(filteredString1);
                    restaurantLat = latlongrest.get("lat").toString();
                    restaurantLong = latlongrest.get("lng").toString();
                }

                // Only the pickup update can carry a tracking id, and showOrderNotification passes
                // it on only for that action.
                if (data.has("key10")) {
                    trackingId = data.get("key10").toString();
                }
                orderAction = "driver_pickedup";

            }

            // Any action that matched no branch above, such as order_rejected, reaches this point
            // with the fields unchanged and still gets a notification.
            String title = data.get("title").toString();
            String message = data.get("message").toString();
            String action = data.get("action").toString();
            // A missing "title" or "message" throws before this call, so no notification is shown
            // for that push.
            showOrderNotification(title, action, message);

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Posts the admin broadcast notification that opens HomeActivity carrying the push title and
     * message as extras. The visible text is notificationBody from the notification payload, not
     * the message argument.
     */
    public final void showAdminNotification(String content, String title, String message) {
        try {
            Intent intent;
            if (content.equalsIgnoreCase("admin_notification")) {
                intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.putExtra("push_content", message);
                intent.putExtra("push_title", title);
            } else intent = new Intent(getApplicationContext(), HomeActivity.class);


            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            final int notificationIconId = 101;
            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the
            // same target, so only the newest extras reach the opened screen; FLAG_IMMUTABLE is
            // needed for targets of Android 12 and above.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            // Android O and above require a notification channel; older versions use the compat
            // builder with sound, lights and priority set on the notification itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String CHANNEL_ID = "my_channel_01";
                NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                CharSequence name = "QuickBite";
                // The channel description takes the text of the last order notification, or empty
                // if none has been shown yet.
                String Description = notificationText;
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                mChannel.setLightColor(Color.CYAN);
                mChannel.canShowBadge();
                mChannel.setShowBadge(true);
                assert mNotifyManager != null;
                mNotifyManager.createNotificationChannel(mChannel);

                // Built with the platform builder against the channel ID; mBuilder is only used in
                // the older branch.
                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(notificationBody)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.applogo)
                        .setAutoCancel(true)
                        .build();

                // Id 101 is shared with order notifications, so on these versions each new push
                // replaces the previous one instead of stacking.
                mNotifyManager.notify(notificationIconId, notification);

            } else {

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Resources res = getResources();
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setSmallIcon(R.drawable.applogo);
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.applogo);

                mBuilder.setLargeIcon(bitmap);
                mBuilder.setTicker(title);
                mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                long when = System.currentTimeMillis();
                mBuilder.setWhen(when);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(alarmSound);
                // On older versions the title argument only appears as the ticker; the shown title
                // is always the app name.
                mBuilder.setContentTitle(getResources().getString(R.string.app_name));
                mBuilder.setLights(Color.RED, 100, 2000);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                mBuilder.setContentText(notificationBody);
                mBuilder.setContentIntent(pendingIntent);
                Notification notification = mBuilder.build();
                // DEFAULT_ALL adds the default sound, vibration and lights on top of what the
                // builder set.
                notification.defaults |= Notification.DEFAULT_ALL;
                // Id 0 differs from the 101 used above, yet on any one device only one branch
                // runs, so notifications still replace one another.
                int NOTIFICATION_ID = 0;
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an order notification; an empty message is shown as a single space.
     */
    public final void showOrderNotification(String title, String action, String message) {
        // Kept in a field so the channel description of a later admin notification can use it.
        notificationText = message.isEmpty() ? " " : message;

        try {
            Intent intent;
            // Each order action opens OrderStatusActivity with the same set of extras; driver
            // details stay empty until a driver is assigned, and only pickup passes a tracking id.
            if (action.equalsIgnoreCase("driver_changed")) {
                intent = new Intent(getApplicationContext(), OrderStatusActivity.class);
                intent.putExtra("ORDER_ID_INTENT", orderId);
                intent.putExtra("ORDER_REST_NAME", restaurantName);
                intent.putExtra("ORDER_ACTION", orderAction);
                intent.putExtra("ORDER_PRICE", orderPrice);
                intent.putExtra("DRIVER_IMAGE", "");
                intent.putExtra("DRIVER_NUMBER", "");
                intent.putExtra("DRIVER_NAME", "");
                intent.putExtra("USER_LAT", userLat);
                intent.putExtra("USER_LONG", userLong);
                intent.putExtra("REST_LAT", restaurantLat);
                intent.putExtra("REST_LONG", restaurantLong);
                intent.putExtra("FOOD_COUNT", foodCount);
                intent.putExtra("SCREEN_TYPE", "notification");
                intent.putExtra("TRACKING_ID", "");
                intent.putExtra("BEARING_VALUE", "");
                // For driver changes the server's title and message are ignored in favour of local
                // string resources, and notificationText is updated to match.
                title = getString(R.string.driver_changed_title);
                message = getString(R.string.driver_cahnged);
                notificationText = message;

            } else if (action.equalsIgnoreCase("order_accepted")) {
                intent = new Intent(getApplicationContext(), OrderStatusActivity.class);
                intent.putExtra("ORDER_ID_INTENT", orderId);
                intent.putExtra("ORDER_REST_NAME", restaurantName);
                intent.putExtra("ORDER_ACTION", orderAction);
                intent.putExtra("ORDER_PRICE", orderPrice);
                intent.putExtra("DRIVER_IMAGE", "");
                intent.putExtra("DRIVER_NUMBER", "");
                intent.putExtra("DRIVER_NAME", "");
                intent.putExtra("USER_LAT", userLat);
                intent.putExtra("USER_LONG", userLong);
                intent.putExtra("REST_LAT", restaurantLat);
                intent.putExtra("REST_LONG", restaurantLong);
                intent.putExtra("FOOD_COUNT", foodCount);
                intent.putExtra("SCREEN_TYPE", "notification");
                intent.putExtra("TRACKING_ID", "");
                intent.putExtra("BEARING_VALUE", "");

            } else if (action.equalsIgnoreCase("driver_accepted")) {
                intent = new Intent(getApplicationContext(), OrderStatusActivity.class);
                intent.putExtra("ORDER_ID_INTENT", orderId);
                intent.putExtra("ORDER_REST_NAME", restaurantName);
                intent.putExtra("ORDER_ACTION", orderAction);
                intent.putExtra("ORDER_PRICE", orderPrice);
                intent.putExtra("DRIVER_IMAGE", driverImage);
                intent.putExtra("DRIVER_NUMBER", driverNumber);
                intent.putExtra("DRIVER_NAME", driverName);
                intent.putExtra("USER_LAT", userLat);
                intent.putExtra("USER_LONG", userLong);
                intent.putExtra("REST_LAT", restaurantLat);
                intent.putExtra("REST_LONG", restaurantLong);
                intent.putExtra("FOOD_COUNT", foodCount);
                intent.putExtra("SCREEN_TYPE", "notification");
                intent.putExtra("TRACKING_ID", "");
                intent.putExtra("BEARING_VALUE", "");

            } else if (action.equalsIgnoreCase("driver_pickedup"))
            {
                // Unlike the other order actions, this passes trackingId, which is whatever the
                // last pickup message set or empty.
                intent = new Intent(getApplicationContext(), OrderStatusActivity.class);
                intent.putExtra("ORDER_ID_INTENT", orderId);
                intent.putExtra("ORDER_REST_NAME", restaurantName);
                intent.putExtra("ORDER_ACTION", orderAction);
                intent.putExtra("ORDER_PRICE", orderPrice);
                intent.putExtra("DRIVER_IMAGE", driverImage);
                intent.putExtra("DRIVER_NUMBER", driverNumber);
                intent.putExtra("DRIVER_NAME", driverName);
                intent.putExtra("USER_LAT", userLat);
                intent.putExtra("USER_LONG", userLong);
                intent.putExtra("REST_LAT", restaurantLat);
                intent.putExtra("REST_LONG", restaurantLong);
                intent.putExtra("SCREEN_TYPE", "notification");
                intent.putExtra("TRACKING_ID", trackingId);
                intent.putExtra("FOOD_COUNT", foodCount);
                intent.putExtra("BEARING_VALUE", "");
            }
            else if (action.equalsIgnoreCase("order_rejected")) {
                // Rejected and admin-cancelled orders open the order list with tag "push" instead
                // of an order screen.
                intent = new Intent(getApplicationContext(), OrderListActivity.class);
                intent.putExtra("tag", "push");
            } else if (action.equalsIgnoreCase("admin_cancel")) {
                intent = new Intent(getApplicationContext(), OrderListActivity.class);
                intent.putExtra("tag", "push");
            } else if (action.equalsIgnoreCase("admin_notification")) {
                // An explicit admin_notification action opens the home screen with a tag; any
                // other unknown action opens it with no extras at all.
                intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.putExtra("tag", "push");
            } else intent = new Intent(getApplicationContext(), HomeActivity.class);


            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            final int notificationIconId = 101;
            // Shares request code 1 and FLAG_CANCEL_CURRENT with the admin notification, so a new
            // order push also cancels the pending intent of an older notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                {
                    String CHANNEL_ID = "my_channel_01";
                    NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence name = "QuickBite";
                    // Same channel ID as the admin path; registering it again keeps a single
                    // channel, but here with a fixed description.
                    String Description = "this is notific";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.setDescription(Description);
                    mChannel.setLightColor(Color.CYAN);
                    mChannel.canShowBadge();
                    mChannel.setShowBadge(true);
                    assert mNotifyManager != null;
                    mNotifyManager.createNotificationChannel(mChannel);

                    // Shows notificationText, which is the server message, a single space when
                    // that was empty, or the local driver-changed text.
                    Notification notification = new Notification.Builder(this, CHANNEL_ID)
                            .setContentTitle(title)
                            .setContentText(notificationText)
                            .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                            .setNumber(5)
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.drawable.applogo)
                            .setAutoCancel(true)
                            .build();

                    mNotifyManager.notify(notificationIconId, notification);

                }
            } else {

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Set after the PendingIntent was created from this Intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Resources res = getResources();
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setSmallIcon(R.drawable.applogo);
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.applogo);

                mBuilder.setLargeIcon(bitmap);
                mBuilder.setTicker(title);
                mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                long when = System.currentTimeMillis();
                mBuilder.setWhen(when);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(alarmSound);
                // As in the admin path, the visible title here is the app name and the title
                // argument is used only as the ticker.
                mBuilder.setContentTitle(getResources().getString(R.string.app_name));
                mBuilder.setLights(Color.RED, 100, 2000);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                mBuilder.setContentText(notificationText);
                mBuilder.setContentIntent(pendingIntent);
                Notification notification = mBuilder.build();
                notification.defaults |= Notification.DEFAULT_ALL;
                // Fixed id 0, so on older versions each order push replaces the previous
                // notification.
                int NOTIFICATION_ID = 0;
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

}
