/*
 * Tracks a delivery driver on a Google map next to the customer's home pin and shows the driver
 * and order details passed in as intent extras. onCreate subscribes the TrackingClient socket to
 * "r2e_user_tracking" and, when a tracking id is given, emits "create_order" for it. The map
 * arrives asynchronously through initMap, which runs in both onCreate and onResume. onMapReady
 * parses the stored coordinate strings and runs RouteTask, which redraws both markers and fits the
 * camera around them. Each socket message overwrites restaurantLat, restaurantLong and bearing
 * with the driver's position, then updateDriverLocation rotates and moves riderMarker and
 * recentres the camera. The call button dials the driver once phone permissions are granted.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.food.client.activities.booking.RotateRunnable;
import app.food.client.activities.booking.TrackingBackClickListener;
import app.food.client.base.BaseActivity2;
import app.food.client.session.SessionManager;
import app.food.client.tracking.TrackingClient;
import app.food.client.helpers.MarkerAnimator;
import app.food.client.helpers.MarkerMoveRunnable;
import app.food.core.location.LocationHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.services.AndroidServiceStartOnBoot;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This shows the driver's current location on a Google map together with
 * details about the driver and the order.
 * The driver location updates come from the server over a socket.
 */
public class DriverTrackingActivity extends BaseActivity2 implements View.OnClickListener,
		OnMapReadyCallback {

	/**
	 * Null until onMapReady, and updateDriverLocation draws nothing while it is null.
	 */
	public GoogleMap map;
	public MarkerOptions routeOptions;
	/**
	 * Set by RouteTask, or by updateDriverLocation when no marker exists yet. map.clear in
	 * RouteTask removes the old marker before this field is replaced.
	 */
	public Marker riderMarker;
	public TrackingClient trackingClient;
	public LocationHelper locationService;
	public SessionManager sessionStore;
	public LatLng restaurantLatLng;
	public LatLng userLatLng;
	public Location lastLocation;
	public MarkerAnimator markerAnimator;
	/**
	 * Holds the position from the previous update and is set to the current one at the end of
	 * every accepted update.
	 */
	public LatLng previousLatLng;
	public LatLng currentLatLng;
	public CircleImageView driverImageView;
	public BoldCustomTextView orderNumberView;
	public CustomTextView totalPriceView;
	public CustomTextView driverNameView;
	public CustomButton callButton;
	public RelativeLayout backLayout;
	/**
	 * Coordinates are kept as strings and parsed each time they are used. After the first socket
	 * message, restaurantLat and restaurantLong hold the driver's position, not the restaurant's.
	 */
	public String driverNumber = "", driverImage = "", driverName = "", userLat = "", userLong = "", restaurantLat = "", restaurantLong = "";;

	/**
	 * Marker heading in degrees, taken from the BEARING_VALUE extra and then from each socket
	 * message.
	 */
	public float bearing = 0;

	public String trackingId = "", orderId = "", orderPrice = "", foodCount = "";

	/**
	 * Receives the driver location updates from the tracking socket
	 */
	public TrackingClient.SocketListener socketListener = new TrackingClient.SocketListener() {
		/**
		 * @param data Socket data as JSON object
		 */
		@Override
		public void onMessage(Object data) {

			// Payloads that are not a JSONObject are ignored.
			if (data instanceof JSONObject) {
				JSONObject objectResponse = (JSONObject) data;

				System.out.println("-----------SocketLocationUpdate------------" + objectResponse);

				try {
					// The expected payload is {"loc":{"lat":…,"lng":…,"bearing":…}}. If parsing
					// stops partway, the fields already read keep their new values.
					JSONObject loc = objectResponse.getJSONObject("loc");
					restaurantLat = loc.get("lat").toString();
					restaurantLong = loc.get("lng").toString();
					bearing = Float.parseFloat(loc.get("bearing").toString());

				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}

				try {
					// User coordinates are parsed before updateDriverLocation is called. If
					// USER_LAT or USER_LONG was empty, the NumberFormatException is caught here
					// and the driver's marker is not moved.
					double lat = Double.parseDouble(restaurantLat);
					double lng = Double.parseDouble(restaurantLong);
					restaurantLatLng = new LatLng(lat, lng);
					userLatLng = new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLong));
					double latusernew = Double.parseDouble(userLat);
					double longusernew = Double.parseDouble(userLong);
					updateDriverLocation(lat, lng);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	public String screenType = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_driver_tracking);

		// Created first because the emit below and the event registration both use its socket.
		trackingClient = new TrackingClient(DriverTrackingActivity.this, socketListener);

		if (getIntent().getExtras() != null) {
			driverNumber = getIntent().getExtras().getString("DRIVER_NUMBER");
			driverImage = getIntent().getExtras().getString("DRIVER_IMAGE");
			driverName = getIntent().getExtras().getString("DRIVER_NAME");
			orderId = getIntent().getExtras().getString("ORDER_ID_INTENT");
			orderPrice = getIntent().getExtras().getString("ORDER_PRICE");
			foodCount = getIntent().getExtras().getString("FOOD_COUNT");
			screenType = getIntent().getExtras().getString("SCREEN_TYPE");

			// "create_order" is emitted only for a non-empty tracking id; otherwise trackingId
			// stays "".
			if (!getIntent().getStringExtra("TRACKING_ID").equalsIgnoreCase("")) {
				trackingId = getIntent().getStringExtra("TRACKING_ID");
				// Tell the server which order is being tracked
				try {
					Log.e("createorder", "Yes");
					JSONObject orderObject = new JSONObject();
					orderObject.put("orderId", trackingId);
					trackingClient.socket.emit("create_order", orderObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Optional, so the bearing stays 0 when the extra is absent.
			if (getIntent().getStringExtra("BEARING_VALUE") != null) {
				bearing = Float.parseFloat(getIntent().getStringExtra("BEARING_VALUE"));
			}

			// An empty coordinate extra leaves the field at its default "", which later fails to
			// parse.
			if (!getIntent().getStringExtra("USER_LAT").equalsIgnoreCase("")) {
				userLat = getIntent().getStringExtra("USER_LAT");
			}

			if (!getIntent().getStringExtra("USER_LONG").equalsIgnoreCase("")) {
				userLong = getIntent().getStringExtra("USER_LONG");
			}

			if (!getIntent().getStringExtra("REST_LAT").equalsIgnoreCase("")) {
				restaurantLat = getIntent().getStringExtra("REST_LAT");
			}

			if (!getIntent().getStringExtra("REST_LONG").equalsIgnoreCase("")) {
				restaurantLong = getIntent().getStringExtra("REST_LONG");
			}

		}

		backLayout = (RelativeLayout) findViewById(R.id.activity_driver_tracking_LAY_back);

		backLayout.setOnClickListener(new TrackingBackClickListener(DriverTrackingActivity.this));

		routeOptions = new MarkerOptions();
		// Register the handler for driver location events
		trackingClient.listener = socketListener;
		// Removing the listener before adding it keeps at most one registration of this listener
		// object on the socket, so each event reaches it once.
		trackingClient.socket.off("r2e_user_tracking", trackingClient.trackingEventListener);
		trackingClient.socket.on("r2e_user_tracking", trackingClient.trackingEventListener);

		sessionStore = new SessionManager(DriverTrackingActivity.this);

		driverNameView = (CustomTextView) findViewById(R.id.activity_driver_tracking_TXT_driver_name);
		driverImageView = (CircleImageView) findViewById(R.id.activity_driver_tracking_IMG_driver);
		callButton = (CustomButton) findViewById(R.id.activity_driver_tracking_BTN_call);
		orderNumberView = (BoldCustomTextView) findViewById(R.id.activity_driver_tracking_TXT_order_number);
		totalPriceView = (CustomTextView) findViewById(R.id.activity_driver_tracking_TXT_to_pay);

		// initMap also runs in onResume, and every onMapReady reruns RouteTask, so the markers are
		// redrawn each time the screen returns.
		initMap();

		callButton.setOnClickListener(this);

		// "0.00" forces two decimals, so an orderPrice of "12.5" is shown as "12.50".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		decimalFormat.setMaximumFractionDigits(2);

		orderNumberView.setText(getResources().getString(R.string.tracking_TXt_order_number) + " " + orderId);

		// A count of "1" uses the singular item string, for example "1 <item_TXT_single>
		// <currency> 12.50"; any other count uses the plural string.
		if (foodCount.equalsIgnoreCase("1")) {
			totalPriceView.setText(foodCount + " " + getResources().getString(R.string.item_TXT_single) + " " +
					sessionStore.getCurrency() + " " +
					decimalFormat.format(Float.parseFloat(orderPrice)));
		} else {
			totalPriceView.setText(foodCount + " " + getResources().getString(R.string.item_TXT_double) + " " +
					sessionStore.getCurrency() + " " +
					decimalFormat.format(Float.parseFloat(orderPrice)));
		}

		// Capitalise each word of the driver's name
		StringBuffer titleCaseBuffer = new StringBuffer();
		// Each run of letters becomes capitalised and the rest lowercased, so "jOHN o'neil"
		// becomes "John O'Neil". Characters that are not letters are copied unchanged by
		// appendTail and appendReplacement.
		Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(driverName);
		while (matcher.find()) {
			matcher.appendReplacement(titleCaseBuffer,
					matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
		}
		driverNameView.setText(matcher.appendTail(titleCaseBuffer).toString() + " " + getResources().getString(R.string.tracking_TXT_picked_up));


		// Picasso shows icon_no_image while the photo loads and again if loading fails, with no
		// fade-in.
		RequestCreator imageRequest = Picasso.get().load(driverImage);

		imageRequest.noFade();
		imageRequest.placeholder(getResources().getDrawable(R.drawable.icon_no_image));
		imageRequest.error(getResources().getDrawable(R.drawable.icon_no_image));

		imageRequest.into(driverImageView, null);


	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		map.getUiSettings().setZoomControlsEnabled(true);

		// All four coordinate strings must parse as doubles here. Nothing in this method catches a
		// NumberFormatException.
		userLatLng = new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLong));
		restaurantLatLng = new LatLng(Double.parseDouble(restaurantLat), Double.parseDouble(restaurantLong));
		new RouteTask().execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// From the order detail screen, back just closes this screen. Otherwise it clears the
		// tracking flag, brings HomeActivity to the front and finishes every activity in this task
		// affinity.
		if(screenType.equalsIgnoreCase("Order_detail")){
			finish();
		}else{
			sessionStore.setTrackingActive(false);
			Intent intent = new Intent(DriverTrackingActivity.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finishAffinity();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_driver_tracking_BTN_call:

				// From Android M on, both permissions are checked at run time. On older versions
				// the dialer opens at once.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					boolean location = ContextCompat.checkSelfPermission(DriverTrackingActivity.this, Manifest.permission
							.CALL_PHONE)
							== PackageManager.PERMISSION_GRANTED;
					boolean readphonestate = ContextCompat.checkSelfPermission(DriverTrackingActivity.this, Manifest.permission
							.READ_PHONE_STATE)
							== PackageManager.PERMISSION_GRANTED;

					// Both permissions are needed. If either is missing, both are requested with
					// code 111, which onRequestPermissionsResult handles.
					if (location && readphonestate) {

						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + driverNumber));
						startActivity(intent);
					} else {
						ActivityCompat
								.requestPermissions(DriverTrackingActivity.this,
										new String[]{Manifest.permission.CALL_PHONE,
												Manifest.permission.READ_PHONE_STATE},
										111);
					}

				} else {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + driverNumber));
					startActivity(intent);
				}

				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 111:
				try {
					// Only the first result is checked, which is CALL_PHONE as listed in the
					// request. Request code 222 is handled the same way.
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverNumber));
						startActivity(intent);
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				}
				break;
			case 222:
				try {
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverNumber));
						startActivity(intent);
					}
					break;
				} catch (SecurityException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Reloads the map, restarts location updates and the tracking listener
	 * whenever this screen comes back to the foreground
	 */
	@Override
	public void onResume() {
		super.onResume();
		initMap();
		sessionStore = new SessionManager(DriverTrackingActivity.this);

		locationService = LocationHelper.getInstance(DriverTrackingActivity.this);
		// Location updates are started only if they are not already running, so repeated resumes
		// do not start them twice.
		if (!locationService.getStatus().enabled) {
			locationService.getStatus().start();
		}

		// The socket listener is attached again on every resume.
		trackingClient.listener = socketListener;

		startService(new Intent(this, AndroidServiceStartOnBoot.class));
	}

	/**
	 * This asks the map fragment for the Google map
	 */
	public final void initMap() {
		// If the map fragment is missing or of another type, the exception is printed and map
		// stays null.
		try {
			MapFragment mapFragment = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.activity_driver_tracking_MAP);
			mapFragment.getMapAsync(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This updates driver current location on screen with static image of pin
	 * and it moves with driver updated lat, lng
	 */
	public final void updateDriverLocation(double lat, double lng) {

		// A zero latitude or longitude is rejected, so a point such as (0, 3.05) is skipped
		// completely.
		if (lat != 0 && lng != 0) {
			try {
				LatLng restCurrent = new LatLng(lat, lng);

				// On the first update the previous point equals the current one, so the marker
				// does not jump.
				if (previousLatLng == null) {
					previousLatLng = restCurrent;
				}

				currentLatLng = restCurrent;

				// Built once and reused for every later animation.
				if (markerAnimator == null) {
					markerAnimator = new MarkerAnimator.Builder();
				}

				lastLocation = new Location("");
				lastLocation.setLatitude(previousLatLng.latitude);
				lastLocation.setLongitude(previousLatLng.longitude);

				if (map != null) {
					if (riderMarker != null) {
						// String.valueOf on a NaN float gives "NaN". A NaN bearing therefore skips
						// the rotation, the move and the camera update, although previousLatLng
						// still advances.
						if (!String.valueOf(bearing).equalsIgnoreCase("NaN")) {
							RotateMarker(riderMarker, bearing, new Handler(), SystemClock.uptimeMillis());
							AnimateMarker(riderMarker, markerAnimator, riderMarker.getPosition(), new Handler(), SystemClock.uptimeMillis(),currentLatLng);

							// Centre the camera on the driver, keeping the current zoom
							CameraPosition currentPosition = map.getCameraPosition();
							// Keeps the user's zoom but resets tilt and bearing to 0, so the map
							// stays north-up.
							CameraPosition cameraPosition = new CameraPosition(currentLatLng, currentPosition.zoom, 0.0F, 0.0F);
							map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

						}
					} else {
						// If RouteTask has not made a marker yet, one is created here. It is flat,
						// centred on the point and already turned to the current bearing.
						MarkerOptions riderOptions = new MarkerOptions();
						riderOptions.position(restCurrent);
						riderOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_rider));
						riderOptions.anchor(0.5F, 0.5F);
						riderOptions.rotation(bearing);
						riderOptions.flat(true);
						riderMarker = map.addMarker(riderOptions);
					}
				}

				// Updated even while map is null, so the next accepted update starts from this
				// point.
				previousLatLng = currentLatLng;
			} catch (Exception e) {
				Log.e("error", e.getMessage());
			}
		}
	}

	/**
	 * Clears the map, places the home and rider markers and fits the camera to both
	 */

	public class RouteTask extends AsyncTask<String, String, String> {

		/**
		 * doInBackground only returns "Success", so onPostExecute draws every time the task runs,
		 * on the main thread.
		 */
		public String result = "";

		@Override
		public void onPreExecute() {
		}

		@Override
		public String doInBackground(String... params) {

			result = "Success";
			return result;
		}


		@Override
		public void onPostExecute(String result) {
			if (result.equalsIgnoreCase("Success")) {

				// Clears every marker, including the old riderMarker, before the new markers are
				// placed.
				map.clear();
				try {
					routeOptions.position(restaurantLatLng);
					routeOptions.position(userLatLng);
					routeOptions.draggable(true);
					System.out.println("-------------inside getRoute---------------------");

					MarkerOptions homeOptions = new MarkerOptions();
					homeOptions.position(userLatLng);
					homeOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_home));
					map.addMarker(homeOptions);

					MarkerOptions riderOptions = new MarkerOptions();
					riderOptions.position(restaurantLatLng);
					riderOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_rider));
					// Uses restaurantLatLng, which holds the driver's last socket position once
					// messages have arrived, or the REST_LAT and REST_LONG extras before that.
					riderMarker = map.addMarker(riderOptions);

					LatLngBounds.Builder builder = new LatLngBounds.Builder();

					builder.include(restaurantLatLng);
					builder.include(userLatLng);
					LatLngBounds
							bounds = builder.build();
					// Fits both points with 90 pixels of padding on each side.
					map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 90));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Moves the marker from its current position to the new one
	 */
	private void AnimateMarker(final Marker mVehicleMarker, final MarkerAnimator markerAnimator, final LatLng intialPos, final Handler handler, final long startTime, final LatLng endPosition) {
		// Hands the marker, animator, start and end positions, start time and interpolator to a
		// MarkerMoveRunnable, and posts it on the given handler.
		final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

		handler.post(new MarkerMoveRunnable(startTime, interpolator, mVehicleMarker, markerAnimator, intialPos, endPosition, handler));
	}

	/**
	 * Turns the marker from its current rotation to the given bearing
	 */
	private void RotateMarker(final Marker mCurrentMarker, final float rotation, final Handler handler, final long start) {
		// The marker's present rotation is the starting angle, and the runnable turns it linearly
		// toward the target bearing.
		float markerRotation = mCurrentMarker.getRotation();
		final LinearInterpolator interpolator = new LinearInterpolator();

		handler.post(new RotateRunnable(start, interpolator, rotation, markerRotation, mCurrentMarker, handler));
	}
}
