/*
 * Lets the user pick a map location and an address label (home, work or a custom name), then posts
 * it to the server as a new or edited saved address. onCreate reads optional intent extras
 * (address id, type, initial coordinates), styles the label choices from SessionManager's
 * home/work flags and requests the map. onMapReady then centres the camera, drops a draggable pin
 * and starts a reverse geocode whose callback fills setAddressText. Dragging the pin or picking a
 * Places Autocomplete result updates the shared latitude/longitude strings and the address text,
 * while onClick keeps addressType and addressSelected in step with the chosen label. Saving needs
 * a chosen label and a resolved address text; submitAddress then posts these fields and, on status
 * "1", broadcasts two finish actions, one carrying the address as JSON, and closes the page.
 */
package com.lantevex.yassirfoodclient.activities.account;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import food.client.core.ui.address.BackButtonListener;
import food.client.core.ui.address.CurrentLocationClickListener;
import app.food.client.activities.location.OthersFocusListener;
import app.food.client.activities.location.OthersTextWatcher;
import food.client.core.ui.address.SetAddressRunnable;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.geo.AddressCallback;
import app.food.core.location.LocationHelper;
import app.food.client.geo.ReverseGeocodeTask;
import app.food.client.base.BaseActivity2;
import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;
import com.lantevex.yassirfoodclient.slidinguppanel.SlidingUpPanelLayout;
import com.lantevex.yassirfoodclient.utils.CustomMapFragment;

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
 * Page to add saved address .
 */

public class AddAddressActivity extends BaseActivity2 implements SlidingUpPanelLayout.PanelSlideListener, View.OnClickListener, OnMapReadyCallback, ActivityCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {



    /**
     * Checked at the end of a pin drag and before saving. With no connection, a drag leaves the
     * coordinates and text unchanged, and a save shows an error instead of posting.
     */
    public NetworkChecker connectionChecker;

    /**
     * Null until onMapReady stores it. placeMarker and onActivityResult call methods on it
     * directly, so they rely on the map having been delivered first.
     */
    public GoogleMap googleMap;
    /**
     * Coordinates posted with a save, kept as strings. They hold whichever was set last: the
     * initial extras, the current location, the end of a pin drag or an autocomplete result. If
     * none of these ran, the empty defaults are posted as they are.
     */
    public String latitude = "", longitude = "";


    /**
     * Free-text label for a custom address. On save its text becomes addressType when the input
     * panel is visible. "home" or "work" typed here, in any case, blocks the save with a dialog.
     */
    public EditText othersInput;
    public Button saveButton;

    public RelativeLayout slidingContainer;
    public LinearLayout homeLayout, workLayout, othersLayout, optionsLayout,currentLocationLayout;
    public RelativeLayout inputLayout;

    public View homeView, workView, othersView;
    public TextView homeText, workText, othersText, setAddressText, skipText, cancelText;
    public ImageView homeIcon, workIcon;
    /**
     * Posted as the address type: "home", "work", "others" or the custom label text. It can be
     * null when the intent's extras lack "address_type"; onCreate's null check then falls through
     * to the automatic label choice.
     */
    public String addressType = "";
    /**
     * The pin most recently added by placeMarker. The drag listener ignores any marker that is not
     * this one.
     */
    public Marker pinMarker;

    /**
     * Coordinates taken from the launching intent. Either may be null or empty, and in both cases
     * onMapReady falls back to LocationHelper's current location.
     */
    public String initialLongitude = "", initialLatitude = "";

    /**
     * Supplies the user id for submissions and the flags saying whether a home or work address
     * already exists. Those flags decide which labels are greyed out and which one onCreate picks
     * automatically.
     */
    public SessionManager userAddressStore;
    /**
     * Replaced with a new LoadingDialog on each submitAddress call. The request callbacks dismiss
     * whichever instance the field holds when they run.
     */
    public LoadingDialog progressDialog;
    /**
     * Played on slidingContainer: slide down when a pin drag starts and slide up when it ends.
     * Loaded at the end of onCreate.
     */
    public Animation slideUpAnimation, slideDownAnimation;

