/*
 * Runs the app's launch screen. It checks location permission and location settings, and makes
 * sure a bundled SQLite database has been copied into the app's databases folder. onCreate
 * connects a Google API client, starts the database copy on an AsyncTask if the file is missing or
 * will not open, and requests the Firebase messaging token. onStart asks for location permission
 * (request 111) and then checks location settings, whose result goes to SettingsListener. If the
 * launch intent carries a URI, onStart also handles it as a deep link, either loading restaurant
 * details over the network or posting DelayedStartRunnable. The static helpers start the
 * restaurant or dark-store screen from a loaded Restaurant.
 */
package com.lantevex.yassirfoodclient.activities.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.shared.core.activities.splash.ConfigListener;
import app.shared.core.activities.splash.ContinueRunnable;
import app.shared.core.activities.splash.DeepLinkListener;
import app.shared.core.activities.splash.DelayedStartRunnable;
import app.shared.core.activities.splash.RestaurantDetailsListener;
import app.shared.core.activities.splash.SettingsListener;
import app.food.client.data.ActivityCallback;
import app.food.client.base.BaseActivity2;
import app.shared.core.models.Cobrand;
import app.shared.core.models.Restaurant;
import app.food.client.session.SessionManager;
import app.shared.core.utils.ActivitySetup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantevex.yassirfoodclient.FCM.MyFirebaseInstanceIDService;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The GoogleApiClient callbacks are implemented so the client built in onCreate can report to this
 * activity, but all three bodies are empty.
 */
