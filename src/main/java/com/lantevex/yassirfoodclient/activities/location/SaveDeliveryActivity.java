/*
 * Lets the user pin a delivery spot on a map, tag it as home, work or a custom label, and then
 * either post it to the server or skip and keep it only locally. onCreate takes the starting
 * coordinates from the intent (passed-in strings when the tag is "google", otherwise the
 * LocationHelper fix), wires the views and preselects the first free tag. onMapReady then centres
 * the camera, drops a draggable marker and starts a reverse geocode whose result reaches
 * addressListener. Marker drags and autocomplete picks rewrite the shared latitude, longitude and
 * addressText state, which both the save and skip paths read before broadcasting the result and
 * finishing.
 */
package com.lantevex.yassirfoodclient.activities.location;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.activities.location.AddressRunnable;
import app.food.client.activities.booking.BackClickListener;
import app.food.client.activities.location.CurrentLocationClickListener;
import app.food.client.activities.location.FlatNoWatcher;
import app.food.client.activities.location.LandmarkWatcher;
import app.food.client.activities.location.OthersFocusListener;
import app.food.client.activities.location.OthersTextWatcher;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.geo.AddressCallback;
import app.food.core.location.LocationHelper;
import app.food.client.geo.ReverseGeocodeTask;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.slidinguppanel.SlidingUpPanelLayout;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>SaveDeliveryActivity</h1>
 * <p>
 * Save Delivery Activity is used to go to the selection the address tag
 * like home,work and other tag has selected
 */

