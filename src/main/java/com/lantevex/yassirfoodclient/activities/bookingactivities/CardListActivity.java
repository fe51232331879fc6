/*
 * Shows the user's saved payment cards for the current order and lets them pay with one or add a
 * new card. onCreate copies the order's price breakdown from string intent extras into fields,
 * shows the amount to pay and the number of items in the cart, then posts the user id to the card
 * list endpoint with a CardListResponseHandler bound to this activity. The static showSavedCards
 * fills or hides the list and attaches SavedCardClickListener, and payWithSavedCard posts the
 * chosen card's stored details with the entered CVV. The add-card row hands every extra on,
 * unchanged, to AddCardActivity.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.food.client.activities.booking.CardListResponseHandler;
import app.food.client.activities.booking.CardPaymentResponseHandler;
import app.food.client.activities.booking.SavedCardClickListener;
import app.food.client.adapters.CardListAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.utils.AppUtils;
import app.food.client.models.CartItem;
import app.food.client.models.SavedCard;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h>CardListActivity</h>
 * <p>
 * This class is used to view the saved card details
 * and pay for the order (AddCardActivity.java)
 * </p>
 */
public class CardListActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {

    public RelativeLayout backLayout;
    /**
     * Order values received as intent extras. toPay is parsed as a float for the label and sent
     * as-is as the payment amount.
     */
    public String totalItems = "";
    public String toPay = "";

    public CustomTextView toPayText;
    public CustomTextView itemCountText;
    public LinearLayout addCardLayout;
    public ListView cardListView;
    public LoadingDialog progressDialog;
    public CartManager dbHelper;
    public SessionManager userSession;
    /**
     * Set to an empty list in onCreate. The adapter is built from the list passed to
     * showSavedCards, not from this field.
     */
    public ArrayList<SavedCard> savedCards = null;
    public String cardId = "";
    public NetworkChecker connectionManager;
    public ApiRequest httpRequest;
    public CardListAdapter cardAdapter;
    /**
     * These fields from estimate through distTravel are copied from the intent and, in this class,
     * are only forwarded to AddCardActivity under the same keys.
     */
    public String estimate = "";
    public String serviceTax = "";
    public String nightFee = "";
    public String surgeFee = "";
    public String couponDiscount = "";
    public String deliveryAmount = "";
    public String couponCode = "";
    public String deliveryAddress = "";
    public String addressType = "";
    public String selectLatitude = "";
    public String selectLongitude = "";
    public String offerDiscount = "";
    public int itemCount = 0;
    public String houseNumber = "";
    public String landmark = "";
    public String driverCharge = "";
    public String adminDriverCharge = "";
    public String serviceCharge = "";
    public String timeTaken = "";
    public String distTravel = "";

    // OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

        AppUtils.applyToView(getWindow().getDecorView(), this);

        /**
         * Payment Details
         */
        try {
            // getStringExtra returns null for a key that is absent, so a missing extra turns its
            // field from "" into null.
            if (getIntent() != null) {

                totalItems = getIntent().getStringExtra("total_items");
                toPay = getIntent().getStringExtra("topay");
                estimate = getIntent().getStringExtra("estimate");
                serviceTax = getIntent().getStringExtra("servicetax");
                nightFee = getIntent().getStringExtra("night_fee");
                surgeFee = getIntent().getStringExtra("surge_fee");
                couponDiscount = getIntent().getStringExtra("coupon_discount");
                deliveryAmount = getIntent().getStringExtra("delivery_amount");
                couponCode = getIntent().getStringExtra("coupon_code");
                deliveryAddress = getIntent().getStringExtra("delivery_add");
                addressType = getIntent().getStringExtra("address_type");
                selectLatitude = getIntent().getStringExtra("select_latitude");
                selectLongitude = getIntent().getStringExtra("select_longitude");
                offerDiscount = getIntent().getStringExtra("offer_discount");
                houseNumber = getIntent().getStringExtra("house_number");
                landmark = getIntent().getStringExtra("landmark");
                driverCharge = getIntent().getStringExtra("driver_charge");
                adminDriverCharge = getIntent().getStringExtra("admin_driver_charge");
                serviceCharge = getIntent().getStringExtra("service_charge");
                timeTaken = getIntent().getStringExtra("timetaken");
                distTravel = getIntent().getStringExtra("dist_travel");
            }

        } catch (Exception e) {
            // An exception here leaves the fields not yet read at their defaults.
            e.printStackTrace();
        }

