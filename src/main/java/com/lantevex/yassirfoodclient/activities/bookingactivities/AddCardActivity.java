/*
 * A card entry screen for paying an order. onCreate reads the order amounts and the address
 * details from the intent extras and shows the amount due and the total item quantity from the
 * cart. It also attaches the input helpers and the listeners. On a pay tap, onClick checks the
 * card number against a card pattern, then checks each field in turn. Only when all checks pass
 * and the device is online does it post the card, the amount, the user and the restaurant to the
 * Stripe payment endpoint. saveCardFlag is sent as save_card, and the save-card checkbox listener
 * receives this activity. StripePaymentResponseListener handles the reply.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.food.client.activities.booking.BackClickListener;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.helpers.CardNumberTextWatcher;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.MonthInputFilter;
import app.food.client.helpers.NetworkChecker;
import app.food.client.listeners.booking.SaveCardCheckedChangeListener;
import app.food.client.listeners.booking.StripePaymentResponseListener;
import app.food.client.models.CartItem;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomEdittext;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import jalvotra.editcard.EditCard;

public class AddCardActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {

    public EditCard cardNumberField;
    public CustomEdittext monthField, yearField, cvvField;
    public CheckBox saveCardCheckbox;
    public CustomButton payButton;
    public RelativeLayout backLayout;
    public NetworkChecker networkChecker;
    public LoadingDialog progressDialog;
    /**
     * These "" defaults are replaced by getStringExtra in onCreate, which returns null for any
     * extra that is missing.
     */
    public String houseNumber = "", landmark = "";
    public SessionManager sessionManager;
    /**
     * These are strings as passed in the intent. An extra missing from the intent leaves its field
     * null after onCreate.
     */
    public String saveCardFlag = "no", payAmount = "", serviceTax = "",
                   offerDiscount = "", totalItems = "", nightFee = "", surgeFee = "",
                   couponDiscount = "", deliveryAmount = "", couponCode = "", deliveryAddress = "",
                   addressType = "", selectLatitude = "", selectLongitude = "", driverCharge = "",
                   adminDriverCharge = "", serviceCharge = "", timeTaken = "", distanceTravelled = "";

    public ApiRequest apiClient;
    public CustomTextView toPayText, itemsText;
    public int itemCount = 0;
    public CartManager cartManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_detail);

        AppUtils.setupDecorView(getWindow().getDecorView(), this);

        if (getIntent() != null) {
            getIntent().getStringExtra("total_items");
            // payAmount must be a numeric string. It is parsed with Float.parseFloat below, so a
            // missing "topay" throws NullPointerException and non-numeric text throws
            // NumberFormatException, which ends onCreate.
            payAmount = getIntent().getStringExtra("topay");
            getIntent().getStringExtra("estimate");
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
            distanceTravelled = getIntent().getStringExtra("dist_travel");
        }

        // Wrapped in try so a failure here is printed and the rest of the setup still runs.
        try { backLayout = (RelativeLayout) findViewById(R.id.activity_add_card_detail_LAY_back);
            backLayout.setOnClickListener(new BackClickListener(this)); }
        catch (Exception e) { e.printStackTrace(); }

        networkChecker = new NetworkChecker(this);
        sessionManager = new SessionManager(this);

        cartManager = new CartManager(this);
        cardNumberField = (EditCard) findViewById(R.id.activity_add_card_detail_ET_cardnumber);
        monthField = (CustomEdittext) findViewById(R.id.activity_add_card_detail_ET_month);
        yearField = (CustomEdittext) findViewById(R.id.activity_add_card_detail_ET_year);
        cvvField = (CustomEdittext) findViewById(R.id.activity_add_card_detail_ET_cvv);
        saveCardCheckbox = (CheckBox) findViewById(R.id.activity_add_card_detail_CHKBX_save_details);
        payButton = (CustomButton) findViewById(R.id.activity_add_card_detail_BTN_payment);
        // Attached before any input, so the watcher handles the first character typed.
        cardNumberField.addTextChangedListener(new CardNumberTextWatcher());
        toPayText = (CustomTextView) findViewById(R.id.activity_add_card_detail_TXT_to_pay);
        itemsText = (CustomTextView) findViewById(R.id.activity_add_card_detail_TXT_number_items);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/sofia_pro_medium.ttf");
        saveCardCheckbox.setTypeface(typeface);
        // The month field accepts input only through MonthInputFilter.
        monthField.setFilters(new InputFilter[] { new MonthInputFilter()});
        payButton.setOnClickListener(this);
        saveCardCheckbox.setOnCheckedChangeListener(new SaveCardCheckedChangeListener(this));
        // The pattern forces exactly two decimals: 12.5 shows as "12.50" and 3 shows as "3.00".
        DecimalFormat precision = new DecimalFormat("0.00");
        precision.setMaximumFractionDigits(2);

        // Adds up quantities, not cart lines: two lines with quantities "2" and "3" give 5. Each
        // quantity is parsed with Integer.parseInt, so non-numeric text throws. An empty cart
        // leaves 0.
        int itemTotal = 0;
        ArrayList<CartItem> cartFoodItems = cartManager.getCartItems();
        if (cartFoodItems.size() > 0) {
            for (int i = 0; i < cartFoodItems.size(); i++) {
                itemTotal = itemTotal + Integer.parseInt(cartFoodItems.get(i).quantity);
            } }

        // The currency symbol comes from the session user, so a user must be logged in here.
        toPayText.setText(getResources().getString(R.string.item_TXT_to_pay) + " " +sessionManager.getUser().getCurrencySymbol()+" " + precision.format(Float.parseFloat(payAmount)) + " ");

        // Only exactly 1 takes the singular label. Both 0 and larger counts take the plural label.
        if (itemTotal == 1) { itemsText.setText(itemTotal + " " + getResources().getString(R.string.item_TXT_single) + " "); }
        else { itemsText.setText(itemTotal + " " + getResources().getString(R.string.item_TXT_double) + " "); }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.activity_add_card_detail_BTN_payment) {

            EditCard editCard = cardNumberField;

            // Visa, Mastercard, Amex, Discover, Diners Club or JCB
            String regEx = "^4[0-9]{12}(?:[0-9]{3})?$|^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$|^3[47][0-9]{13}$|^6(?:011|5[0-9]{2})[0-9]{12}$|^3(?:0[0-5]|[68][0-9])[0-9]{11}$|^(?:2131|1800|35\\d{3})\\d{11}$";
            // For example, 16 digits starting with 4 match the first alternative, and 15 digits
            // starting with 34 or 37 match the Amex one. Any mismatch, including an empty number,
            // shows a long toast and returns without sending.
            if (!editCard.getCardNumber().matches(regEx)) { Toast.makeText(AddCardActivity.this, getResources().getString(R.string.enter_valid_TXT_card_number), Toast.LENGTH_LONG).show(); return; }
            // The first failing check gets focus and a message, and later fields are not checked.
            // The month needs at least 2 characters, the year at least 4 (a two-digit year is
            // rejected), and the CVV at least 3.
            if (cardNumberField.getCardNumber().length() == 0) {
                cardNumberField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_card_number));
            } else if (readText(monthField).length() == 0) {
                monthField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_month));
            } else if (readText(monthField).length()  < 2) {
                monthField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_month_valid));
            } else if (readText(yearField).length() == 0) {
                yearField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_year));
            } else if (readText(yearField).length() < 4) {
                yearField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_year_valid));
            } else if (readText(cvvField).length() == 0) {
                cvvField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_cvv));
            } else if (readText(cvvField).length() < 3) {
                cvvField.requestFocus();
                AppUtils.showMessage(this, getResources().getString(R.string.error_empty_cvv_valid));
            } else if (networkChecker.isConnected()) {

                // A new dialog is built on each tap, so isShowing is checked on a fresh instance.
                progressDialog = new LoadingDialog(this);
                if (!progressDialog.isShowing()) { progressDialog.show(); }

                HashMap<String, String> params = new HashMap<>();
                // The user and the restaurant are read from the session, so both must be set
                // before paying.
                params.put("user_id", sessionManager.getUser().getUserId());
                params.put("rest_id", sessionManager.getRestaurant().id);
                params.put("amount", payAmount);
                params.put("card_type", "new");
                // The card fields are sent as typed, with readText trimming the expiry and CVV
                // values.
                params.put("card_number", cardNumberField.getCardNumber());
                params.put("exp_month", readText(monthField));
                params.put("exp_year", readText(yearField));
                params.put("cvc_number", readText(cvvField));
                params.put("email", sessionManager.getUser().getEmail());
                // Starts as "no" from the field default. The save-card checkbox listener is given
                // this activity and can change it.
                params.put("save_card", saveCardFlag);

                apiClient = new ApiRequest(this);

                String url = getString(R.string.BASE_URL) + getString(R.string.STRIPE_PAYMENT_URL);

                apiClient.makeRequest(url, Request.Method.POST, params, new StripePaymentResponseListener( this));
            }
        }
    }

    /**
     * Trims the text, so a field holding only spaces counts as empty in the length checks.
     */
    public final String readText(EditText editText) { return editText.getText().toString().trim(); }
}
