/*
 * Shows one order. onCreate reads the order id from the intent, binds the views and calls
 * loadOrderDetails, which posts user_id and order_id to the order detail endpoint with
 * OrderDetailResponseListener as the handler. The static getters and setters take the activity as
 * their first argument and give code holding it access to its views and string fields. The values
 * stored through the setters are what the track tap forwards to OrderStatusActivity. Without a
 * connection the request is skipped and the no-internet layout is shown; its ripple is wired to
 * OrderDetailRetryListener. The cancel tap passes the order number to CancelReasonActivity and
 * closes this screen.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.client.common.listeners.OrderDetailBackListener;
import app.client.common.listeners.OrderDetailReorderListener;
import app.client.common.listeners.OrderDetailResponseListener;
import app.client.common.listeners.OrderDetailRetryListener;
import app.client.common.adapters.OrderFoodAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.helpers.NetworkChecker;
import app.food.client.helpers.LoadingDialog;
import app.food.client.utils.AppUtils;
import app.client.common.models.FoodItem;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Displays the order details
 *
 */
public class OrderDetailActivity extends BaseActivity2 implements ActivityCallback, View.OnClickListener {

	/**
	 * These strings are filled only through the static setters below; orderPrice is later sent as
	 * an extra on the track tap.
	 */
	public String orderId, restaurantName, orderDate, orderPrice, offerDiscount, nightFare, surgeFare;
	public BoldCustomTextView orderNumberView, restaurantNameView, userAddressTypeView;
	public String  paymentMethod, paymentStatus;
	public CustomTextView orderStatusView, restaurantAddressView, userAddressView, cancelView, driverNameView,
			trackOrderView, deliveryChargeView, serviceTaxView, offerDiscountView, serviceChargeView, nightFareView,
			surgeFareView, itemTotalView, totalAmountView, processingView;

	public ListView foodListView;
	/**
	 * itemTotal starts as "" and is handed to OrderFoodAdapter when the food list is populated, so
	 * it should be set before populateFoodList runs. restaurantLongitude defaults to "0.0", while
	 * the other coordinates stay null until set.
	 */
	public String itemTotal = "", userLatitude, userLongitude, restaurantLatitude,
			restaurantLongitude="0.0", orderNumber,  driverNumber, driverImage, driverName, bearingValue,
			foodCount, trackingId, orderAction;
	public SessionManager sessionManager;
	public ArrayList<FoodItem> foodItems = null;
	public ImageView iconView;
	public CartManager locationManager;
	public RippleView retryView;
	public View belowNameView;
	public ApiRequest requestManager;
	public LoadingDialog progressDialog;
	public NetworkChecker networkChecker;
	/**
	 * Decides whether payment method and status are forwarded to the tracking screen; false until
	 * setHasPayment changes it.
	 */
	public Boolean hasPayment = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

        // With no extras, orderId stays null and is sent that way; with extras that lack the key
        // it becomes "".
        if (getIntent().getExtras()!=null)
        {
            orderId = getIntent().getExtras().getString("selected_orderid","");
        }

		findViewById(R.id.activity_order_detail_LAY_back).setOnClickListener(new OrderDetailBackListener(this));