        // Called Back Layout
        try {
            backLayout = (RelativeLayout) findViewById(R.id.activity_card_list_LAY_back);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initializing
        dbHelper = new CartManager(this);
        userSession = new SessionManager(this);

        // Starts empty and stays empty until list data arrives.
        savedCards = new ArrayList<SavedCard>();

        connectionManager = new NetworkChecker(this);

        // Layout Reference
        addCardLayout = (LinearLayout) findViewById(R.id.activity_card_list_LAY_addcard);
        toPayText = (CustomTextView) findViewById(R.id.activity_card_list_TXT_to_pay);
        itemCountText = (CustomTextView) findViewById(R.id.activity_card_list_TXT_number_items);
        cardListView = (ListView) findViewById(R.id.activity_card_list_LV_cardlist);

        // Listener
        addCardLayout.setOnClickListener(this);

        // Set Value
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setMaximumFractionDigits(2);

        // Sums the quantity of each cart row rather than counting rows. Rows with quantities 2 and
        // 3 give 5. A non-numeric quantity makes Integer.parseInt throw.
        int itemCount = 0;
        // Item Count
        ArrayList<CartItem> cartFoodItems = dbHelper.getCartItems();
        if (cartFoodItems.size() > 0) {
            for (int i = 0; i < cartFoodItems.size(); i++) {
                itemCount = itemCount + Integer.parseInt(cartFoodItems.get(i).quantity);
            }
        }
        toPayText.setText(getResources().getString(R.string.item_TXT_to_pay)
                + " " + userSession.getUser().getCurrency() + " "
                + decimalFormat.format(Float.parseFloat(toPay)));

        // The singular label is used only for exactly one item. Zero or several items use the
        // plural string.
        if (itemCount == 1)
            itemCountText.setText(itemCount + " " + getResources().getString(R.string.item_TXT_single) + " ");
        else
            itemCountText.setText(itemCount + " " + getResources().getString(R.string.item_TXT_double) + " ");

        // Check for the Network Connectivity
        // When connected
        if (connectionManager.isConnected()) {
            // A new dialog is created for each request. This class shows it but never dismisses
            // it.
            progressDialog = new LoadingDialog(this);
            if (!progressDialog.isShowing())
                progressDialog.show();
            HashMap<String, String> hashMap = new HashMap<String, String>();

            hashMap.put("user_id", userSession.getUser().getUserId());

            httpRequest = new ApiRequest(this);
            // POST carrying only user_id. The handler receives this activity, so it can reach the
            // public fields and the static showSavedCards.
            httpRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.ADD_CARD_LIST_URL), Request.Method.POST, hashMap,
                    new CardListResponseHandler(this));
        }
    }

    // OnCLick
    @Override
    public void onClick(View v) {
        // Only the add-card row uses this listener; the back row has its own anonymous listener.
        switch (v.getId()) {
            case R.id.activity_card_list_LAY_addcard:

                // Passing Intent Values
                Intent i = new Intent(this, AddCardActivity.class);
                i.putExtra("total_items", totalItems);
                i.putExtra("topay", toPay);
                i.putExtra("estimate", estimate);
                i.putExtra("servicetax", serviceTax);
                i.putExtra("night_fee", nightFee);
                i.putExtra("surge_fee", surgeFee);
                i.putExtra("coupon_discount", couponDiscount);
                i.putExtra("delivery_amount", deliveryAmount);
                i.putExtra("coupon_code", couponCode);
                i.putExtra("delivery_add", deliveryAddress);
                i.putExtra("address_type", addressType);
                i.putExtra("select_latitude", selectLatitude);
                i.putExtra("select_longitude", selectLongitude);
                i.putExtra("offer_discount", offerDiscount);
                i.putExtra("house_number", houseNumber);
                i.putExtra("landmark", landmark);
                i.putExtra("driver_charge", driverCharge);
                i.putExtra("admin_driver_charge", adminDriverCharge);
                i.putExtra("service_charge", serviceCharge);
                i.putExtra("timetaken", timeTaken);
                i.putExtra("dist_travel", distTravel);

                startActivity(i);
                break;

        }
    }

    // Shows the saved cards, or hides the list when there are none
    public static void showSavedCards(CardListActivity activity, ArrayList list) {
        if (list.size() > 0) {
            activity.cardListView.setVisibility(View.VISIBLE);
            activity.cardAdapter = new CardListAdapter(activity, list);
            activity.cardListView.setAdapter(activity.cardAdapter);

            // Card List on Click Listener
            activity.cardListView.setOnItemClickListener(new SavedCardClickListener(activity, list));
        } else {
            activity.cardListView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends card_type "old" with the stored number, expiry and customer id from the SavedCard, the
     * CVV the user entered, the session's user, restaurant and email, and toPay as the amount.
     * Offline, it returns without a request or a message.
     */
    public void payWithSavedCard(String cvvNum, SavedCard item) {
        if (connectionManager.isConnected()) {
            progressDialog = new LoadingDialog(this);
            if (!progressDialog.isShowing())
                progressDialog.show();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("user_id", userSession.getUser().getUserId());
            hashMap.put("rest_id", userSession.getRestaurant().id);
            hashMap.put("amount", toPay);
            hashMap.put("card_type", "old");
            hashMap.put("card_number", item.cardNumber);
            hashMap.put("exp_month", item.expMonth);
            hashMap.put("exp_year", item.expYear);
            hashMap.put("cvc_number", cvvNum);
            hashMap.put("email", userSession.getUser().getEmail());
            hashMap.put("customer_id", item.customerId);

            httpRequest = new ApiRequest(this);
            httpRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.STRIPE_PAYMENT_URL), Request.Method.POST, hashMap,
                    new CardPaymentResponseHandler(this));
        }
    }
}