    /**
     * Gate for saving: while false, the save button only shows a warning. Clicking any label sets
     * it, and so does onCreate when the intent brings a non-empty type. Nothing in this class sets
     * it back to false.
     */
    public boolean addressSelected = false;

    /**
     * A non-empty value means an existing address is being edited: it selects the edit URL and is
     * posted as address_id. Null and empty both mean a new address.
     */
    public String addressId = "";

    /**
     * Fields requested from Places Autocomplete. onActivityResult reads exactly these two from the
     * returned Place: the coordinates for the pin and the formatted address for setAddressText.
     */
    public List<com.google.android.libraries.places.api.model.Place.Field> placeFields = Arrays.asList(com.google.android.libraries.places.api.model.Place.Field.LAT_LNG,
            com.google.android.libraries.places.api.model.Place.Field.ADDRESS);

    /**
     * Receives the text of the reverse geocode started in onMapReady and shows it in
     * setAddressText. That text is what submitAddress later posts as "address".
     */
    public AddressCallback addressCallback = new AddressCallback() {
        @Override
        public void onAddressReceived(String name) {
            System.out.println("-------------------addreess----------------0" + name);
          setAddressText.setText(name);

        }
    };

    /**
     * Resume activity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Module to handle Map Fragment.
     */

    @Override
    public void onMapReady(GoogleMap map) {
        // Only SecurityException is handled here; other exceptions from the map calls below
        // propagate to the caller.
        try {


                // Stored before placeMarker is called, because placeMarker adds the pin through
                // this field.
                googleMap = map;
                googleMap.getUiSettings().setZoomControlsEnabled(true);


                // The intent coordinates are used only when both are non-null and non-empty, and
                // the camera then zooms to 17. Every other case centres on the current location at
                // zoom 17.5.
                if (initialLatitude != null && initialLongitude != null) {
                    if (!initialLongitude.equalsIgnoreCase("") && !initialLatitude.equalsIgnoreCase("")) {
                        LatLng location = new LatLng(Double.parseDouble(initialLatitude), Double.parseDouble(initialLongitude));
                        CameraPosition cameraPosition = new CameraPosition(location, 17, 0, 0);
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        placeMarker(cameraPosition.target);
                        // The strings are copied exactly as the extras gave them rather than
                        // rebuilt from the parsed doubles, so "1.50" is posted as "1.50", where
                        // String.valueOf would give "1.5".
                        longitude = initialLongitude;
                        latitude = initialLatitude;
                        double lat = cameraPosition.target.latitude;
                        double lang = cameraPosition.target.longitude;

                        // The address text resolves asynchronously; setAddressText changes only
                        // when addressCallback fires.
                        ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask(AddAddressActivity.this, lat, lang, addressCallback);
                        reverseGeocodeTask.execute();

                    } else {
                        // This branch needs LocationHelper's currentLocation to be non-null. The
                        // pin's position is what a save sends.
                        LatLng location = new LatLng(LocationHelper.getInstance().currentLocation.getLatitude(), LocationHelper.getInstance().currentLocation.getLongitude());
                        CameraUpdate locationUpdate;
                        locationUpdate = CameraUpdateFactory.newLatLng(location);
                        Objects.requireNonNull(locationUpdate, "null reference");
                        LatLng latLng = new LatLng(LocationHelper.getInstance().currentLocation.getLatitude(), LocationHelper.getInstance().currentLocation.getLongitude());
                        CameraPosition cameraPosition = new CameraPosition(latLng, 17.5f, 0, 0);
                        // moveCamera jumps to the location at once, then animateCamera zooms in to
                        // 17.5 from there.
                        googleMap.moveCamera(locationUpdate);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                        googleMap.animateCamera(cameraUpdate);
                        placeMarker(cameraPosition.target);
                        double lat = cameraPosition.target.latitude;
                        double lang = cameraPosition.target.longitude;
                        // Unlike the intent branch, these strings come from String.valueOf of the
                        // doubles.
                        latitude = String.valueOf(lat);
                        longitude = String.valueOf(lang);

                        ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask(AddAddressActivity.this, lat, lang, addressCallback);
                        reverseGeocodeTask.execute();
                    }
                } else {
                    // Reached when either initial coordinate is null, for example when extras came
                    // without "longi" or "latit". The steps match the empty-string branch above
                    // and likewise read LocationHelper's currentLocation.
                    LatLng location = new LatLng(LocationHelper.getInstance().currentLocation.getLatitude(), LocationHelper.getInstance().currentLocation.getLongitude());
                    CameraUpdate locationUpdate;
                    locationUpdate = CameraUpdateFactory.newLatLng(location);
                    Objects.requireNonNull(locationUpdate, "null reference");
                    LatLng latLng = new LatLng(LocationHelper.getInstance().currentLocation.getLatitude(), LocationHelper.getInstance().currentLocation.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition(latLng, 17.5f, 0, 0);
                    googleMap.moveCamera(locationUpdate);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    googleMap.animateCamera(cameraUpdate);
                    placeMarker(cameraPosition.target);
                    double lat = cameraPosition.target.latitude;
                    double lang = cameraPosition.target.longitude;
                    latitude = String.valueOf(lat);
                    longitude = String.valueOf(lang);

                    ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask(AddAddressActivity.this, lat, lang, addressCallback);
                    reverseGeocodeTask.execute();

                }


            // Pin drags refine the location. Starting a drag slides the panel down. Ending it
            // slides the panel back up and, when online, re-centres the camera and schedules the
            // address lookup.
            googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker) {

                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    slidingContainer.startAnimation(slideUpAnimation);
                    // Only the current pinMarker counts. Offline, the panel still slides up, but
                    // latitude, longitude and the address text keep their earlier values.
                    if (marker.equals(pinMarker) && connectionChecker.isConnected()) {
                        skipText.setVisibility(View.GONE);
                        LatLng latLng = marker.getPosition();
                        CameraPosition cameraPosition = new CameraPosition(latLng, 17f, 0, 0);
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition((cameraPosition)));
                        double mlatitude = marker.getPosition().latitude;
                        double mlongitude = marker.getPosition().longitude;
                        latitude = String.valueOf(mlatitude);
                        longitude = String.valueOf(mlongitude);

                        // Resetting the text to the "set address" string makes a save press show
                        // the wait warning until the text is replaced with another value.
                        setAddressText.setText(getResources().getString(R.string.activity_delivery_location_TXT_set_address));

                        Handler handler = new Handler();
                        // The dropped coordinates go to SetAddressRunnable after a 500 ms delay,
                        // through a Handler created on the thread running this callback.
                        handler.postDelayed(new SetAddressRunnable(AddAddressActivity.this,mlatitude,mlongitude), 500);

                    }

                }

                @Override
                public void onMarkerDragStart(Marker marker) {
                    slidingContainer.startAnimation(slideDownAnimation);
                }
            });
          } catch (SecurityException e) {
          e.printStackTrace();

        }
    }

    /**
     * This method is used to place marker on google map.
     * @param location - location where marker has to placed.
     */
    public final void placeMarker(LatLng location) {

        // Adds a new draggable pin and stores it as pinMarker. The previous marker is not removed
        // here, so a caller that wants a single pin clears the map first, as onActivityResult
        // does. googleMap must already be set.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(location);
        pinMarker = googleMap.addMarker(markerOptions);
        pinMarker.setDraggable(true);
        // The icon is looked up by the resource name "pin_adress" at run time. getIdentifier
        // returns 0 when no drawable has that name.
        pinMarker.setIcon(BitmapDescriptorFactory.fromResource(getResources().getIdentifier("pin_adress", "drawable", getPackageName())));

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * This method get the place object contains the selected location to show it on map(by placing marker)
     * @param requestCode -request code
     * @param resultCode -  result code
     * @param data - intent data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 is the request code onClick uses when it launches the autocomplete screen; results
        // with other codes only go to the superclass.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("Succes", "Place: " + place.getLatLng() + " " + place.getAddress());
                LatLng latLng = place.getLatLng();
                CameraPosition cameraPosition = new CameraPosition(latLng, 17, 0, 0);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition((cameraPosition)));

                // Clearing before placeMarker removes the old pin, so only the chosen place is
                // marked.
                googleMap.clear();
                placeMarker(cameraPosition.target);

                // Both the coordinates and the address text come from the Place itself, so this
                // path starts no reverse geocode.
                double latitude = Objects.requireNonNull(place.getLatLng()).latitude;
                double longitude = Objects.requireNonNull(place.getLatLng()).longitude;
                // "this." is needed because the local doubles above shadow the fields of the same
                // names.
                this.latitude = String.valueOf(latitude);
                this.longitude = String.valueOf(longitude);

                setAddressText.setText(place.getAddress());


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                String statusMessage = Autocomplete.getStatusFromIntent(data).getStatusMessage();
                // An error status without a message is logged as "null".
                Log.i("Error", String.valueOf(statusMessage));
            }
        }
    }

    /**
     * OnClick method.
     * @param view - view affected by onClick event.
     */
    @Override
    public void onClick(View view) {

        // Each label case updates the state (addressType, addressSelected) and the visuals
        // together. The chosen label gets white text, the open_red tint and main_color on its
        // underline view; the other labels lose the tint and their white text turns grey.
        switch (view.getId()) {

            case R.id.actvity_manage_add_address_LAY_home:
                // A label this user already has can't be chosen again; the dialog shows and no
                // state changes.
                if (userAddressStore.hasHomeAddress()) {
                    //Display a dialog
                    AppUtils.showDialog(AddAddressActivity.this, getResources().getString(R.string.already_TXT_home_address),ActivityCallback.DEFAULT_ACTION);
                } else {
                    addressType = "home";
                    addressSelected = true;

                    // The work icon is reset only when no work address exists; otherwise it keeps
                    // the disabled styling from onCreate.
                    if (!userAddressStore.hasWorkAddress()) {
                        workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_empty));
                        workView.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    }

                    homeText.setTextColor(Color.parseColor("#ffffff"));

                    // Only text that is currently white turns grey, so a label drawn as existing
                    // (#B5B4B3 in onCreate) keeps its colour.
                    if (workText.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        workText.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    if (othersText.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        othersText.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_filled));
                    homeView.setBackgroundColor(getResources().getColor(R.color.main_color));
                    othersView.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    ViewCompat.setBackgroundTintList(homeLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                    ViewCompat.setBackgroundTintList(workLayout, null);
                    ViewCompat.setBackgroundTintList(othersLayout, null);
                    saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner));
                }
                break;

            case R.id.actvity_manage_add_address_LAY_work:
                if (userAddressStore.hasWorkAddress()) {
                    //Display a dialog
                    AppUtils.showDialog(AddAddressActivity.this, getResources().getString(R.string.already_TXT_work_address),ActivityCallback.DEFAULT_ACTION);
                } else {

                    addressType = "work";
                    addressSelected = true;

                    if (!userAddressStore.hasHomeAddress()) {
                        homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_disable));
                        homeView.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    }
                    workText.setTextColor(Color.parseColor("#ffffff"));
                    if (homeText.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        homeText.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    if (othersText.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                        othersText.setTextColor(Color.parseColor("#9C9C9C"));
                    }
                    workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_filled));
                    workView.setBackgroundColor(getResources().getColor(R.color.main_color));
                    othersView.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                    ViewCompat.setBackgroundTintList(workLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                    ViewCompat.setBackgroundTintList(homeLayout, null);
                    ViewCompat.setBackgroundTintList(othersLayout, null);
                    saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner));
                }
                break;

            // Swaps the options row out for the free-text input. addressType is not set here; on
            // save it is taken from the input, because the input panel is then visible.
            case R.id.actvity_manage_add_address_LAY_others:
                addressSelected = true;
                Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_out);
                optionsLayout.startAnimation(slideOut);
                optionsLayout.setVisibility(View.GONE);
                Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                inputLayout.setVisibility(View.VISIBLE);
                inputLayout.startAnimation(slideIn);
                saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner));
                othersView.setBackgroundColor(getResources().getColor(R.color.main_color));

                // Same reset rule as in the home and work cases: a label the user already has
                // keeps its disabled styling.
                if (!userAddressStore.hasHomeAddress()) {
                    homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_disable));
                    homeView.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                }
                if (!userAddressStore.hasWorkAddress()) {
                    workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_empty));
                    workView.setBackgroundColor(getResources().getColor(R.color.darkcolor_3));
                }

                othersText.setTextColor(Color.parseColor("#ffffff"));
                if (workText.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                    workText.setTextColor(Color.parseColor("#9C9C9C"));
                }
                if (homeText.getCurrentTextColor() == Color.parseColor("#ffffff")) {
                    homeText.setTextColor(Color.parseColor("#9C9C9C"));
                }
                ViewCompat.setBackgroundTintList(workLayout, null);
                ViewCompat.setBackgroundTintList(homeLayout, null);
                ViewCompat.setBackgroundTintList(othersLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                break;

            // Opens the full-screen Places Autocomplete, restricted to the fixed rectangular
            // bounds below. The pick comes back through onActivityResult with request code 1.
            case R.id.actvity_manage_add_address_TXT_set_address:
                List<com.google.android.libraries.places.api.model.Place.Field> fields = placeFields;


                RectangularBounds bounds = RectangularBounds.newInstance(
                        new LatLng(21.370182, -12.3763037),
                        new LatLng(37.8259472, 11.6835363));
                android.content.Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setLocationRestriction(bounds).build(this);
                startActivityForResult(intent, 1);

                break;

            case R.id.actvity_manage_add_address_TXT_cancel:
                // Returns from the custom-label input to the options row. addressSelected stays
                // true and the input is cleared, so a save right after this posts type "others".
                addressType = "others";
                Animation slideOut_cancel = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                inputLayout.startAnimation(slideOut_cancel);
                othersInput.setText("");
                inputLayout.setVisibility(View.GONE);
                Animation slideIn_cancel = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);
                optionsLayout.setVisibility(View.VISIBLE);
                optionsLayout.startAnimation(slideIn_cancel);
                break;

            // Checks run in this order: a label must be chosen, the custom text must not be "home"
            // or "work" in any case, the address text must be resolved, and the device must be
            // online.
            case R.id.actvity_manage_add_address_BTN_save:

                if (!addressSelected) {
                    AppUtils.showWarning(this, getResources().getString(R.string.valid_address_type_text));
                       } else if (othersInput.getText().toString().equalsIgnoreCase("home")) {
                    AppUtils.showDialog(AddAddressActivity.this, getResources().getString(R.string.home_TXT_tag),ActivityCallback.DEFAULT_ACTION);
                    } else if (othersInput.getText().toString().equalsIgnoreCase("work")) {
                    AppUtils.showDialog(AddAddressActivity.this, getResources().getString(R.string.work_TXT_tag),ActivityCallback.DEFAULT_ACTION);
                    } else {
                    // While the input panel is open its text is the type, so typing "Gym" posts
                    // "Gym"; an empty input posts "others".
                    if(inputLayout.getVisibility() == View.VISIBLE){
                        if(othersInput.getText().toString().length() == 0){
                            addressType = "others";
                        }else{
                            addressType = othersInput.getText().toString();
                        }
                    }
                    // setAddressText still showing the "set address" string means no resolved
                    // address is there yet, so the save is refused with a wait warning.
                    if (setAddressText.getText().toString().trim().equals(getString(R.string.activity_delivery_location_TXT_set_address))) {
                        AppUtils.showWarning(this, getResources().getString(R.string.wait_address));
                    } else {
                        try {
                            if (connectionChecker.isConnected()) {
                                // A null addressId and an empty one both go to the submit URL;
                                // only a non-empty id uses the edit URL, matching the address_id
                                // field added in submitAddress.
                                if (addressId != null) {
                                    if (addressId.equalsIgnoreCase("")) {
                                        submitAddress(getString(R.string.BASE_URL) + getString(R.string.DELIVERY_LOCATION_SUBMIT_URL));
                                    } else {
                                        submitAddress(getString(R.string.BASE_URL) + getString(R.string.DELIVERY_LOCATION_EDIT_URL));
                                    }
                                } else {
                                    submitAddress(getString(R.string.BASE_URL) + getString(R.string.DELIVERY_LOCATION_SUBMIT_URL));
                                }
                            } else {
                                AppUtils.showError(this, getResources().getString(R.string.nointernet_text));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            case R.id.actvity_manage_add_address_TXT_skip:
                break;
        }

    }

    /**
     * The activity is initially created here (get the intent data to know the origin of this page)
     *  attach the listeners
     *  get the current address type (if already available from the intent data )
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.actvity_manage_add_address);

        // allow everything on the main thread
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Places must be initialized before onClick builds the autocomplete intent. The check
        // skips initializing again when it has already been done.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.api_key), Locale.getDefault());
        }

        AppUtils.hideKeyboardOnTouch(getWindow().getDecorView(), AddAddressActivity.this);

        //Check if this page comes from the search page
        if (getIntent().getBooleanExtra("search",
                false)) {
            // Coming from the search page, the extras carry a type and coordinates but no
            // "addressid", so addressId stays empty and the save creates a new address.
            // requireNonNull throws if this intent has no extras at all.
            this.addressType = Objects.requireNonNull(getIntent().getExtras()).getString("address_type");
            this.initialLongitude = Objects.requireNonNull(getIntent().getExtras()).getString("longi");
            this.initialLatitude = Objects.requireNonNull(getIntent().getExtras()).getString("latit");
        } else if (getIntent().getExtras() != null) {
            // Any other extras are read as an edit. A missing key gives null, and the null checks
            // on addressId, addressType and the initial coordinates cover that case.
            this.addressId = getIntent().getExtras().getString("addressid");
            this.addressType = getIntent().getExtras().getString("address_type");
            this.initialLongitude = getIntent().getExtras().getString("longi");
            this.initialLatitude = getIntent().getExtras().getString("latit");
        }

        ((RelativeLayout) findViewById(R.id.actvity_manage_add_address_LAY_back)).setOnClickListener(new BackButtonListener(AddAddressActivity.this));

        // Both are created before the label styling and the performClick calls below, which read
        // the saved-address flags through userAddressStore.
        connectionChecker = new NetworkChecker(this);
        userAddressStore = new SessionManager(this);

        slidingContainer = (RelativeLayout) findViewById(R.id.actvity_manage_add_address_slidingContainer);

        setAddressText = (TextView) findViewById(R.id.actvity_manage_add_address_TXT_set_address);
        homeLayout = (LinearLayout) findViewById(R.id.actvity_manage_add_address_LAY_home);
        workLayout = (LinearLayout) findViewById(R.id.actvity_manage_add_address_LAY_work);
        othersLayout = (LinearLayout) findViewById(R.id.actvity_manage_add_address_LAY_others);
        inputLayout = (RelativeLayout) findViewById(R.id.actvity_manage_add_address_LAY_input);
        ImageView markerImage = (ImageView) findViewById(R.id.actvity_manage_add_address_IMG_marker);
        skipText = (TextView) findViewById(R.id.actvity_manage_add_address_TXT_skip);
        cancelText = (TextView) findViewById(R.id.actvity_manage_add_address_TXT_cancel);
        othersInput = (EditText) findViewById(R.id.actvity_manage_add_address_ET_input_others);
        saveButton = (Button) findViewById(R.id.actvity_manage_add_address_BTN_save);
        homeIcon = (ImageView) findViewById(R.id.actvity_manage_add_address_IMG_home);
        workIcon = (ImageView) findViewById(R.id.actvity_manage_add_address_IMG_work);
        othersText = (TextView) findViewById(R.id.actvity_manage_add_address_TXT_others);
        homeText = (TextView) findViewById(R.id.actvity_manage_add_address_TXT_home);
        workText = (TextView) findViewById(R.id.actvity_manage_add_address_TXT_work);
        optionsLayout = (LinearLayout) findViewById(R.id.activity_manage_add_address_LAY_options);

        currentLocationLayout=(LinearLayout)findViewById(R.id.actvity_manage_add_address_LAY_current);
        homeView = findViewById(R.id.actvity_manage_add_address_VW_home);
        workView = findViewById(R.id.actvity_manage_add_address_VW_work);
        othersView = findViewById(R.id.actvity_manage_add_address_VW_others);

        Animation pinAnimation = AnimationUtils.loadAnimation(this, R.anim.falling);
        markerImage.startAnimation(pinAnimation);

        // Labels the user already has are drawn greyed (#B5B4B3) with disabled icons; labels still
        // free get the empty icons and a #575757 underline.
        try {
            if (userAddressStore.hasHomeAddress()) {
                homeText.setTextColor(Color.parseColor("#B5B4B3"));
                homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_location_disabled));
                homeView.setBackgroundColor(Color.parseColor("#B5B4B3"));
            } else {
                homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_disable));
                homeView.setBackgroundColor(Color.parseColor("#575757"));
            }
            if (userAddressStore.hasWorkAddress()) {
                workText.setTextColor(Color.parseColor("#B5B4B3"));
                workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_disabled));
                workView.setBackgroundColor(Color.parseColor("#B5B4B3"));
            } else {
                workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_empty));
                workView.setBackgroundColor(Color.parseColor("#575757"));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        othersInput.setOnFocusChangeListener(new OthersFocusListener(this));

        othersInput.addTextChangedListener(new OthersTextWatcher(this));

        homeLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        setAddressText.setOnClickListener(this);
        currentLocationLayout.setOnClickListener(new CurrentLocationClickListener(this));

        //if it already comes with the address type, display that address type
        if (addressType != null) {
            if (addressType.equalsIgnoreCase("home")) {
                addressSelected = true;
                homeIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_filled, getTheme()));
                homeView.setBackgroundColor(getResources().getColor(R.color.main_color));
                homeText.setTextColor(Color.parseColor("#ffffff"));
                ViewCompat.setBackgroundTintList(homeLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                ViewCompat.setBackgroundTintList(workLayout, null);
                ViewCompat.setBackgroundTintList(othersLayout, null);
                saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner, getTheme()));

            } else if (addressType.equalsIgnoreCase("work")) {
                addressSelected = true;
                workIcon.setBackground(getResources().getDrawable(R.drawable.icon_work_filled, getTheme()));
                workView.setBackgroundColor(getResources().getColor(R.color.main_color));
                workText.setTextColor(Color.parseColor("#ffffff"));
                ViewCompat.setBackgroundTintList(homeLayout, null);
                ViewCompat.setBackgroundTintList(workLayout, ContextCompat.getColorStateList(getApplicationContext(), R.color.open_red));
                ViewCompat.setBackgroundTintList(othersLayout, null);
                saveButton.setBackground(getResources().getDrawable(R.drawable.bg_black_round_corner, getTheme()));

            } else if (!addressType.equals("")) {
                addressSelected = true;
            }
        }
        CustomMapFragment mapFragment = null;
        try {
            // The map is requested asynchronously, and the callback hands it to onMapReady. An
            // exception here, such as a missing fragment, is only printed, and no map callback is
            // registered.
            mapFragment = ((CustomMapFragment) getFragmentManager().findFragmentById(R.id.actvity_manage_add_address_MAP));
            mapFragment.getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no type from the intent a label is picked automatically: home if the user has none,
        // else work if none, else the custom input. performClick goes through onClick, so state
        // and styling match a real tap.
        if (addressType == null || addressType.equals("")) {
            if (!userAddressStore.hasHomeAddress()) {
                homeLayout.performClick();
            } else if (!userAddressStore.hasWorkAddress()) {
                workLayout.performClick();
            } else {
                othersLayout.performClick();
            }
        }



        // Used only by the pin drag listener that onMapReady installs.
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides the default back handling, this sends "com.finish.addresspage", the same action
        // a successful save broadcasts, so receivers registered for it react whichever way the
        // page is left.
        try {
            Intent intent = new Intent();
            intent.setAction("com.finish.addresspage");
            sendBroadcast(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelCollapsed(View panel) {


    }

    @Override
    public void onPanelExpanded(View panel) {


    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    /**
     * Submit addresses to server.
     * @param url
     */
    public final void submitAddress(String url) {
        // The dialog is shown before the request starts and is dismissed in both callbacks.
        progressDialog = new LoadingDialog(this);
        if (!progressDialog.isShowing())
            progressDialog.show();
        // Form fields for the POST. door_no and landmark are always "0", and the address is the
        // trimmed text in setAddressText.
        HashMap<String, String> details = new HashMap<>();

        details.put("user_id", userAddressStore.getUserDetails().getUserId());
        details.put("type", addressType);
        details.put("address", setAddressText.getText().toString().trim());
        details.put("door_no", "0");
        details.put("landmark", "0");
        details.put("lng", longitude);
        details.put("lat", latitude);

        // address_id is added only for edits, so it is present exactly when onClick chose the edit
        // URL.
        if (addressId != null) {
            if (!addressId.equalsIgnoreCase("")) {
                details.put("address_id", addressId);
            }
        }

        new ApiRequest(AddAddressActivity.this).callApi(url, Request.Method.POST, details, new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(String res) {

                try {
                    JSONObject jsonResponse = new JSONObject(res);
                    Log.e("response", jsonResponse.toString(1));
                    // status is compared as text, so a numeric 1 and the string "1" both count as
                    // success.
                    if (jsonResponse.get("status").toString().equalsIgnoreCase("1")) {

                        // The search screen is finished through its static field when that field
                        // is non-null.
                        if(LocationSearchActivity.currentActivity!=null){
                            LocationSearchActivity.currentActivity.finish();
                        }

                        Intent intent = new Intent();
                        intent.setAction("com.finish.addresspage");
                        sendBroadcast(intent);

                        // The saved coordinates, address text and type are serialized with Gson
                        // and broadcast under "select_address_list" with the action
                        // "com.finish.cartaddresspage".
                        SelectedAddress selectedAddress = new SelectedAddress(latitude,longitude,setAddressText.getText().toString().trim(),addressType);

                        Intent intentSelect = new Intent();
                        Gson gson = new Gson();
                        String list = gson.toJson(selectedAddress);
                        intentSelect.putExtra("select_address_list",list);
                        intentSelect.setAction("com.finish.cartaddresspage");
                        sendBroadcast(intentSelect);
                        finish();


                    } else {
                        // For any other status the server's "errors" value is shown. If that key
                        // is missing, get throws JSONException, which the catch below prints, and
                        // the page stays open.
                        AppUtils.showError(AddAddressActivity.this, jsonResponse.get("errors").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success and after a caught JSON error alike. On success finish() has
                // already been called, but the dialog is still dismissed here.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            }

            @Override
            public void onFailure() {
                // On request failure the dialog is dismissed and no message is shown; the page
                // stays open so the user can save again.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }


}