		// An empty list exists before any response, so getFoodItems returns an empty list rather
		// than null until items are added.
		foodItems = new ArrayList<>();
		networkChecker = new NetworkChecker(this);
		sessionManager = new SessionManager(this);
		locationManager = new CartManager(this);
		iconView = (ImageView) findViewById(R.id.activity_order_detail_IMG_icon);
		orderNumberView = (BoldCustomTextView) findViewById(R.id.activity_order_detail_TXT_order_number);
		orderStatusView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_order_status);
		restaurantNameView = (BoldCustomTextView) findViewById(R.id.activity_order_detail_TXT_restuarant_name);
		restaurantAddressView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_restuarant_address);
		userAddressTypeView =(BoldCustomTextView) findViewById(R.id.activity_order_detail_TXT_user_address_type);
		userAddressView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_user_address);
		foodListView = (ListView) findViewById(R.id.activity_order_detail_LV_food_details);
		trackOrderView = (CustomTextView) findViewById(R.id.activity_order_details_TXT_track_order);
		cancelView = (CustomTextView) findViewById(R.id.activity_order_details_TXT_cancel);

		driverNameView = (CustomTextView)findViewById(R.id.activity_order_detail_TXT_driver_name);
		belowNameView = findViewById(R.id.activity_order_detail_Vw_below_name);

		deliveryChargeView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_delivery_charge);
		itemTotalView = (CustomTextView) findViewById(R.id.activity_cart_TXT_item_total);
		totalAmountView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_total_amount);
		serviceTaxView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_servicetax);
		offerDiscountView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_offer_discount);
		nightFareView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_night_fare);
		surgeFareView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_surge_fare);
		processingView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_processing);
		serviceChargeView = (CustomTextView) findViewById(R.id.activity_order_detail_TXT_service_charge);
		Button reorderBTN = (Button) findViewById(R.id.activity_order_details_reorderBTN);

		LinearLayout retryLayout = (LinearLayout)findViewById(R.id.activity_main_FRG_no_internet_connection);
		retryView = (RippleView) retryLayout.findViewById(R.id.layout_inflate_no_internet_RV_taptry);

		// Runs after every view lookup, so the request and the no-internet toggle work on bound
		// views; the click listeners are attached afterwards.
		loadOrderDetails();

		// Any exception while wiring these listeners is printed and onCreate carries on, so the
		// reorder button below is still wired.
		try {
			cancelView.setOnClickListener  (this);
			trackOrderView.setOnClickListener  (this);
			// Retry taps on the no-internet layout go to OrderDetailRetryListener with this
			// activity.
			retryView.setOnRippleCompleteListener(new OrderDetailRetryListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

		reorderBTN.setOnClickListener(new OrderDetailReorderListener(this));

	}

	/**
	 *  used to load the order details from server
	 */
	public final void loadOrderDetails(){
		// The no-internet layout is hidden when a request goes out and shown when none can be
		// sent.
		if(networkChecker.isConnected()) {
			// Passed to the response listener; the "0.00" pattern pads to two decimals, e.g. 12.5
			// -> "12.50" and 3 -> "3.00".
			DecimalFormat format = new DecimalFormat("0.00");
			format.setMaximumFractionDigits(2);
			// A new dialog is made on each load, so the isShowing check applies to that fresh
			// instance and getProgressDialog returns the latest one.
			progressDialog = new LoadingDialog(this);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

			HashMap<String, String> params = new HashMap<>();
			params.put("user_id", sessionManager.getUserId());
			params.put("order_id", orderId);
			Log.e("orderDetailParam",params.toString());
			requestManager = new ApiRequest(this);
			// The reply goes to OrderDetailResponseListener together with this activity and the
			// formatter built above.
			requestManager.sendRequest(getString(R.string.BASE_URL) + getString(R.string.ORDER_DETAIL_URL), Request.Method.POST, params,
					new OrderDetailResponseListener(this, format));
			AppUtils.showNoInternetLayout(this, false,
					R.id.activity_common_LAY_inflate_no_internet_orderdetail);
		}else {
			AppUtils.showNoInternetLayout(this, true,
					R.id.activity_common_LAY_inflate_no_internet_orderdetail);

		}
	}
	/**
	 * populate food list into menu
	 * @param foodItemList
	 */
	public static void populateFoodList(OrderDetailActivity orderDetailActivity,
									  ArrayList  foodItemList) {
		Log.e("foodList", foodItemList.toString());

		// An empty list leaves any earlier adapter in place. The adapter gets the itemTotal string
		// held at this moment, so a later setItemTotal does not reach an adapter already built.
		if (foodItemList.size() > 0) {

			OrderFoodAdapter menuPopulateAdapter = new OrderFoodAdapter(orderDetailActivity, foodItemList, orderDetailActivity.itemTotal);
			orderDetailActivity.foodListView.setAdapter(menuPopulateAdapter);
			AppUtils.setListViewHeightBasedOnChildren(orderDetailActivity.foodListView);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the track and cancel views are registered with this handler; other ids fall to
		// default.
		switch (v.getId()){
			case R.id.activity_order_details_TXT_track_order:
				Intent trackIntent = new Intent(OrderDetailActivity.this, OrderStatusActivity.class);
				// The order number from the setters, not orderId from the intent, is what the
				// tracking screen receives as ORDER_ID_INTENT.
				trackIntent.putExtra("ORDER_ID_INTENT", orderNumber);
				trackIntent.putExtra("ORDER_REST_NAME", restaurantName);
				trackIntent.putExtra("ORDER_ACTION", orderAction);
				trackIntent.putExtra("ORDER_PRICE", orderPrice);
				// Payment extras are added only when hasPayment is true, so otherwise the tracking
				// screen gets no PAYMENT_METHOD or PAYMENT_STATUS.
				if(hasPayment) {
					trackIntent.putExtra("PAYMENT_METHOD", paymentMethod);
					trackIntent.putExtra("PAYMENT_STATUS", paymentStatus);
				}
				// The remaining extras are whatever the setters stored; fields never set go out as
				// null, except restaurantLongitude with its "0.0" default.
				trackIntent.putExtra("DRIVER_IMAGE", driverImage);
				trackIntent.putExtra("DRIVER_NUMBER", driverNumber);
				trackIntent.putExtra("DRIVER_NAME", driverName);
				trackIntent.putExtra("USER_LAT", userLatitude);
				trackIntent.putExtra("USER_LONG", userLongitude);
				trackIntent.putExtra("REST_LAT", restaurantLatitude);
				trackIntent.putExtra("REST_LONG", restaurantLongitude);
				trackIntent.putExtra("FOOD_COUNT", foodCount);
				trackIntent.putExtra("BEARING_VALUE", bearingValue);
				trackIntent.putExtra("TRACKING_ID", trackingId);
				// Tells OrderStatusActivity that it was opened from this screen.
				trackIntent.putExtra("SCREEN_TYPE", "Order_detail");
				startActivity(trackIntent);
				break;
			case R.id.activity_order_details_TXT_cancel:

				// An empty order number is only logged; the cancel screen still opens with it.
				if(orderNumber.equalsIgnoreCase("")){
					Log.e("empty", "empty");
				}
				Intent intent = new Intent(OrderDetailActivity.this, CancelReasonActivity.class);
				// The cancel screen gets orderNumber under "selected_orderid", the same key this
				// screen reads its own id from.
				intent.putExtra("selected_orderid",orderNumber);
				startActivity(intent);
				// Finishing here means going back from the cancel reason screen does not return to
				// these details.
				finish();

				break;
			default:
				break;
		}
	}

	// region Getters and Setters \\\


	public static BoldCustomTextView getOrderNumberView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.orderNumberView;
	}

	public static BoldCustomTextView getRestaurantNameView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.restaurantNameView;
	}

	/**
	 * Each setter stores the value on the given activity and returns that same value, e.g.
	 * setOrderPrice(activity, "12.50") returns "12.50", so a caller can store and use it in one
	 * expression.
	 */
	public static String setRestaurantName(OrderDetailActivity orderDetailActivity,
										   String restaurantName) {
		orderDetailActivity.restaurantName = restaurantName;
		return restaurantName;
	}

	public static CustomTextView getRestaurantAddressView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.restaurantAddressView;
	}

	public static String setOrderDate(OrderDetailActivity orderDetailActivity,
										   String orderDate) {
		orderDetailActivity.orderDate = orderDate;
		return orderDate;
	}

	public static CustomTextView getTotalAmountView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.totalAmountView;
	}

	public static CustomTextView getDeliveryChargeView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.deliveryChargeView;
	}

	public static CustomTextView getItemTotalView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.itemTotalView;
	}

	public static String setPaymentMethod(OrderDetailActivity orderDetailActivity,
									 String paymentMethod) {
		orderDetailActivity.paymentMethod = paymentMethod;
		return paymentMethod;
	}

	public static Boolean setHasPayment(OrderDetailActivity orderDetailActivity,
											Boolean hasPayment) {
		orderDetailActivity.hasPayment = hasPayment;
		return hasPayment;
	}

	public static String setPaymentStatus(OrderDetailActivity orderDetailActivity,
												String paymentStatus) {
		orderDetailActivity.paymentStatus = paymentStatus;
		return paymentStatus;
	}

	public static CustomTextView getOrderStatusView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.orderStatusView;
	}

	public static CustomTextView getDriverNameView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.driverNameView;
	}

	public static View getBelowNameView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.belowNameView;
	}

	public static CustomTextView getUserAddressView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.userAddressView;
	}

	public static CustomTextView getCancelView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.cancelView;
	}

	public static CustomTextView getProcessingView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.processingView;
	}

	public static String setOrderAction(OrderDetailActivity orderDetailActivity,
											 String orderAction) {
		orderDetailActivity.orderAction = orderAction;
		return orderAction;
	}

	public static CustomTextView getTrackOrderView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.trackOrderView;
	}

	/**
	 * Returns the list object the activity holds, not a copy, so changes to it are seen by the
	 * activity.
	 */
	public static ArrayList getFoodItems(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.foodItems;
	}

	/**
	 * null until loadOrderDetails has run with a connection; after that, the dialog from the
	 * latest load.
	 */
	public static LoadingDialog getProgressDialog(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.progressDialog;
	}

	public static String setOrderPrice(OrderDetailActivity orderDetailActivity,
											String orderPrice) {
		orderDetailActivity.orderPrice = orderPrice;
		return orderPrice;
	}

	public static CustomTextView getServiceTaxView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.serviceTaxView;
	}

	public static CustomTextView getOfferDiscountView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.offerDiscountView;
	}

	public static String getOfferDiscount(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.offerDiscount;
	}

	public static String setOfferDiscount(OrderDetailActivity orderDetailActivity,
										   String offerDiscount) {
		orderDetailActivity.offerDiscount = offerDiscount;
		return offerDiscount;
	}

	public static CustomTextView getNightFareView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.nightFareView;
	}

	public static CustomTextView getSurgeFareView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.surgeFareView;
	}

	public static CustomTextView getServiceChargeView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.serviceChargeView;
	}

	/**
	 * Returns the current string, which is "" until setItemTotal is called.
	 */
	public static String getItemTotal(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.itemTotal;
	}

	public static String setItemTotal(OrderDetailActivity orderDetailActivity,
										   String itemTotal) {
		orderDetailActivity.itemTotal = itemTotal;
		return itemTotal;
	}

	public static String getNightFare(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.nightFare;
	}

	public static String setNightFare(OrderDetailActivity orderDetailActivity,
										   String nightFare) {
		orderDetailActivity.nightFare = nightFare;
		return nightFare;
	}

	public static String getSurgeFare(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.surgeFare;
	}

	public static String setSurgeFare(OrderDetailActivity orderDetailActivity,
											 String surgeFare) {
		orderDetailActivity.surgeFare = surgeFare;
		return surgeFare;
	}

	public static BoldCustomTextView getUserAddressTypeView(OrderDetailActivity orderDetailActivity) {
		return orderDetailActivity.userAddressTypeView;
	}

	public static String setUserLatitude(OrderDetailActivity orderDetailActivity,
											String userLatitude) {
		orderDetailActivity.userLatitude = userLatitude;
		return userLatitude;
	}

	public static String setUserLongitude(OrderDetailActivity orderDetailActivity,
										String userLongitude) {
		orderDetailActivity.userLongitude = userLongitude;
		return userLongitude;
	}

	public static String setDriverName(OrderDetailActivity orderDetailActivity,
											String driverName) {
		orderDetailActivity.driverName = driverName;
		return driverName;
	}

	public static String setRestaurantLatitude(OrderDetailActivity orderDetailActivity,
												 String restaurantLatitude) {
		orderDetailActivity.restaurantLatitude = restaurantLatitude;
		return restaurantLatitude;
	}

	public static String setRestaurantLongitude(OrderDetailActivity orderDetailActivity,
												  String restaurantLongitude) {
		orderDetailActivity.restaurantLongitude = restaurantLongitude;
		return restaurantLongitude;
	}

	public static String setDriverNumber(OrderDetailActivity orderDetailActivity,
												   String driverNumber) {
		orderDetailActivity.driverNumber = driverNumber;
		return driverNumber;
	}

	public static String setDriverImage(OrderDetailActivity orderDetailActivity,
											  String driverImage) {
		orderDetailActivity.driverImage = driverImage;
		return driverImage;
	}

	public static String setBearingValue(OrderDetailActivity orderDetailActivity,
										  String bearingValue) {
		orderDetailActivity.bearingValue = bearingValue;
		return bearingValue;
	}

	public static String setOrderNumber(OrderDetailActivity orderDetailActivity,
										  String orderNumber) {
		orderDetailActivity.orderNumber = orderNumber;
		return orderNumber;
	}

	public static String setTrackingId(OrderDetailActivity orderDetailActivity,
										  String trackingId) {
		orderDetailActivity.trackingId = trackingId;
		return trackingId;
	}

	public static String setFoodCount(OrderDetailActivity orderDetailActivity,
										String foodCount) {
		orderDetailActivity.foodCount = foodCount;
		return foodCount;
	}


	// endregion

	public static String capitalizeWords(OrderDetailActivity orderDetailActivity, String str) {
		// Rebuilds str word by word. Each run of ASCII letters, matched case-insensitively, gets
		// its first letter upper-cased and the rest lower-cased, while digits, spaces and
		// punctuation between runs are copied through by appendReplacement and appendTail.
		// Example: "hELLO new-york 2x" -> "Hello New-York 2X".
		StringBuffer buffer = new StringBuffer();
		Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(str);
		while (matcher.find())
			matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());

		return matcher.appendTail(buffer).toString();
	}

}
