/*
 * Lets a user pick a delivery location from three sources: the Places autocomplete screen, saved
 * addresses fetched from the server, and recent searches read from a local SQLite table. onCreate
 * initialises Places, records itself in the static currentActivity and binds views. It then starts
 * the saved-address request when online with a non-empty user id, reads recent addresses
 * synchronously and logs an analytics event. A chosen autocomplete place is stored as a recent
 * address and broadcast to this app's package, then the screen finishes; the current-location
 * ripple opens SaveDeliveryActivity with tag "current". Both of these need a logged-in session and
 * otherwise show a login dialog.
 */
package com.lantevex.yassirfoodclient.activities.location;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.main.core.adapters.RecentAddressAdapter;
import app.main.core.adapters.SavedAddressAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.main.core.models.RecentAddress;
import app.food.client.models.SavedAddress;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.main.core.ui.location.LocationBackClickListener;
import app.main.core.ui.location.LoginDialogDefaults;
import app.main.core.ui.location.LoginDialogListener;
import app.main.core.ui.location.RecentAddressClickListener;
import app.main.core.ui.location.SavedAddressClickListener;
import app.food.client.utils.AppUtils;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.utils.DynamicHeightListview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearchActivity extends BaseActivity2 implements RippleView.OnRippleCompleteListener, View.OnClickListener, ActivityCallback {
    /**
     * Static handle to the live instance. onDestroy clears it only while it still points at that
     * instance, so a newer screen's reference survives an older one's teardown.
     */
    public static Activity currentActivity;
    public RippleView currentLocationRipple;
    public CustomTextView deliveryButton;
    /**
     * Only coordinates and address are requested from autocomplete, and those are the only Place
     * fields onActivityResult reads.
     */
    public List<Place.Field> placeFields = Arrays.asList(Place.Field.LAT_LNG, Place.Field.ADDRESS);
    /**
     * Replaced by an empty list in onCreate before loadSavedAddresses can run, so the response
     * handler never sees null.
     */
    public ArrayList<SavedAddress> savedAddresses = null;
    public DynamicHeightListview addressList;
    public CustomTextView savedAddressesLabel;
    public DynamicHeightListview recentSearchesList;
    public CartManager recentAddressDatabase;
    public SessionManager userSession;
    public CustomTextView recentAddressesLabel;

    public NetworkChecker connectivityChecker;
    public LoadingDialog loadingDialog;

    //-------------------------------------------On create---------------------------------------------//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_location_search);

        // Initialize the Places SDK
        if (!Places.isInitialized()) {
            // Guarded so that recreating the activity does not initialise the Places client a
            // second time.
            Places.initialize(getApplicationContext(), getString(R.string.api_key), Locale.getDefault());
        }
        LocationSearchActivity.currentActivity = this;

        AppUtils.setupDecorView(getWindow().getDecorView(), this);


// Initialize views
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.activity_location_search_LAY_back);
        backLayout.setOnClickListener(new LocationBackClickListener(this));
        recentAddressDatabase = new CartManager(this);
        userSession = new SessionManager(this);
        savedAddresses = new ArrayList<>();
        connectivityChecker = new NetworkChecker(this);
        currentLocationRipple = (RippleView) findViewById(R.id.activity_location_search_RV_currentlocation);
        deliveryButton = (CustomTextView) findViewById(R.id.activity_location_search_TXT_delivery);
        addressList = (DynamicHeightListview) findViewById(R.id.activity_location_search_LV_address);
        savedAddressesLabel = (CustomTextView) findViewById(R.id.activity_location_search_TXT_saved_address);
        recentSearchesList = (DynamicHeightListview) findViewById(R.id.activity_location_search_LV_recent_Searches);
        recentAddressesLabel = (CustomTextView) findViewById(R.id.activity_location_search_TXT_recent_address);
        deliveryButton.setOnClickListener(this);

        currentLocationRipple.setOnRippleCompleteListener(this);
// Load saved addresses if available
        try {
            // Loads only when online with a user whose id is non-empty.
            if (connectivityChecker.isNetworkAvailable() && userSession.getUser() != null && !userSession.getUser().getUserId().equalsIgnoreCase(""))
                loadSavedAddresses();
        } catch (Exception e) {
            // Failures here, such as a session user whose id is null, are only printed, so the
            // rest of the screen still builds without saved addresses.
            e.printStackTrace();
        }

