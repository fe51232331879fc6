/*
 * Shows the live status of a placed order: a step tracker, the payment state, the restaurant with
 * its price, and a map of the trip between the customer and the restaurant. onCreate reads the
 * order from intent extras and sends a picked-up order straight to DriverTrackingActivity.
 * Otherwise it binds the views, may open the payment SDK's sheet, and sets the tracker images
 * through updateStatusImages. The activity registers itself as the SDK's payment listener, so
 * payment callbacks update the banner and tracker or post to the e-payment API and move to another
 * screen. Each onResume requests the map; onMapReady draws a red curved preview line and starts
 * RouteTask, which downloads XML directions and, on success, redraws the map with markers and the
 * route.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrivo.payment.MelrivoPay;
import com.melrivo.payment.PaymentListener;
import com.melrivo.payment.models.PaymentSession;
import app.food.client.base.BaseActivity2;
import app.client.core.cart.CartPriceState;
import app.food.client.data.ActivityCallback;
import app.food.core.location.LocationHelper;
import app.client.core.maps.DirectionParser;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import com.melrivo.payment.ui.fragments.bottomsheets.PaymentSheetFragment;
import app.client.core.route.RouteDrawer;
import app.food.client.activities.booking.BackClickListener;
import app.client.core.screens.booking.DelayedStatusRunnable;
import app.client.core.screens.booking.InvoiceClickListener;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.Volley.AppController;
import com.lantevex.yassirfoodclient.activities.CancelReasonActivity;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.services.AndroidServiceStartOnBoot;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.w3c.dom.Document;

import org.json.JSONObject;

/**
 * As the SDK's PaymentListener, every payment and top-up event arrives here while this instance is
 * registered; the top-up callbacks only print to standard output.
 */
public class OrderStatusActivity extends BaseActivity2 implements OnMapReadyCallback, ActivityCallback, RippleView.OnRippleCompleteListener, PaymentListener {

    /**
     * Banner for the e-payment state; it is shown for non-cash payments, and its check image is
     * changed only by updateStatusImages(0).
     */
    public RelativeLayout ePaymentLayout;
    public CustomTextView ePaymentDescriptionText;
    public CustomTextView ePaymentTitleText;
    public ImageView ePaymentCheckImage;
    public BottomSheetDialogFragment paymentSheet;

    public BoldCustomTextView restaurantNameText;
    /**
     * Filled from intent extras in onCreate; driverName and driverNumber keep "" and driverImage
     * keeps null when the extra is absent or empty, so they can be forwarded as they are.
     */
    public String restaurantName, driverName = "", driverNumber = "", driverImage;
    /**
     * Coordinates arrive as strings and are parsed to doubles only in onMapReady; orderPrice is
     * parsed as a float for the price label.
     */
    public String orderId, orderPrice, orderAction, userLat = "", userLong = "", restaurantLat = "", restaurantLong = "", foodCount;

    public CustomTextView toPayText, driverNameText, receivedHintText;

    public RippleView cancelReasonView;
    public int screenHeight;
    public CustomTextView orderReceivedHintText, orderConfirmedHintText;
    public CircleImageView driverImageView;
    public GoogleMap map;
    public ImageView orderReceivedImage, orderConfirmedImage, orderPickedImage;

    public String screenType;
    /**
     * Read in onCreate only to forward them to DriverTrackingActivity for an order that is already
     * picked up.
     */
    public String trackingId = "", bearingValue;

    /**
     * Starts as "" so the isEmpty test in onCreate works when no status is given; it is read from
     * the intent only when the order's PAYMENT_METHOD extra is present and is not CASH.
     */
    public String paymentStatus = "";
    /**
     * Holds the LocationHelper instance, fetched again in onResume before its tracker is checked.
     */
    public LocationHelper _sessionManager;

    /**
     * Set in onMapReady just before RouteTask starts; the task reads both to build the directions
     * URL and place its markers, so it must not run before onMapReady.
     */
    public LatLng userLatLng, restaurantLatLng;

    @Override
    public void onTopUpFailure() {
        System.out.println("onTopUpFailure !!!");
    }

    @Override
    public void onTopUpCompleted() {
        System.out.println("onTopUpCompleted !!!");
    }