public class SaveDeliveryActivity extends BaseActivity2 implements SlidingUpPanelLayout.PanelSlideListener, View.OnClickListener, OnMapReadyCallback, ActivityCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    //TAG
    public String tag = "", latitude = "", longitude = "", addressType = "";
    //Header
    public RelativeLayout backLayout;

    //Location list
    public LinearLayout homeLayout, workLayout, othersLayout;
    /**
     * Free-text label for a custom tag; on save, when inputLayout is visible, its text becomes
     * addressType, and "home" or "work" in any case is rejected.
     */
    public CustomEdittext othersInput;
    public ImageView homeIcon, workIcon;
    public CustomTextView othersLabel, homeLabel, workLabel;
    public ImageView markerImage;

    /**
     * Written only by the skip path, which stores the location through saveDeliveryLocation
     * without calling the server.
     */
    public CartManager locationStore;
    //progressbar
    public LoadingDialog progressDialog;
    public NetworkChecker networkChecker;
    /**
     * Queried for hasHomeAddress and hasWorkAddress to grey out tags already used, and for the
     * user id sent in submitAddress.
     */
    public SessionManager addressPrefs;
    public ApiRequest apiRequest;
    /**
     * Its visibility on save decides whether addressType is taken from othersInput or kept as set
     * by the tag clicks.
     */
    public RelativeLayout inputLayout;
    public CustomEdittext flatNoInput, landmarkInput;
    /**
     * slideDownAnim and slideUpAnim hide and restore the sliding container around a marker drag;
     * fallingAnim drops the centre marker image once in onCreate.
     */
    public Animation slideDownAnim, slideUpAnim, fallingAnim;
    /**
     * Compared with the length of othersInput to detect an empty custom label.
     */
    public static final int ZERO_INT = 0;
    public View homeLine, workLine, othersLine;
    public CustomButton saveButton;
    public CustomTextView skipText, cancelText;
    public LinearLayout currentLocationLayout, optionsLayout;
    public RelativeLayout slidingContainer;
    public TextView addressText;
    /**
     * Save refuses to continue while this is false; the preselection click at the end of onCreate
     * only targets a free tag or others, so it is set to true before the user acts.
     */
    public boolean addressChosen = false;
    /**
     * Null until onMapReady runs; moveToCurrentLocation, addMarker and onActivityResult all
     * dereference it.
     */
    public GoogleMap map;
    /**
     * Newest marker added by addMarker; the drag-end listener ignores any marker that is not this
     * one.
     */
    public Marker marker;
    /**
     * Autocomplete returns only these two fields, which are exactly what onActivityResult reads
     * from the Place.
     */
    public List<Place.Field> placeFields = Arrays.asList(Place.Field.LAT_LNG,
            Place.Field.ADDRESS);
    /**
     * Connected in onCreate and disconnected in onDestroy; its connection callbacks in this class
     * have empty bodies.
     */
    public GoogleApiClient googleApiClient;

    /**
     * The order matters: all click listeners are attached before the performClick calls near the
     * end, because those calls run onClick straight away to set addressType and the tag styling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_location_v2);
        getWindow().getDecorView().clearFocus();

        // Initialize the Places SDK.
        if (!Places.isInitialized()) {
            // The guard initialises Places once per process, with the key from string resources
            // and the device locale, so the autocomplete opened from addressText can start.
            Places.initialize(getApplicationContext(), getString(R.string.api_key), Locale.getDefault());
        }

        try {
            // Swaps the main thread's StrictMode policy for one that permits all operations, so
            // work on this thread is not flagged; any exception here is only printed.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.setupUi(getWindow().getDecorView(), this);

        //Stored the tag from previous activity
        if (getIntent() != null) {
            // A "google" tag means the caller passed coordinates as string extras; any other tag
            // falls back to LocationHelper's current fix.
            tag = getIntent().getExtras().getString("tag");
            if (tag.equalsIgnoreCase("google")) {
                latitude = getIntent().getExtras().getString("latitude");
                longitude = getIntent().getExtras().getString("longitude");
                getIntent().getExtras().getString("location");
            } else {
                // Coordinates are kept as strings because they go out as request params and intent
                // extras, e.g. 36.75 becomes "36.75".
                latitude = String.valueOf(LocationHelper.getInstance().currentLocation.getLatitude());
                longitude = String.valueOf(LocationHelper.getInstance().currentLocation.getLongitude());
            }
        }

        //back button
        backLayout = (RelativeLayout) findViewById(R.id.activity_delivery_location_LAY_back);
        // Back handling is delegated to BackClickListener, which gets this activity.
        backLayout.setOnClickListener(new BackClickListener(this));

        locationStore = new CartManager(this);
        networkChecker = new NetworkChecker(this);
        addressPrefs = new SessionManager(this);
        //layout
        homeLayout = (LinearLayout) findViewById(R.id.activity_delivery_location_LAY_home);
        workLayout = (LinearLayout) findViewById(R.id.activity_delivery_location_LAY_work);
        othersLayout = (LinearLayout) findViewById(R.id.activity_delivery_location_LAY_others);
        inputLayout = (RelativeLayout) findViewById(R.id.activity_delivery_location_LAY_input);
        markerImage = (ImageView) findViewById(R.id.activity_delivery_location_IMG_marker);
        optionsLayout = (LinearLayout) findViewById(R.id.activity_delivery_location_LAY_options);
        addressText = (TextView) findViewById(R.id.activity_delivery_location_TXT_set_address);
        skipText = (CustomTextView) findViewById(R.id.activity_deliverylocation_TXT_skip);
        cancelText = (CustomTextView) findViewById(R.id.activity_delivery_location_TXT_cancel);

        flatNoInput = (CustomEdittext) findViewById(R.id.activity_deliverylocation_ET_flatno);
        landmarkInput = (CustomEdittext) findViewById(R.id.activity_deliverylocation_ET_landmark);
        othersInput = (CustomEdittext) findViewById(R.id.activity_delivery_location_ET_input_others);
        saveButton = (CustomButton) findViewById(R.id.activity_delivery_location_BTN_save);

        //icons
        homeIcon = (ImageView) findViewById(R.id.activity_delivery_location_IMG_home);
        workIcon = (ImageView) findViewById(R.id.activity_delivery_location_IMG_work);
        ImageView othersIcon = (ImageView) findViewById(R.id.activity_delivery_location_IMG_others);

        //text
        othersLabel = (CustomTextView) findViewById(R.id.activity_delivery_location_TXT_others);
        homeLabel = (CustomTextView) findViewById(R.id.activity_delivery_location_TXT_home);
        workLabel = (CustomTextView) findViewById(R.id.activity_delivery_location_TXT_work);

        //view
        homeLine = findViewById(R.id.activity_delivery_location_VW_home);
        workLine = findViewById(R.id.activity_delivery_location_VW_work);
        othersLine = findViewById(R.id.activity_delivery_location_VW_others);

        //load the location layout
        currentLocationLayout = (LinearLayout) findViewById(R.id.activity_delivery_location_LAY_current);
        slidingContainer = (RelativeLayout) findViewById(R.id.slidingContainer);
        findViewById(R.id.transparentView);

        //marker drop animation
        fallingAnim = AnimationUtils.loadAnimation(this, R.anim.falling);
        // Starts the drop animation on the static marker image as soon as the layout is ready.
        markerImage.startAnimation(fallingAnim);

        //connect the google api client
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        googleApiClient = builder.build();
        googleApiClient.connect();

        try {
            // Tags that already hold a saved address are greyed to #B5B4B3 with disabled icons,
            // while free tags get empty icons and a #575757 line; a missing drawable is caught and
            // printed.
            if (addressPrefs.hasHomeAddress()) {
                homeLabel.setTextColor(Color.parseColor("#B5B4B3"));
                homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_location_disabled));
                homeLine.setBackgroundColor(Color.parseColor("#B5B4B3"));
            } else {
                homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_disable));
                homeLine.setBackgroundColor(Color.parseColor("#575757"));
            }

            if (addressPrefs.hasWorkAddress()) {
                workLabel.setTextColor(Color.parseColor("#B5B4B3"));
                workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_disabled));
                workLine.setBackgroundColor(Color.parseColor("#B5B4B3"));
            } else {
                workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_empty));
                workLine.setBackgroundColor(Color.parseColor("#575757"));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        //Edit Text list
        othersInput.setOnFocusChangeListener(new OthersFocusListener(this));
        othersInput.addTextChangedListener(new OthersTextWatcher(this));

        //Adding listener to the instantiated layout
        homeLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        // The current-location row uses its own listener instead of going through onClick.
        currentLocationLayout.setOnClickListener(new CurrentLocationClickListener(this));
        addressText.setOnClickListener(this);
        flatNoInput.addTextChangedListener(new FlatNoWatcher(this));
        landmarkInput.addTextChangedListener(new LandmarkWatcher(this));

        //initializing map
        try {
            // The map loads asynchronously and onMapReady runs later; if the fragment lookup or
            // cast fails, the exception is printed and map stays null.
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Preselects the first tag with no saved address: home, then work, else others. For
        // example, with home saved and work free, the work branch of onClick runs and addressType
        // becomes "work".
        if (!addressPrefs.hasHomeAddress()) {
            homeLayout.performClick();
        } else if (!addressPrefs.hasWorkAddress()) {
            workLayout.performClick();
        } else {
            othersLayout.performClick();
        }

        // Loaded last because only the marker drag listener uses them, and that listener can only
        // fire after the map is ready.
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The API client is disconnected before super.onDestroy so that the connection does not
        // outlive the activity.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The sliding-panel callbacks required by PanelSlideListener have empty bodies.
     */
    @Override
    public void onPanelSlide(View view, float v) { }

    @Override
    public void onPanelCollapsed(View view) { }

    @Override
    public void onPanelExpanded(View view) { }

    @Override
    public void onPanelAnchored(View view) { }

    /**
     * Stores the map, turns off the my-location layer and shows zoom controls, positions the first
     * marker from the intent tag and registers the drag listener. A SecurityException thrown by
     * the map calls is caught and printed, so setup stops at the failing call.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            map = googleMap;
            // configure the map through its delegate
            googleMap.setMyLocationEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(true);

            if (!tag.equalsIgnoreCase("google")) {
                moveToCurrentLocation();
            } else {
                // Parses the passed-in strings, e.g. "36.7" to 36.7; CameraPosition takes target,
                // zoom 17, tilt 0 and bearing 0.
                LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                addMarker(cameraPosition.target);
                // The geocode result comes back through addressListener, which hands the address
                // text to an AddressRunnable on the UI thread.
                new ReverseGeocodeTask(this, cameraPosition.target.latitude, cameraPosition.target.longitude, addressListener).execute();
            }

            // Drag handling keeps the stored coordinates and the address text in step with the
            // marker position.
            map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragEnd(final Marker marker) {
                    // The bottom container returns once the drag ends, whether or not the marker
                    // matches or the device is online.
                    slidingContainer.startAnimation(slideUpAnim);
                    // Only the newest marker counts; older markers left on the map by earlier
                    // addMarker calls are ignored.
                    if (marker.equals(SaveDeliveryActivity.this.marker)) {
                        // When offline, the marker moves but latitude, longitude and the address
                        // text keep their previous values and no geocode is started.
                        if (networkChecker.isConnected()) {
                            // Hiding skip after a drag means only the save path can be used for a
                            // moved pin.
                            skipText.setVisibility(View.GONE);
                            LatLng latLng = marker.getPosition();
                            CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            final double lat = marker.getPosition().latitude;
                            final double lng = marker.getPosition().longitude;
                            latitude = String.valueOf(lat);
                            longitude = String.valueOf(lng);
                            // Resets the text to the placeholder string; the save branch compares
                            // against this placeholder and refuses to submit until the geocode
                            // result replaces it.
                            addressText.setText(getResources().getString(R.string.activity_delivery_location_TXT_set_address));
                            // The geocode waits 500 ms on the main looper; lat and lng are
                            // captured as finals, so a later drag cannot change this request's
                            // coordinates.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new ReverseGeocodeTask(SaveDeliveryActivity.this, lat, lng, addressListener).execute();
                                }
                            }, 500);
                        }

                    }
                }

                @Override
                public void onMarkerDragStart(Marker marker) {
                    // Hides the bottom container while the marker is being dragged.
                    slidingContainer.startAnimation(slideDownAnim);
                }

                @Override
                public void onMarkerDrag(Marker marker) { }
            });

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a latitude or longitude of exactly 0.0 as no fix and shows the enable-GPS toast
     * without moving the camera or adding a marker. It uses map, so it must only run after
     * onMapReady.
     */
    public void moveToCurrentLocation() {
        if ((LocationHelper.getInstance().currentLocation.getLatitude() == 0.0) || (LocationHelper.getInstance().currentLocation.getLongitude() == 0.0)) {
            Toast.makeText(SaveDeliveryActivity.this, getResources().getString(R.string.alert_gpsEnable), Toast.LENGTH_LONG).show();
        } else {
            LatLng latLng = new LatLng(LocationHelper.getInstance().currentLocation.getLatitude(), LocationHelper.getInstance().currentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            addMarker(cameraPosition.target);
            new ReverseGeocodeTask(this, cameraPosition.target.latitude, cameraPosition.target.longitude, addressListener).execute();
        }
    }

    /**
     * Each call adds a new draggable marker and repoints the marker field to it; only
     * onActivityResult clears the map first. requireNonNull throws at once if the map returned no
     * marker. The icon is looked up by the drawable name "pin_adress".
     */
    public final void addMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        marker = map.addMarker(markerOptions);
        Objects.requireNonNull(marker);
        // make the marker draggable through its delegate
        marker.setDraggable(true);
        marker.setIcon(BitmapDescriptorFactory.fromResource(getResources().getIdentifier("pin_adress", "drawable", getPackageName())));
    }

    /**
     * Dispatches on view id: the three tag rows change the selection, cancel closes the custom
     * label input, skip stores the pin locally, save checks the inputs and posts them, and the
     * address text opens autocomplete.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_delivery_location_LAY_home: {

                // A home tag that is already saved only raises an alert, leaving addressType and
                // the styling as they were.
                if (addressPrefs.hasHomeAddress()) {
                    AppUtils.showAlert(this, getResources().getString(R.string.already_TXT_home_address), ActivityCallback.DEFAULT_ALERT);
                } else {
                    addressType = "home";
                    addressChosen = true;
                    if (!addressPrefs.hasWorkAddress()) {
                        workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_empty));
                        workLine.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    }
                    // White text marks the selected tag. Other labels are reset to #9C9C9C only
                    // when they are currently white, so labels greyed to #B5B4B3 for saved tags
                    // keep that colour.
                    homeLabel.setTextColor(Color.parseColor("#ffffff"));
                    if (workLabel.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        workLabel.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    if (othersLabel.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        othersLabel.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    // An open_red tint marks the selected row; setting a null tint clears the
                    // highlight from the other two rows.
                    ViewCompat.setBackgroundTintList(homeLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                    ViewCompat.setBackgroundTintList(workLayout, null);
                    ViewCompat.setBackgroundTintList(othersLayout, null);

                    homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_filled));
                    homeLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                    othersLine.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner));
                }
                break;
            }

            case R.id.activity_delivery_location_LAY_work: {

                if (addressPrefs.hasWorkAddress()) {
                    AppUtils.showAlert(this, getResources().getString(R.string.already_TXT_work_address), ActivityCallback.DEFAULT_ALERT);
                } else {
                    // Mirrors the home branch with the roles of home and work swapped.
                    addressType = "work";
                    addressChosen = true;
                    if (!addressPrefs.hasHomeAddress()) {
                        homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_disable));
                        homeLine.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    }
                    workLabel.setTextColor(Color.parseColor("#ffffff"));
                    if (homeLabel.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        homeLabel.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    if (othersLabel.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        othersLabel.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    ViewCompat.setBackgroundTintList(workLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                    ViewCompat.setBackgroundTintList(homeLayout, null);
                    ViewCompat.setBackgroundTintList(othersLayout, null);

                    workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_filled));
                    workLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                    othersLine.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner));
                }
                break;
            }
            case R.id.activity_delivery_location_LAY_others: {
                // Sets addressChosen but not addressType; because the input is now visible, the
                // save branch takes the type from othersInput.
                addressChosen = true;
                Animation slideLeftOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_out);
                optionsLayout.startAnimation(slideLeftOut);
                optionsLayout.setVisibility(View.GONE);
                Animation slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                inputLayout.setVisibility(View.VISIBLE);
                inputLayout.startAnimation(slideInLeft);
                saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner));
                othersLine.setBackgroundColor(getResources().getColor(R.color.main_color));

                // Free home and work tags fall back to their empty icons; saved ones keep the
                // disabled look set in onCreate.
                if (!addressPrefs.hasHomeAddress()) {
                    homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_disable));
                    homeLine.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                }
                if (!addressPrefs.hasWorkAddress()) {
                    workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_empty));
                    workLine.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                }

                othersLabel.setTextColor(Color.parseColor("#ffffff"));
                if (workLabel.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                    workLabel.setTextColor(Color.parseColor("#9C9C9C"));
                }
                if (homeLabel.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                    homeLabel.setTextColor(Color.parseColor("#9C9C9C"));
                }

                ViewCompat.setBackgroundTintList(workLayout, null);
                ViewCompat.setBackgroundTintList(homeLayout, null);
                ViewCompat.setBackgroundTintList(othersLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));

                break;
            }

            case R.id.activity_delivery_location_TXT_cancel: {
                // Cancel sets the type to "others", clears the label and shows the options row
                // again. addressChosen stays true, so saving right after cancel submits "others".
                addressType = "others";
                Animation slideRightOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                inputLayout.startAnimation(slideRightOut);
                othersInput.setText("");
                inputLayout.setVisibility(View.GONE);
                Animation slideInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);
                optionsLayout.setVisibility(View.VISIBLE);
                optionsLayout.startAnimation(slideInRight);
                break;
            }

            case R.id.activity_deliverylocation_TXT_skip: {

                // Called from a click handler already on the UI thread, runOnUiThread runs this at
                // once. The pin is stored only locally, and the broadcast's ADDRESSTYPE is the
                // current-location label string, not addressType.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locationStore.saveDeliveryLocation(latitude, longitude, addressText.getText().toString().trim(), addressType);

                        // Closes the search screen through its static reference when one is set,
                        // so both screens leave together.
                        if (LocationSearchActivity.currentActivity != null) {
                            LocationSearchActivity.currentActivity.finish();
                        }
                        Intent intent = new Intent();
                        // The broadcast is limited to this app's package by setPackage; save
                        // success sends the same action.
                        intent.setAction("com.finish.savedeliverypage");
                        intent.setPackage(getPackageName());
                        intent.putExtra("LATITUDE", latitude);
                        intent.putExtra("LONGITUDE", longitude);
                        intent.putExtra("LOCATION", addressText.getText().toString().trim());
                        intent.putExtra("ADDRESSTYPE", getString(R.string.activity_location_search_TXT_currentlocation));
                        sendBroadcast(intent);
                        finish();
                    }
                });

                break;
            }

            case R.id.activity_delivery_location_BTN_save: {

                // Checks run in order: a tag is chosen, the custom label is not "home" or "work",
                // the type is resolved, the geocode has finished, and the network is up. Each
                // failure shows a message and stops with break.
                if (!addressChosen) {
                    AppUtils.showInfo(this, getResources().getString(R.string.valid_address_type_text));
                    break;
                }

                // Matched case-insensitively, so "Home" or "WORK" typed as a custom label is
                // refused in favour of the real tags.
                if (othersInput.getText().toString().equalsIgnoreCase("home")) {
                    AppUtils.showAlert(this, getResources().getString(R.string.home_TXT_tag), ActivityCallback.DEFAULT_ALERT);
                    break;
                }

                if (othersInput.getText().toString().equalsIgnoreCase("work")) {
                    AppUtils.showAlert(this, getResources().getString(R.string.work_TXT_tag), ActivityCallback.DEFAULT_ALERT);
                    break;
                }

                // An empty custom label is saved as "others"; any other text, e.g. "Gym", is used
                // exactly as typed.
                if (inputLayout.getVisibility() == View.VISIBLE) {
                    if (othersInput.getText().toString().length() == ZERO_INT) {
                        addressType = "others";
                    } else {
                        addressType = othersInput.getText().toString();
                    }
                }
                // While the placeholder is still shown, a reverse geocode is pending, so the user
                // is asked to wait.
                if (addressText.getText().toString().trim().equals(getString(R.string.activity_delivery_location_TXT_set_address))) {
                    AppUtils.showInfo(this, getResources().getString(R.string.wait_address));
                    break;
                }
                try {
                    if (networkChecker.isConnected()) {
                        // The endpoint is the BASE_URL string resource followed by the
                        // DELIVERY_LOCATION_SUBMIT_URL string resource.
                        submitAddress(getString(R.string.BASE_URL) + getString(R.string.DELIVERY_LOCATION_SUBMIT_URL));
                    } else {
                        AppUtils.showError(SaveDeliveryActivity.this, getResources().getString(R.string.nointernet_text));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }


            }
            break;
            case R.id.activity_delivery_location_TXT_set_address: {
                // Opens full-screen Places autocomplete limited to the rectangle between the given
                // south-west and north-east corners; request code 1 is matched in
                // onActivityResult.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, placeFields)
                        .setLocationRestriction(RectangularBounds.newInstance(new LatLng(21.370182, -012.3763037),
                                new LatLng(37.8259472, 011.6835363))).build(this);
                startActivityForResult(intent, 1);
                break;
            }
        }

    }

    /**
     * On a successful pick, the map is recentred on the place and the stored coordinates and
     * address text are set straight from the Place, with no reverse geocode. An error result only
     * logs its status, and a cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("Succes", "Place: " + place.getLatLng() + " " + place.getAddress());
                LatLng latLng = place.getLatLng();
                CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Clearing before addMarker removes every earlier marker, so only the picked
                // location stays on the map.
                map.clear();
                addMarker(cameraPosition.target);
                double lat = place.getLatLng().latitude;
                double lng = place.getLatLng().longitude;
                latitude = String.valueOf(lat);
                longitude = String.valueOf(lng);
                // Writing the place address here removes the placeholder, so save can go ahead at
                // once.
                addressText.setText(place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("Error", status.getStatusMessage());
            }
        }
    }


    /**
     * Used to submit the address given by the user
     *
     * @param url is used to store the url value
     */
    public final void submitAddress(String url) {
        // A new LoadingDialog is made for each submit and shown while the request runs; both
        // callbacks dismiss it.
        progressDialog = new LoadingDialog(this);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the user id from the session, the resolved type, the trimmed address text and the
        // coordinate strings; door_no and landmark are sent as the fixed string "0".
        params.put("user_id", addressPrefs.getUser().getUserId());
        params.put("type", addressType);
        params.put("address", addressText.getText().toString().trim());
        params.put("door_no", "0");
        params.put("landmark", "0");
        params.put("lng", longitude);
        params.put("lat", latitude);

        apiRequest = new ApiRequest(this);
        // Posts the params through ApiRequest; onSuccess receives the raw response body and
        // onError takes no arguments.
        apiRequest.sendRequest(url, Request.Method.POST, params, new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    Log.e("response", json.toString(1));
                    // status is compared through toString, so both {"status":1} and {"status":"1"}
                    // count as success. Any other value shows the errors field, e.g.
                    // {"status":0,"errors":"..."}.
                    if (json.get("status").toString().equalsIgnoreCase("1")) {
                        if (LocationSearchActivity.currentActivity != null) {
                            LocationSearchActivity.currentActivity.finish();
                        }
                        Intent intent = new Intent();
                        intent.setAction("com.finish.savedeliverypage");
                        intent.setPackage(getPackageName());
                        intent.putExtra("LATITUDE", latitude);
                        intent.putExtra("LONGITUDE", longitude);
                        intent.putExtra("LOCATION", addressText.getText().toString().trim());
                        // Unlike skip, the broadcast carries the resolved addressType, e.g. "home"
                        // or a custom label.
                        intent.putExtra("ADDRESSTYPE", addressType);
                        sendBroadcast(intent);
                        finish();

                    } else {
                        AppUtils.showError(SaveDeliveryActivity.this, json.get("errors").toString());
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key is only printed; the dismissal below sits
                    // outside the try, so the dialog still closes.
                    e.printStackTrace();
                }

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError() {
                // A failed request only closes the dialog and shows the user no message.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Field initialisers run when the activity is constructed, so this listener exists before
     * onMapReady passes it to ReverseGeocodeTask. Inside it, this means the callback, which is
     * what AddressRunnable receives along with the address.
     */
    public AddressCallback addressListener = new AddressCallback() {
        @Override
        public void onAddressFound(String address) {
            System.out.println("-------------------addreess----------------0" + address);
            try {
                AddressRunnable addressRunnable = new AddressRunnable(this, address);
                // Posting to the UI thread lets the callback run from a background thread while
                // the view update still happens on the main thread.
                runOnUiThread(addressRunnable);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Connection results of googleApiClient are not acted on; the map and stored coordinates do
     * not depend on them.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