// Load recent searches

        CartManager cartManager = recentAddressDatabase;
        ArrayList<RecentAddress> addresses = new ArrayList<>();
        Cursor cursor = null;
        try {
            Log.d(cartManager.logTag, "Get address from Database");

            // Sorts by the table's first column in descending order; which column that is comes
            // from the table's schema, not from this query.
            String query = "SELECT * FROM " + "recent_address_info" + " ORDER BY 1" + " DESC";
            SQLiteDatabase database = cartManager.database;
            cursor = database.rawQuery(query, null);
            // On an empty result the count check below skips the loop, so the cursor's position
            // after moveToFirst does not matter.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    RecentAddress recentAddress = new RecentAddress();
                    // Columns are looked up by name on each row; a column missing from the table
                    // makes getColumnIndex return -1.
                    recentAddress.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    recentAddress.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    recentAddress.address = cursor.getString(cursor.getColumnIndex("address"));
                    recentAddress.locality = cursor.getString(cursor.getColumnIndex("locality"));
                    addresses.add(recentAddress);
                    cursor.moveToNext();
                }
            }

            // Closed here on success; the catch block closes it when the read failed partway.
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Any read failure deletes the database file by name and then runs recovery. Rows
            // already added to addresses before the failure are kept and still shown below.
            cartManager.context.deleteDatabase("rte_db.db");
            CartManager.DatabaseRecovery databaseRecovery = cartManager.databaseRecovery;
            databaseRecovery.recover();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The recent section is shown only when at least one row was read; with zero rows both its
        // label and its list are hidden.
        if (addresses.size() > 0) {
            recentAddressesLabel.setVisibility(View.VISIBLE);
            recentSearchesList.setVisibility(View.VISIBLE);
            RecentAddressAdapter recentAddressAdapter = new RecentAddressAdapter(this,
                    addresses);
            recentSearchesList.setAdapter(recentAddressAdapter);
            // The click listener gets the same list as the adapter, so a clicked position maps to
            // the row the adapter displays.
            recentSearchesList.setOnItemClickListener(new RecentAddressClickListener(this,
                    addresses));
        } else {
            recentAddressesLabel.setVisibility(View.GONE);
            recentSearchesList.setVisibility(View.GONE);
        }

        HashMap<String, String> analyticseventsParams = new HashMap<>();
        // With no session user the userId parameter is sent as null rather than being left out.
        analyticseventsParams.put("userId", userSession.getUser() == null ? null : userSession.getUser().getUserId());
        AppUtils.logEvent("LocalisationScreen", "EVENT_TOKEN_PLACEHOLDER", analyticseventsParams);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

// Handle the result from the autocomplete activity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Handle successful place selection
                Place place = Autocomplete.getPlaceFromIntent(data);
                Intent intent = new Intent();

                // The address is saved as a recent search before the broadcast, with the search
                // label string stored as its locality.
                recentAddressDatabase.saveAddress(String.valueOf(place.getLatLng().latitude), String.valueOf(place.getLatLng().longitude), place.getAddress(), getString(R.string.activity_home_TXT_search));

                intent.setAction("com.finish.savedeliverypage");
                // setPackage limits delivery of the broadcast to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("LATITUDE", String.valueOf(place.getLatLng().latitude));
                intent.putExtra("LONGITUDE", String.valueOf(place.getLatLng().longitude));
                intent.putExtra("LOCATION", place.getAddress());
                intent.putExtra("ADDRESSTYPE", getString(R.string.location));
                sendBroadcast(intent);
                finish();
                Log.i("Succes", "Place: " + place.getLatLng() + " " + place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Handle the error while fetching place detail

                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("Error", status.getStatusMessage());

            }
        }
    }

    //------------------------------------------onclickevent----------------------------------------------//

    public void onClick(View v) {
// Handle click events
        if (v.getId() == R.id.activity_location_search_TXT_delivery) {
            if (userSession.isLoggedIn()) {
                // Autocomplete results are restricted to the rectangle whose south-west and
                // north-east corners are the two LatLng values given.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, placeFields).setLocationRestriction(RectangularBounds.newInstance(new LatLng(21.370182, -12.3763037), new LatLng(37.8259472, 11.6835363))).build(this);
                startActivityForResult(intent, 1);

            } else {
                showLoginDialog();
            }
        }
    }


    @Override