    @Override
    public void onPaymentFailure(PaymentSession result) {
        // Runs DelayedStatusRunnable with this activity after 500 ms through a main-looper
        // Handler, so it runs on the UI thread whichever thread delivered the failure.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStatusRunnable(this), 500);
    }

    @Override
    public void onTopUpCanceled() {
        System.out.println("onTopUpCanceled !!!");
    }

    @Override
    public void onPaymentCanceled(PaymentSession result) {
        // Posts a cancellation of this order to the e-payment API with a fixed reason, the
        // signed-in user's id and orderId.
        HashMap<String, String> loginParam = new HashMap<String, String>();
        loginParam.put("cancellationreason", "Payment failed and canceled");
        loginParam.put("user_id", getSessionManager().getUser().getId());
        loginParam.put("order_id", orderId + "");
        ApiRequest request = new ApiRequest(getApplicationContext());
        request.send(getString(R.string.BASE_URL_E_PAYMENT) + getString(R.string.CANCEL_PAYMENT_METHOD), Request.Method.POST, loginParam, new ApiRequest.ApiCallback() {

            @Override
            public void onSuccess(final String output) {
                Log.e("paymentChange", output);
                try {
                    final JSONObject jsonObject = new JSONObject(output);
                    // This endpoint reports success as "1". Only then is the local order state
                    // wiped: the stored cart and cart price state, the tracking flag, and the
                    // saved payment method, which goes back to CASH with an empty icon URL.
                    if (jsonObject.get("status").toString().equalsIgnoreCase("1")) {
                        getCartStorage().remove("mycart_info");
                        CartPriceState.instance.clear();
                        getSessionManager().setOrderTracking(false);
                        SessionManager session = getSessionManager();
                        session.editor.putString("paymentMethod", "CASH");
                        session.editor.commit();
                        SessionManager iconSession = getSessionManager();
                        iconSession.editor.putString("paymentMethodIconURL", "");
                        iconSession.editor.commit();
                        // REORDER_TO_FRONT brings an existing HomeActivity forward, and
                        // finishAffinity then closes this activity and the ones below it in the
                        // task.
                        Intent intent = new Intent(OrderStatusActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finishAffinity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored: nothing local changes and the user stays on this
            // screen.
            @Override
            public void onError() {
            }
        });
    }

    public void onPaymentMethodReceived(String ePaymentPaymentMethod) {
    }

    public void onPaymentIdReceived(String ePaymentPaymentId) {
    }

    @Override
    public void onTopUpPaymentMethodSelected(PaymentSession paymentMethod) {
        System.out.println("onTopUpPaymentMethodSelected !!!");
    }

    @Override
    public void onPaymentMethodSelected(PaymentSession paymentMethod) {
        // The payment sheet keeps its dialog in a static field; it is dismissed here if it is
        // still open before the screen reacts to the choice.
        BottomSheetDialog currentPaymentSession = PaymentSheetFragment.dialog;
        if (currentPaymentSession != null) {
            currentPaymentSession.dismiss();
        }

        // Cash hides the banner and sets tracker state 4; any other method shows the banner and
        // sets state 0, the only state that changes the payment check image.
        if (paymentMethod.getPaymentMethodDisplayName().equalsIgnoreCase("CASH")) {
            ePaymentLayout.setVisibility(View.GONE);
            updateStatusImages(4);
        } else {
            ePaymentLayout.setVisibility(View.VISIBLE);
            updateStatusImages(0);
        }

        // The method and icon are saved to the session first, and the request below reads them
        // back from there, so display_name and icon match what was just stored.
        getSessionManager().setPaymentMethod(paymentMethod.getPaymentMethodDisplayName());
        getSessionManager().setPaymentMethodIcon(paymentMethod.photoUrl);

        HashMap<String, String> paymentParam = new HashMap<String, String>();
        paymentParam.put("payment_method", paymentMethod.getPaymentMethodId());
        paymentParam.put("action_id", orderId + "");
        paymentParam.put("display_name", getSessionManager().getPaymentMethod());
        paymentParam.put("icon", getSessionManager().getPaymentMethodIcon());
        Log.d("methodParam", paymentParam.toString());
        ApiRequest request = new ApiRequest(getApplicationContext());
        request.send(getString(R.string.BASE_URL_E_PAYMENT) + getString(R.string.CHANGE_PAYMENT_METHOD), Request.Method.POST, paymentParam, new ApiRequest.ApiCallback() {

            @Override
            public void onSuccess(final String output) {
                Log.e("paymentChange", output);
                try {
                    final JSONObject jsonObject = new JSONObject(output);
                    Log.d("methodParam", output);
                    // This endpoint signals success with "true", not "1". On success
                    // OrderPlaceActivity opens with the order data and blank driver fields, and
                    // this activity stays open behind it.
                    if (jsonObject.get("status").toString().equalsIgnoreCase("true")) {

                        Intent homeIntent = new Intent(getApplicationContext(), OrderPlaceActivity.class);
                        homeIntent.putExtra("ORDER_ID_INTENT", orderId);
                        homeIntent.putExtra("ORDER_REST_NAME", restaurantName);
                        homeIntent.putExtra("ORDER_ACTION", orderAction);
                        homeIntent.putExtra("ORDER_PRICE", orderPrice);
                        homeIntent.putExtra("DRIVER_IMAGE", "");
                        homeIntent.putExtra("DRIVER_NUMBER", "");
                        homeIntent.putExtra("DRIVER_NAME", "");
                        homeIntent.putExtra("USER_LAT", userLat);
                        homeIntent.putExtra("USER_LONG", userLong);
                        homeIntent.putExtra("REST_LAT", restaurantLat);
                        homeIntent.putExtra("REST_LONG", restaurantLong);
                        homeIntent.putExtra("FOOD_COUNT", foodCount);
                        startActivity(homeIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, and the session keeps the newly chosen method and icon because
            // they were saved before the request.
            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onPaymentCompleted(PaymentSession paymentMethod) {
        // Shows the success banner, hides the cancel option and sets state 0. It then resets the
        // session method to CASH with an empty icon, so the payment test in a later onCreate no
        // longer sees a non-cash session method.
        ePaymentTitleText.setTypeface(null, Typeface.BOLD);
        ePaymentTitleText.setText(getString(R.string.payment_success_status));
        ePaymentDescriptionText.setText(getString(R.string.payment_success_status_description));
        cancelReasonView.setVisibility(View.GONE);
        updateStatusImages(0);
        SessionManager session = getSessionManager();
        session.editor.putString("paymentMethod", "CASH");
        session.editor.commit();
        SessionManager iconSession = getSessionManager();
        iconSession.editor.putString("paymentMethodIconURL", "");
        iconSession.editor.commit();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_order_status);
        // The SDK instance must already exist, or the activity fails at once with a
        // RuntimeException. Registering this activity as paymentListener replaces any earlier
        // listener, and onDestroy removes it again.
        MelrivoPay paySdk = MelrivoPay.INSTANCE;
        if (paySdk == null) {
            throw new RuntimeException("MelrivoPay isn't initialized yet.");
        }
        paySdk.paymentListener = this;

        findViewById(R.id.activity_order_status_LAY_back).setOnClickListener(new BackClickListener(this));

        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("ORDER_ID_INTENT");
            restaurantName = getIntent().getExtras().getString("ORDER_REST_NAME");
            orderPrice = getIntent().getExtras().getString("ORDER_PRICE");
            orderAction = getIntent().getExtras().getString("ORDER_ACTION");
            foodCount = getIntent().getExtras().getString("FOOD_COUNT");
            screenType = getIntent().getExtras().getString("SCREEN_TYPE");
            // The payment status is taken only for orders whose method is present and is not cash;
            // for cash orders paymentStatus stays "".
            if (getIntent().getExtras().containsKey("PAYMENT_METHOD") && getIntent().getExtras().getString("PAYMENT_METHOD") != null && !getIntent().getExtras().getString("PAYMENT_METHOD").equalsIgnoreCase("CASH")) {
                paymentStatus = getIntent().getStringExtra("PAYMENT_STATUS");
            }
            // Each optional extra is copied only when present, non-null and non-empty; otherwise
            // the field keeps its default.
            if (getIntent().getExtras().containsKey("DRIVER_IMAGE") && getIntent().getExtras().getString("DRIVER_IMAGE") != null && !getIntent().getExtras().getString("DRIVER_IMAGE").equalsIgnoreCase("")) {
                driverImage = getIntent().getStringExtra("DRIVER_IMAGE");
            }
            if (getIntent().getExtras().containsKey("DRIVER_NUMBER") && getIntent().getExtras().getString("DRIVER_NUMBER") != null && !getIntent().getExtras().getString("DRIVER_NUMBER").equalsIgnoreCase("")) {
                driverNumber = getIntent().getStringExtra("DRIVER_NUMBER");
            }
            if (getIntent().getExtras().containsKey("DRIVER_NAME") && getIntent().getExtras().getString("DRIVER_NAME") != null && !getIntent().getExtras().getString("DRIVER_NAME").equalsIgnoreCase("")) {
                driverName = getIntent().getStringExtra("DRIVER_NAME");
            }
            if (getIntent().getExtras().containsKey("TRACKING_ID") && getIntent().getExtras().getString("TRACKING_ID") != null && !getIntent().getExtras().getString("TRACKING_ID").equalsIgnoreCase("")) {
                trackingId = getIntent().getStringExtra("TRACKING_ID");
            }
            if (getIntent().getExtras().containsKey("BEARING_VALUE") && getIntent().getExtras().getString("BEARING_VALUE") != null && !getIntent().getExtras().getString("BEARING_VALUE").equalsIgnoreCase("")) {
                bearingValue = getIntent().getStringExtra("BEARING_VALUE");
            }

            if (getIntent().getExtras().containsKey("USER_LAT") && getIntent().getExtras().getString("USER_LAT") != null && !getIntent().getExtras().getString("USER_LAT").equalsIgnoreCase("")) {
                userLat = getIntent().getStringExtra("USER_LAT");
            }
            if (getIntent().getExtras().containsKey("USER_LONG") && getIntent().getExtras().getString("USER_LONG") != null && !getIntent().getExtras().getString("USER_LONG").equalsIgnoreCase("")) {
                userLong = getIntent().getStringExtra("USER_LONG");
            }
            if (getIntent().getExtras().containsKey("REST_LAT") && getIntent().getExtras().getString("REST_LAT") != null && !getIntent().getExtras().getString("REST_LAT").equalsIgnoreCase("")) {
                restaurantLat = getIntent().getStringExtra("REST_LAT");
            }
            if (getIntent().getExtras().containsKey("REST_LONG") && getIntent().getExtras().getString("REST_LONG") != null && !getIntent().getExtras().getString("REST_LONG").equalsIgnoreCase("")) {
                restaurantLong = getIntent().getStringExtra("REST_LONG");
            }

            // A picked-up order skips this screen: the order and driver fields go to
            // DriverTrackingActivity, and this activity finishes and returns before any view is
            // bound.
            if (orderAction != null && orderAction.equalsIgnoreCase("driver_pickedup")) {
                Intent trackingIntent = new Intent(this, DriverTrackingActivity.class);
                trackingIntent.putExtra("DRIVER_NUMBER", driverNumber);
                trackingIntent.putExtra("DRIVER_IMAGE", driverImage);
                trackingIntent.putExtra("DRIVER_NAME", driverName);
                trackingIntent.putExtra("USER_LAT", userLat);
                trackingIntent.putExtra("USER_LONG", userLong);
                trackingIntent.putExtra("REST_LAT", restaurantLat);
                trackingIntent.putExtra("REST_LONG", restaurantLong);
                trackingIntent.putExtra("ORDER_ID_INTENT", orderId);
                trackingIntent.putExtra("ORDER_PRICE", orderPrice);
                trackingIntent.putExtra("FOOD_COUNT", foodCount);
                trackingIntent.putExtra("SCREEN_TYPE", screenType);
                trackingIntent.putExtra("TRACKING_ID", trackingId);
                trackingIntent.putExtra("BEARING_VALUE", bearingValue);
                startActivity(trackingIntent);
                finish();
                return;
            }
        }


        _sessionManager = LocationHelper.getInstance(this);

        restaurantNameText = findViewById(R.id.activity_card_list_TXT_rest_name);
        toPayText = findViewById(R.id.activity_card_list_TXT_to_pay);

        driverNameText = findViewById(R.id.activity_order_status_TXT_driver_name);
        driverImageView = findViewById(R.id.activity_order_status_IMG_driver);
        Button _btnShowInvoiceDetails = findViewById(R.id.invoice_details_BTN);

        receivedHintText = findViewById(R.id.activity_order_status_TXT_received_hint);
        orderReceivedHintText = findViewById(R.id.activity_order_status_TXT_order_received_hint);
        orderConfirmedHintText = findViewById(R.id.activity_order_status_TXT_order_confirmed_hint);
        cancelReasonView = findViewById(R.id.activity_order_status_RV_cancel_reason);
        orderReceivedImage = findViewById(R.id.activity_order_status_IMG_order_received);
        orderConfirmedImage = findViewById(R.id.activity_order_status_IMG_order_confirmed);
        orderPickedImage = findViewById(R.id.activity_order_status_IMG_order_picked);

        ePaymentLayout = findViewById(R.id.layout_ePayment_status);
        ePaymentCheckImage = findViewById(R.id.layout_ePayment_status_check);
        ePaymentDescriptionText = findViewById(R.id.layout_ePayment_status_description);
        ePaymentTitleText = findViewById(R.id.layout_ePayment_status_title);

        // the session's method, or the order's own method not paid yet (handed on by the order details' Track)
        if (!getSessionManager().getPaymentMethod().equalsIgnoreCase("CASH") || !paymentStatus.isEmpty() && !paymentStatus.equalsIgnoreCase("success")) {
            // Because && binds tighter than ||, the banner and payment sheet appear when the
            // session method isn't CASH, or when a status exists that isn't "success". Example: a
            // CASH session with status "pending" opens the sheet, while a CASH session with status
            // "" falls to the else branch.
            ePaymentLayout.setVisibility(View.VISIBLE);
            // The order id goes into the shared payment config before startPayment, so the SDK
            // session refers to this order.
            AppController.getInstance().getPaymentConfig().orderId = orderId;

            paySdk = MelrivoPay.INSTANCE;
            if (paySdk == null) {
                throw new RuntimeException("MelrivoPay isn't initialized yet.");
            }
            paySdk.startPayment(getSupportFragmentManager(), AppController.getInstance().getPaymentConfig());
        } else {
            // A paid order shows the success banner and state 0. A plain cash order gets state 4,
            // which sets the same order-step images as state 0 but leaves the payment check image
            // untouched.
            if (paymentStatus.equalsIgnoreCase("success")) {
                ePaymentLayout.setVisibility(View.VISIBLE);
                ePaymentTitleText.setTypeface(null, Typeface.BOLD);
                ePaymentTitleText.setText(getString(R.string.payment_success_status));
                ePaymentDescriptionText.setText(getString(R.string.payment_success_status_description));
                cancelReasonView.setVisibility(View.GONE);
                updateStatusImages(0);
            } else {
                updateStatusImages(4);
            }
        }

        // For example, "12.5" is shown as "12.50" after the session's currency; the price string
        // is parsed with Float.parseFloat first.
        DecimalFormat f = new DecimalFormat("0.00");
        f.setMaximumFractionDigits(2);
        restaurantNameText.setText(restaurantName);
        toPayText.setText(getSessionManager().getCurrency() + " " + f.format(Float.parseFloat(orderPrice)));

        // These branches run after the payment branch and overwrite the three order-step images it
        // set; only ePaymentCheckImage keeps its state-0 value. Example: a paid order with action
        // order_accepted ends with the payment image from state 0 and the order images from state
        // 1.
        if (orderAction.equalsIgnoreCase("order_accepted")) {
            cancelReasonView.setVisibility(View.GONE);
            receivedHintText.setVisibility(View.GONE);
            orderReceivedHintText.setText(getString(R.string.order_status_accepted));
            orderReceivedHintText.setTypeface(null, Typeface.BOLD);
            updateStatusImages(1);
        } else if (driverImage != null && !driverImage.equalsIgnoreCase("")) {
            driverNameText.setVisibility(View.VISIBLE);
            receivedHintText.setVisibility(View.GONE);
            driverImageView.setVisibility(View.VISIBLE);
            cancelReasonView.setVisibility(View.GONE);

            driverNameText.setText(driverName + " " + getResources().getString(R.string.assign_TXT_order));

            // Picasso loads the photo asynchronously and shows the no-image icon while loading and
            // on error.
            Picasso.get().load(driverImage).noFade()
                    .placeholder(getResources().getDrawable(R.drawable.icon_no_image))
                    .error(getResources().getDrawable(R.drawable.icon_no_image))
                    .into(driverImageView, null);
            updateStatusImages(2);
        } else {
            // With neither acceptance nor a driver, the waiting hint and the cancel option stay
            // visible.
            receivedHintText.setVisibility(View.VISIBLE);
            cancelReasonView.setVisibility(View.VISIBLE);
        }

        // driver_accepted only bolds the confirmed hint; it sets no tracker image of its own.
        if (orderAction.equalsIgnoreCase("driver_accepted")) {
            orderConfirmedHintText.setTypeface(null, Typeface.BOLD);
        }

        // onComplete receives the end of the ripple and opens the cancel screen.
        cancelReasonView.setOnRippleCompleteListener(this);
        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        _btnShowInvoiceDetails.setOnClickListener(new InvoiceClickListener(this));

        // Logs an OrderDelivered event with the user, the restaurant of the stored cart and the
        // order id on every onCreate that gets past the picked-up redirect.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", getSessionManager().getUser().getId());
        param.put("restaurantId", getCartStorage().getRestaurant().id);
        param.put("orderId", orderId);
        AppUtils.logEvent("OrderDelivered", "YOUR_EVENT_TOKEN", param);


    }

    /**
     * Downloads driving directions as XML off the main thread. Back on the main thread it clears
     * the map and draws home and store markers, a camera fit and the parsed route. As an inner
     * class it reads the activity's map and coordinates directly.
     */
    public class RouteTask extends AsyncTask<String, Void, String>
    {
        /**
         * result becomes "Success" or "Failure" once the download ends; document holds the parsed
         * XML, or null on failure.
         */
        public String result = "";
        public DirectionParser parser;
        public Document document;

        public RouteTask() {
            parser = new DirectionParser();
        }

        @Override
        public void onPreExecute() {
            System.out.println("------------------route map-------------------");
        }

        @Override
        public String doInBackground(String... params) {
            // The origin is the user and the destination is the restaurant, with metric units and
            // driving mode; both LatLng fields must already be set by onMapReady.
            String url = getString(R.string.DIRECTIONS_URL) + "?origin=" + userLatLng.latitude + "," + userLatLng.longitude
                    + "&destination=" + restaurantLatLng.latitude + "," + restaurantLatLng.longitude + "&sensor=false&units=metric&mode=driving";
            Document routeDocument;
            HttpURLConnection connection = null;
            try {
                // The connection is wrapped by Firebase Performance instrumentation before it is
                // read.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url)
                        .openConnection());
                InputStream inputStream = connection.getInputStream();
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // entities in the downloaded XML are not expanded
                    factory.setExpandEntityReferences(false);
                    routeDocument = factory.newDocumentBuilder().parse(inputStream);
                } finally {
                    // The stream is closed even when parsing fails, and the connection is
                    // disconnected in the outer finally.
                    inputStream.close();
                }
            } catch (Exception e) {
                // Any network or parse error gives a null document, which onPostExecute sees as
                // "Failure".
                e.printStackTrace();
                routeDocument = null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            document = routeDocument;
            result = routeDocument != null ? "Success" : "Failure";
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // clear removes everything on the map, including the red preview curve from
            // onMapReady. On success the curve is replaced by the real route; on failure the map
            // is left empty.
            if (map != null) {
                map.clear();
                try {
                    if (result.equalsIgnoreCase("Success")) {
                        // DirectionParser turns the downloaded XML into the list of route points.
                        ArrayList<LatLng> pathPoints = parser.getDirection(document);

                        // start and end markers
                        Marker[] routeMarkers = new Marker[2];
                        if (map != null) {
                            MarkerOptions homeMarker = new MarkerOptions();
                            homeMarker.position(userLatLng);
                            homeMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_home));
                            routeMarkers[0] = map.addMarker(homeMarker);

                            MarkerOptions storeMarker = new MarkerOptions();
                            storeMarker.position(restaurantLatLng);
                            storeMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_store));
                            routeMarkers[1] = map.addMarker(storeMarker);

                            // south/north from the latitudes; west/east span the smallest longitude range covering all markers
                            double south = Double.POSITIVE_INFINITY;
                            double north = Double.NEGATIVE_INFINITY;
                            double west = Double.NaN;
                            double east = Double.NaN;
                            for (Marker marker : routeMarkers) {
                                LatLng position = marker.getPosition();
                                south = Math.min(south, position.latitude);
                                north = Math.max(north, position.latitude);
                                double longitude = position.longitude;
                                if (Double.isNaN(west)) {
                                    west = longitude;
                                } else {
                                    boolean contained = west <= east
                                            ? west <= longitude && longitude <= east
                                            : west <= longitude || longitude <= east;
                                    if (contained) {
                                        continue;
                                    }
                                    if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                                        west = longitude;
                                        continue;
                                    }
                                }
                                east = longitude;
                            }
                            // Any exception here or below is caught and logged, which skips the
                            // camera move and the route drawing.
                            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
                            // Fits both markers with 200 px of padding and animates the camera
                            // there.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)), 200);
                            map.animateCamera(cameraUpdate);

                            // RouteDrawer's static instance is created on first use and reused for
                            // later routes.
                            if (RouteDrawer.instance == null) {
                                RouteDrawer.instance = new RouteDrawer();
                            }
                            RouteDrawer.instance.drawRoute(map, pathPoints);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // The listener is cleared only if it still points at this activity, so a newer screen that
        // registered itself is not unhooked.
        MelrivoPay paySdk = MelrivoPay.INSTANCE;
        if (paySdk != null && paySdk.paymentListener == this) {
            paySdk.paymentListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map is requested on every resume, so onMapReady, and with it a new RouteTask, runs
        // again each time the screen returns.
        try {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.activity_order_status_MAP)).getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With location enabled, the tracker is started if it isn't running, and the service is
        // started on every resume.
        if (getSessionManager().isLocationEnabled()) {
            _sessionManager = LocationHelper.getInstance(this);
            if (!_sessionManager.getTracker().isRunning) {
                _sessionManager.getTracker().start();
            }
            startService(new Intent(this, AndroidServiceStartOnBoot.class));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in the field so that RouteTask's onPostExecute can draw on the same map.
        map = googleMap;
        map.getUiSettings().setZoomControlsEnabled(true);

        ArrayList<LatLng> points = new ArrayList<>();
        // origin and dest hold the same points as userLatLng and restaurantLatLng; all four are
        // parsed from the string fields.
        LatLng origin = new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLong));
        LatLng dest = new LatLng(Double.parseDouble(restaurantLat), Double.parseDouble(restaurantLong));
        userLatLng = new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLong));
        restaurantLatLng = new LatLng(Double.parseDouble(restaurantLat), Double.parseDouble(restaurantLong));

        // The task runs in the background. The curve below is drawn right away and is later wiped
        // by the task's map.clear.
        new RouteTask().execute();

        LatLng start = origin;
        LatLng end = dest;
        // control point of the curve: the midpoint, moved aside so the line bends
        double mid_lat = (start.latitude + end.latitude) / 2;
        double mid_long = (start.longitude + end.longitude) / 2;
        // When the longitudes are nearly equal, the control point moves 0.0195 degrees west
        // instead, so the line still bends.
        if (Math.abs(start.longitude - end.longitude) < 0.0001) {
            mid_long -= 0.0195;
        } else {
            mid_lat += 0.0195;
        }

        // quadratic Bezier curve from the user to the restaurant
        for (double t = 0; t <= 1; t += 0.02) {
            // This is the quadratic form (1-t)²·start + 2(1-t)t·control + t²·end, sampled in t
            // steps of 0.02, about fifty samples. With the example above, t = 0.5 gives latitude
            // 0.25·36.70 + 0.5·36.7445 + 0.25·36.75 = 36.73475 and longitude 3.05, so the middle
            // of the curve sits half the control offset north of the straight line.
            double dt = (1 - t);
            double Lon = (dt * dt * start.longitude) + 2 * dt * t * mid_long + (t * t * end.longitude);
            double Lat = (dt * dt * start.latitude) + 2 * dt * t * mid_lat + (t * t * end.latitude);
            points.add(new LatLng(Lat, Lon));
        }

        // A 5 px red polyline through the sampled points.
        PolylineOptions mOptions = new PolylineOptions();
        mOptions.width(5.0F);
        mOptions.color(Color.RED);
        for (LatLng pint : points) {
            mOptions.add(pint);
        }
        map.addPolyline(mOptions);

        try {
            if (map != null && !points.isEmpty()) {
                // south/north from the latitudes; west/east span the smallest longitude range covering all points
                double south = Double.POSITIVE_INFINITY;
                double north = Double.NEGATIVE_INFINITY;
                double west = Double.NaN;
                double east = Double.NaN;
                for (LatLng point : points) {
                    south = Math.min(south, point.latitude);
                    north = Math.max(north, point.latitude);
                    double longitude = point.longitude;
                    if (Double.isNaN(west)) {
                        west = longitude;
                    } else {
                        boolean contained = west <= east
                                ? west <= longitude && longitude <= east
                                : west <= longitude || longitude <= east;
                        if (contained) {
                            continue;
                        }
                        if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                            west = longitude;
                            continue;
                        }
                    }
                    east = longitude;
                }
                if (Double.isNaN(west)) throw new IllegalStateException("no included points");
                LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));

                // The padding uses 40% of the shorter screen side on each edge; a 1080 × 2220
                // screen gives 432 px.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                int padding = (int) (Math.min(width, height) * 0.4);

                // moveCamera jumps without animation; if the directions load, RouteTask's
                // animateCamera later replaces this view.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                map.moveCamera(cu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the tracker images for states 0 to 4; any other value changes nothing. Only state 0
     * touches the payment check image, setting it to processing, with received gray and the other
     * two default. States 1, 2 and 3 set one, two or all three order steps to processing, with the
     * next step gray in 1 and 2. State 4 repeats state 0's order images and leaves the payment
     * image as it was.
     */
    public final void updateStatusImages(int position) {
        switch (position) {
            case 0:
                ePaymentCheckImage.setBackgroundResource(R.drawable.ic_processing);
                orderReceivedImage.setBackgroundResource(R.drawable.gray_button_background);
                orderConfirmedImage.setBackgroundResource(R.drawable.default_button_background);
                orderPickedImage.setBackgroundResource(R.drawable.default_button_background);
                break;
            case 1:
                orderReceivedImage.setBackgroundResource(R.drawable.ic_processing);
                orderConfirmedImage.setBackgroundResource(R.drawable.gray_button_background);
                orderPickedImage.setBackgroundResource(R.drawable.default_button_background);
                break;
            case 2:
                orderReceivedImage.setBackgroundResource(R.drawable.ic_processing);
                orderConfirmedImage.setBackgroundResource(R.drawable.ic_processing);
                orderPickedImage.setBackgroundResource(R.drawable.gray_button_background);
                break;
            case 3:
                orderReceivedImage.setBackgroundResource(R.drawable.ic_processing);
                orderConfirmedImage.setBackgroundResource(R.drawable.ic_processing);
                orderPickedImage.setBackgroundResource(R.drawable.ic_processing);
                break;
            case 4:
                orderReceivedImage.setBackgroundResource(R.drawable.gray_button_background);
                orderConfirmedImage.setBackgroundResource(R.drawable.default_button_background);
                orderPickedImage.setBackgroundResource(R.drawable.default_button_background);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving clears the tracking flag. Unless the screen was opened from order details, it
        // brings an existing HomeActivity to the front; finishAffinity then closes this activity
        // and the ones below it in the task.
        getSessionManager().setOrderTracking(false);
        if (!screenType.equalsIgnoreCase("Order_detail")) {
            Intent restaurantList = new Intent(this, HomeActivity.class);
            restaurantList.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(restaurantList);
            finishAffinity();
        }
        finishAffinity();
    }


    @Override
    public void onComplete(RippleView ripple) {
        // Only the cancel ripple has a case: it opens CancelReasonActivity with the order id and
        // finishes, which removes this screen from the back stack.
        switch (ripple.getId()) {
            case R.id.activity_order_status_RV_cancel_reason:
                Intent iCancel = new Intent(OrderStatusActivity.this, CancelReasonActivity.class);
                iCancel.putExtra("selected_orderid", orderId);
                startActivity(iCancel);
                finish();
                break;
        }
    }

    @Override
    public void onUpdate() {
    }
}