public class SplashActivity extends BaseActivity2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,ActivityCallback{
    public static final int DEFAULT_POSITION = 0;
    public ApiRequest apiRequest;
    /**
     * restaurantId comes from the deep-link URI's query in onStart and stays null when there is no
     * URI or no such parameter.
     */
    public String logTag = SplashActivity.class.getSimpleName(),restaurantId;
    public SessionManager sessionManager;
    public final String[] weekDays = new String[]{"sunday","monday","tuesday","wednesday","thursday","friday","saturday"};
    public String cachedValue;
    public GoogleApiClient googleApiClient;
    /**
     * Holds the pending location-settings check from requestLocationSettings, whose callback is
     * SettingsListener.
     */
    public PendingResult<LocationSettingsResult> settingsResult;
    public LocationRequest locationRequest;
    /**
     * Stays null unless onCreate found no usable database file.
     */
    public DbCopyTask dbCopyTask = null;
    /**
     * Absolute path of rte_db.db in the app's database folder, set in onCreate and read by
     * DbCopyTask.
     */
    public String databasePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 199 is handled; results for other codes are ignored.
        switch(requestCode){
            case 199 :
                switch(resultCode){
                case Activity.RESULT_OK :
                    // Posting with zero delay runs ContinueRunnable on the main looper after this
                    // callback returns, not inside it.
                    new Handler().postDelayed(new ContinueRunnable(this),0L);
                    break;
                case Activity.RESULT_CANCELED :
                    // Declining the request closes the splash screen.
                    finish();
                    break;
                default :
                    break;
                }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        // The launch theme must be set before super.onCreate so it applies to the window being
        // created.
        setTheme(R.style.LaunchTheme);
        super.onCreate(savedInstanceState);
        ActivitySetup.apply(this);
        sessionManager = new SessionManager(this);
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
            apiClientBuilder.addApi(LocationServices.API);
            apiClientBuilder.addConnectionCallbacks(this);
            apiClientBuilder.addOnConnectionFailedListener(this);
            googleApiClient = apiClientBuilder.build();
            // connect returns at once and the client connects in the background; it is
            // disconnected again in onDestroy.
            googleApiClient.connect();
            databasePath = getApplicationContext().getDatabasePath("rte_db.db").toString();

            // Checks whether the bundled database was already copied
            SQLiteDatabase checkDB = null;
        boolean dbExist = false;
        try{
            File dbFile = new File(databasePath);
            if(dbFile.exists() && !dbFile.isDirectory()){
                // NO_LOCALIZED_COLLATORS lets a database without the android_metadata locale table
                // open. A corrupt or partial file throws SQLiteException, which leaves dbExist
                // false so the copy runs again.
                checkDB = SQLiteDatabase.openDatabase(databasePath,null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                dbExist = checkDB != null;
                if(dbExist) checkDB.close();
            }
        }catch(SQLiteException e){
            e.printStackTrace();
        }
        // The copy runs on an AsyncTask so reading the raw resource does not block the main
        // thread; onCreate does not wait for it to finish.
        if(!dbExist){
            Log.e(logTag,"NOT PRESENT & Started async task");
            dbCopyTask = new SplashActivity.DbCopyTask();
            dbCopyTask.execute();
        }else Log.e(logTag,"DB PRESENT");
        FirebaseMessaging messaging;
        synchronized(FirebaseMessaging.class){
            messaging = FirebaseMessaging.getInstance();
        }
        // ConfigListener receives this activity and handles the token task when it completes.
        messaging.getToken().addOnCompleteListener(new ConfigListener(this));
        // The splash flag is cleared on every create, before any of the asynchronous work above
        // has finished.
        sessionManager.setSplashFlag(false);
    }

    // Copies the bundled database from the raw resources into the databases folder
    public void copyDatabase(){
        try{
            // Only the parent folder is kept here; the file name is appended again when the stream
            // is opened.
            String outFileName = getApplicationContext().getDatabasePath("rte_db.db").getParent();
            File dir = new File(outFileName);
            // mkdir creates only the last folder level, and its result is ignored, so an existing
            // folder is fine.
            dir.mkdir();
            // FileOutputStream truncates any existing rte_db.db, so a rerun replaces a broken copy
            // rather than appending to it.
            try(OutputStream myOutput = new FileOutputStream(outFileName + "/rte_db.db");
                InputStream  myInput  = getResources().openRawResource(R.raw.rte_db)){
            int          size     = 1028;
            byte[]       buffer   = new byte[size];
            int          length;
            // Copies in 1028-byte chunks until read returns -1 at the end of the resource.
            while((length = myInput.read(buffer)) > 0){
                myOutput.write(buffer,0,length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            }
        }catch(Exception ignored){
            // On any failure the partial file is deleted, so the next onCreate finds no file and
            // starts the copy again.
            getApplicationContext().getDatabasePath("rte_db.db").delete();
            ignored.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            // 111 is the code onStart passes to requestPermissions.
            case 111 :
            // Only the first result is checked, which is fine location in the order onStart
            // requested. An empty array, as when the dialog is dismissed, also closes the screen.
            if(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                requestLocationSettings();
            }else{
                Log.d("GPSStatus", "not enabled");
                finish();
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        final SplashActivity splashActivity = this;
        // sessionManager is recreated if it is null, because it is dereferenced straight after.
        if(sessionManager == null) sessionManager = new SessionManager(splashActivity);
        final SessionManager manager = sessionManager;
        // Stores the current messaging token under "gcm_id" on every resume; commit writes
        // synchronously.
        manager.editor.putString("gcm_id",MyFirebaseInstanceIDService.getToken(this));
        manager.editor.commit();
    }

    @Override
    public void onStart(){
        super.onStart();
        try{
            // For each signing certificate, logs its digest ("SHA" selects SHA-1 in the Java
            // security providers) as Base64.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),PackageManager.GET_SIGNATURES);
            for(Signature signature : info.signatures){
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:",
                        "_ " + Base64.encodeToString(md.digest(),Base64.DEFAULT));
            }
        }catch(PackageManager.NameNotFoundException |NoSuchAlgorithmException e){
            e.printStackTrace();
        }

        try{
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),PackageManager.GET_SIGNATURES);
            for(Signature signature : info.signatures){
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:",
                        "_ " + Base64.encodeToString(md.digest(),Base64.DEFAULT));
            }
        }catch(NoSuchAlgorithmException |PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        // Below Android M there are no runtime permissions, so the settings check starts directly.
        boolean atLeastM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M,fineGranted;
        // The request covers both fine and coarse location whenever either one is missing.
        if(atLeastM && !((fineGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))){
            // The answer arrives in onRequestPermissionsResult with code 111, which either
            // continues to requestLocationSettings or finishes.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},111);
        }else{
            requestLocationSettings();
        }
        // Deep-link handling runs only when the launch intent carries a data URI.
        if(getIntent() != null && getIntent().getData() != null){
            Boolean deepLinkStatus;
            try{
                // The stored "deep_link" flag is read only for logging; any failure to read it
                // counts as false.
                deepLinkStatus = sessionManager.preferences.getBoolean("deep_link",false);
            }catch(Exception e){
                e.printStackTrace();
                deepLinkStatus = Boolean.FALSE;
            }
            Log.d("DeepStatus"," dynamic link entry "+deepLinkStatus);
            // Firebase resolves the dynamic link on its own. Because the listener is registered
            // with this activity, it is removed when the activity stops.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this,new DeepLinkListener(this));
            if(getIntent().getData() != null){
                Uri deepLink = getIntent().getData();
                restaurantId = deepLink.getQueryParameter("restaurantId");
                sessionManager.setDeepLinkReceived(true);
                Log.d("DeepLink2","this is our unique code: "+restaurantId);
            }

            // A pending deep link is consumed here: the flag is cleared before the request, and no
            // request is sent if the URI had no restaurantId.
            if(sessionManager.isDeepLinkPending()){
                sessionManager.setDeepLinkFlag(false);
                if(restaurantId != null){
                    final Restaurant obj_restaurant = new Restaurant();
                    final HashMap<String,String> param = new HashMap<>();
                    // A guest with no stored user sends an empty user_id.
                    param.put("user_id",sessionManager.getUser() == null ? "" : sessionManager.getUser().getUserId());
                    param.put("unique_code",restaurantId);
                    final String lang = Locale.getDefault().getLanguage();
                    apiRequest = new ApiRequest(this);
                    // The URL is BASE_URL + RESTAURENT_DETAILS + "?lang=" + the device language,
                    // for example "?lang=fr". RestaurantDetailsListener gets the empty Restaurant
                    // to work with when the response arrives.
                    apiRequest.sendRequest(getString(R.string.BASE_URL)+ getString(R.string.RESTAURENT_DETAILS)+"?lang="+lang,
                            Request.Method.POST,param,new RestaurantDetailsListener(this,obj_restaurant));
                }
            }else{
                new Handler().postDelayed(new DelayedStartRunnable(this),0L);
            }
        }
    }

    public final void requestLocationSettings(){
        // Asks for high-accuracy fixes every 30 s, accepting them as often as every 5 s.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        if(locationRequest != null) requests.add(locationRequest);
        GoogleApiClient cli = googleApiClient;
        // setAlwaysShow(true) makes the settings dialog appear without a "never" option.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();
        settingsResult = LocationServices.SettingsApi.checkLocationSettings(cli,settingsRequest);
        settingsResult.setResultCallback(new SettingsListener(this));
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        // The client is disconnected before the activity is torn down; the null check covers an
        // onCreate that ended early.
        if(googleApiClient != null) googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle connectionHint){}

    @Override
    public void onConnectionSuspended(int cause){}

    @Override
    public void onConnectionFailed(ConnectionResult result){}

    /**
     * The pattern's 'Z' is a literal and no time zone is set, so the stamp is read in the device
     * zone and then moved by the device zone's current offset. A stamp ending in "T14:05:09.000Z"
     * gives "15:05" on a device one hour ahead of UTC.
     * Unparseable input returns "", and a null stamp throws NullPointerException, which is not
     * caught. object is not used.
     */
    public static String convertUtcToLocalTime(SplashActivity object,String utcTimeStamp){
        String time = "";
        try{
            String dateStr = utcTimeStamp;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date date = sdf.parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            long milliSeconds = c.getTimeInMillis();
            // A fresh Calendar is taken so the offset used is the current one, not the one in
            // force at the parsed date.
            c = Calendar.getInstance();
            int zoneOffSet = c.get(c.ZONE_OFFSET);
            int dst = c.get(c.DST_OFFSET);
            // The offset in whole minutes, back in milliseconds
            long timeDiff = (zoneOffSet + dst) / (60 * 1000) * 60 * 1000;
            long ts = timeDiff+milliSeconds;
            Date date2 = new Date();
            date2.setTime(ts);
            sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(date2);
        }catch(ParseException e){
            e.printStackTrace();
        }
        return time;
    }

    public static void openRestaurantDetails(SplashActivity object,Restaurant restaurant){
        final Intent intent = new Intent(object,RestuarantDetailsListScreen.class);
        // storeType must not be null; the flag is true only for "0", compared ignoring case.
        object.sessionManager.setStoreTypeFlag(restaurant.storeType.
                equalsIgnoreCase("0"));
        // Setting the deep-link flag here marks that the next screen was opened from a deep link.
        object.sessionManager.setDeepLinkFlag(true);
        // Only the first cobrand is used, and its first sticker only if its sticker list is
        // non-empty. That list must not be null.
        if(restaurant.cobrands != null && !restaurant.cobrands.isEmpty()){
            final Cobrand brand = restaurant.cobrands.get(0);
                if(!brand.stickers.isEmpty()){
                    intent.putExtra("stickers_url",brand.stickers.get(0).url);
                }

                if(brand.citation != null) intent.putExtra("citation",brand.citation);
        }
        intent.putExtra("store_id",restaurant.id);
        intent.putExtra("store_name",restaurant.name);
        intent.putExtra("rating",restaurant.rating);
        intent.putExtra("image_url",restaurant.imageUrl);
        intent.putExtra("store_time",restaurant.storeTime);
        intent.putExtra("closetime",restaurant.closeTime);
        intent.putExtra("schedule_order",restaurant.scheduleOrder);
        intent.putExtra("address",restaurant.address);
        // Extras that are absent fall back to the receiving screen's own defaults.
        intent.putExtra("deep_link_status",true);
        object.startActivity(intent);
    }

    public static void openDarkStore(SplashActivity object,Restaurant restaurant){
        final Intent intent = new Intent(object,DarkStoreActivity.class);
        intent.putExtra("ID",restaurant.id);
        // storeInfo must not be null; its name fills both the display_name and store_name extras.
        intent.putExtra("display_name",restaurant.storeInfo.name);
        intent.putExtra("store_name",restaurant.storeInfo.name);
        // acceptOrdersWhenClosed is sent only for a closed store that takes scheduled orders;
        // otherwise the extra is left out.
        if(!restaurant.isOpen && restaurant.scheduleOrder){
            intent.putExtra("acceptOrdersWhenClosed",true);
        }
        // storeTime and the store image must not be null; an empty string leaves the extra out
        // instead of sending "".
        if(!restaurant.storeTime.equalsIgnoreCase("")){
            intent.putExtra("delivery_time",restaurant.storeTime);
        }
        if(!restaurant.storeInfo.image.equalsIgnoreCase("")){
            intent.putExtra("store_image",restaurant.storeInfo.image);
        }
        object.startActivity(intent);
    }

    /**
     * A non-static inner class, so it can read databasePath and call the enclosing activity's
     * copyDatabase.
     */
    public class DbCopyTask extends AsyncTask<Void, Void, Long> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Long doInBackground(Void... voids) {
            String database = databasePath;
            copyDatabase();
            // The result is always null, so the log in onPostExecute prints "Completednull".
            return null;
        }

        @Override
        public void onPostExecute(Long result) {
            super.onPostExecute(result);
            Log.d("SPLASH","Completed"+result);
            // onPostExecute runs on the main thread once the copy has finished or failed;
            // copyDatabase catches its own exceptions.
            Log.d(logTag,"DB LOADED BEFORE SPLASH SCREEN TIME OUT");
        }
    }

}