//------------------------------------------getcurrentlocationfromgps----------------------------------------------//

    public void onRippleComplete(RippleView rippleView) {
// Handle ripple completion events
        if (rippleView.getId() == R.id.activity_location_search_RV_currentlocation) {
            if (userSession.isLoggedIn()) {
                Intent intent = new Intent(LocationSearchActivity.this, SaveDeliveryActivity.class);
                intent.putExtra("tag", "current");
                startActivity(intent);
            } else {
                showLoginDialog();
            }
        }
    }

    //------------------------------------------getsavedaddresslistfromdb----------------------------------------------//
    public final void loadSavedAddresses() {
        // A new dialog is created on each call and replaces the field, so the isShowing check just
        // below always sees a fresh, hidden dialog.
        loadingDialog = new LoadingDialog(this);


        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HashMap<String, String> requestParams = new HashMap<>();
        // Requires a non-null session user; the only caller in this class checks that before
        // calling.
        requestParams.put("user_id", userSession.getUser().getUserId());
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.execute(getString(R.string.BASE_URL) + getString(R.string.GET_ADDRESSLIST_URL),
                Request.Method.POST, requestParams, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("response", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray addressArr;
                            // The status is compared as text, so either the number 1 or the string
                            // "1" counts as success.
                            if (jsonObject.get("status").toString().equalsIgnoreCase("1")) {
                                addressArr = jsonObject.getJSONArray("address");
                                // The list is cleared and refilled only for a successful,
                                // non-empty array. Any other reply keeps the current contents,
                                // which are empty on a first load, so showAddresses then hides the
                                // section.
                                if (addressArr.length() > 0) {

                                    savedAddresses.clear();
                                    for (int i = 0; i < addressArr.length(); i++) {
                                        JSONObject addressObj = addressArr.getJSONObject(i);
                                        SavedAddress address = new SavedAddress();
                                        // A missing key makes get throw a JSONException, which
                                        // skips showAddresses; the dialog is still dismissed after
                                        // the catch.
                                        address.id = addressObj.get("_id").toString();
                                        address.line1 = addressObj.get("line1").toString();
                                        address.type = addressObj.get("type").toString();
                                        address.lat = addressObj.get("lat").toString();
                                        address.lng = addressObj.get("lng").toString();

                                        savedAddresses.add(address);

                                    }

                                }
                            }
                            showAddresses(LocationSearchActivity.this, savedAddresses);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try so the dialog is dismissed after a parse error as
                        // well as after success.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });


    }


    //------------------------------------------ShowSavedAddressList-Adapter----------------------------------------------//
    public static void showAddresses(LocationSearchActivity activity, ArrayList<SavedAddress> savedAddress) {
// Show saved addresses in a list view
        if (savedAddress.size() > 0) {
            // When saved addresses exist, both session flags are set to false before the list is
            // shown; the empty branch leaves them unchanged.
            activity.userSession.setShowEmptyState(false);
            activity.userSession.setShowRecentSearches(false);
            activity.addressList.setVisibility(View.VISIBLE);
            activity.savedAddressesLabel.setVisibility(View.VISIBLE);
            SavedAddressAdapter savedAddressAdapter = new SavedAddressAdapter(activity,
                    savedAddress);
            activity.addressList.setAdapter(savedAddressAdapter);
            // The listener shares the adapter's list, so positions line up with the rows shown.
            activity.addressList.setOnItemClickListener(new SavedAddressClickListener(activity,
                    savedAddress));
        } else {
            activity.savedAddressesLabel.setVisibility(View.GONE);
            activity.addressList.setVisibility(View.GONE);
        }
    }


    //------------------------------------------order login msg in dialog----------------------------------------------//

    public final void showLoginDialog() {
        MaterialDialog.Builder builderAlertDialog = new MaterialDialog.Builder(LocationSearchActivity.this);
        builderAlertDialog.title(LocationSearchActivity.this.getResources().getString(R.string.txt_login));
        builderAlertDialog.content(LocationSearchActivity.this.getResources().getString(R.string.txt_login_save_your_address));
        builderAlertDialog.positiveText(LocationSearchActivity.this.getResources().getString(R.string.txt_continue));
        builderAlertDialog.negativeText(LocationSearchActivity.this.getResources().getString(R.string.dialog_cancel));
        builderAlertDialog.positiveColor(LocationSearchActivity.this.getResources().getColor(R.color.colorPrimary));
        builderAlertDialog.negativeColor(LocationSearchActivity.this.getResources().getColor(R.color.grey_text));
        // Cancel uses a shared default callback, while Continue gets a listener tied to this
        // activity.
        builderAlertDialog.onNegative(LoginDialogDefaults.DEFAULTS);
        builderAlertDialog.onPositive(new LoginDialogListener(LocationSearchActivity.this));
        builderAlertDialog.show();

    }

    @Override
    protected void onDestroy() {
        // Compared against this so that a newer instance already stored in currentActivity is not
        // wiped when an older one is destroyed.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
