/*
 * Amount-entry screen for either a wallet transfer to a contact or a wallet top-up, chosen by the
 * istransfert intent extra. Digits come from an on-screen keypad that appends to the amount field.
 * A TextWatcher locks the keys after two decimals, and a SettingsCallback fills the suggestion
 * list and the static min/max limits asynchronously. The confirm button checks the amount against
 * those limits, and against the balance for transfers, then either opens SendConfirmation3Activity
 * or starts a MelrivoPay top-up. A PaymentListener registered in onCreate reacts to payment
 * results, and onDestroy removes it only if it is still the installed one.
 */
package com.melrivo.wallet.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hbb20.CountryCodePicker;
import com.melrivo.payment.PaymentListener;
import com.melrivo.payment.MelrivoPay;
import com.melrivo.payment.enums.PaymentMode;
import com.melrivo.payment.models.PaymentSession;
import com.melrivo.wallet.entities.Settings;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.OnItemClick;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import retrofit2.Call;

/**
 * Its own onClick only sets the amount text, while the suggestion list is wired to the onItemClick
 * field, which also shows the currency and locks the decimal key.
 */
public class InputAmountActivity extends BaseWalletActivity implements OnItemClick {

    /**
     * Static handle to the latest instance, set in onCreate and used as the Context for the
     * permission check, Glide and the confirmation Intent; a newer instance overwrites it.
     */
    public static InputAmountActivity inputAmountActivity;
    /**
     * Kept so onDestroy can tell whether MelrivoPay still holds this instance's listener before
     * clearing it.
     */
    private PaymentListener paymentListener;


    public ImageView img_user;

    /**
     * Static, so every instance shares it: onCreate overwrites it from the paymentSession extra,
     * which gives null when the extra is absent, and the top-up path builds one when it is null.
     */
    public static PaymentSession paymentSessions;
    public TextView textView_price, txt_name_contact, txt_phone_contact;
    public String number_name, number_phone, url_photo;
    public EditText edt_montant_stripe;
    /**
     * Filled asynchronously by SettingsCallback; until a response arrives the maxima stay null,
     * which skips the upper-bound checks, and the minima keep their 0.0 default.
     */
    public static Double max_montant, max_montant_topup, min_montant = 0.0, min_montant_topup = 0.0;
    public TextView txt_currency;
    public TextView txt_error_montant;
    public RecyclerView recyclerView;
    private static DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set from the istransfert extra; selects the transfer checks and SendConfirmation3Activity
     * over the top-up flow, and the transfer values over the top-up values in SettingsCallback.
     */
    public boolean isTransfert;
    public CountryCodePicker countryCodePicker;

    /**
     * Keypad keys whose clickable and pressed states are toggled by the TextWatcher and by the
     * decimal and delete handlers.
     */
    public Button btn_num0, btn_num1, btn_num2, btn_num3, btn_num4, btn_num5, btn_num6, btn_num7, btn_num8, btn_num9, btn_numver;
    public LinearLayout btn_num_del;
    public OnItemClick onItemClick;

    @Override
    public void onBackPressed() {
        // Does not call super; the activity finishes from a Handler runnable posted 5 ms later,
        // adding the fade transition only in transfer mode, and either result of the READ_CONTACTS
        // rationale check posts this same runnable.
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(inputAmountActivity, Manifest.permission.READ_CONTACTS)) {
                try {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isTransfert) {
                                finish();
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                            } else {
                                finish();
                            }

                        }
                    }, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isTransfert) {
                                finish();
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                            } else {
                                finish();

                            }

                        }
                    }, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.input_amount_bottomsheet);
        Utils.setLightStatusBar(this);
        // These extras decide the contact header: a missing name, phone or photo hides or skips
        // the matching view further down.
        paymentSessions = getIntent().getParcelableExtra("paymentSession");
        number_name = getIntent().getStringExtra("name_contact");
        number_phone = getIntent().getStringExtra("number_phone");
        url_photo = getIntent().getStringExtra("url_photo");
        getIntent().getStringExtra("action_Id");
        isTransfert = getIntent().getBooleanExtra("istransfert", false);
        img_user = findViewById(R.id.img_user);
        txt_name_contact = findViewById(R.id.txt_name_contact);
        textView_price = findViewById(R.id.textView_price);
        countryCodePicker = findViewById(R.id.country_picker);
        txt_currency = findViewById(R.id.txt_currency);
        txt_error_montant = findViewById(R.id.txt_error_montant);
        txt_phone_contact = findViewById(R.id.txt_phone_contact);
        btn_num1 = findViewById(R.id.btn_num1);
        btn_num2 = findViewById(R.id.btn_num2);
        btn_num3 = findViewById(R.id.btn_num3);
        btn_num4 = findViewById(R.id.btn_num4);
        btn_num5 = findViewById(R.id.btn_num5);
        btn_num6 = findViewById(R.id.btn_num6);
        btn_num7 = findViewById(R.id.btn_num7);
        btn_num8 = findViewById(R.id.btn_num8);
        btn_num9 = findViewById(R.id.btn_num9);
        btn_num0 = findViewById(R.id.btn_num0);
        btn_numver = findViewById(R.id.btn_numver);
        btn_num_del = findViewById(R.id.btn_num_del);
        // Assigned only after the views are looked up, since the back handlers, Glide and the
        // confirm runnable use it as their Context.
        inputAmountActivity = this;
        recyclerView = findViewById(R.id.recyclerview_stripe_amount);


        // The currency symbol appears as a hint until the first character is typed, when the
        // TextWatcher sets it as text.
        txt_currency.setHint(Utils.SYMBOL_COUNTRY);
        try {
            // A phone with a leading 0 shows the country picker so the confirm step can swap that
            // 0 for a dialling code; any other phone, or none, sets the title to amount in
            // transfer mode or topup otherwise.
            if (number_phone != null && number_phone.startsWith("0")) {
                countryCodePicker.setVisibility(View.VISIBLE);

            } else {

                if (isTransfert) {
                    textView_price.setText(getResources().getString(R.string.amount));
                } else {
                    textView_price.setText(getResources().getString(R.string.topup));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A leading 00 drops only its first character, so 0044123 becomes 044123, which still
            // starts with 0 and gets the picker's code at confirmation; a single leading 0 falls
            // to the else branch and sets the title, while the picker stays visible from the block
            // above.
            if (number_phone != null && number_phone.startsWith("00")) {
                countryCodePicker.setVisibility(View.VISIBLE);

                number_phone = number_phone.substring(1, number_phone.length());

            } else {

                if (isTransfert) {
                    textView_price.setText(getResources().getString(R.string.amount));
                } else {
                    textView_price.setText(getResources().getString(R.string.topup));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no phone the row is hidden and its text stays empty, so the confirm step passes an
        // empty phone_number.
        if(number_phone == null || number_phone.isEmpty()){
            txt_phone_contact.setVisibility(View.GONE);
        }
        txt_name_contact.setText(number_name);
        txt_phone_contact.setText(number_phone);

            // Settings for Utils.CODE_COUNTRY are fetched asynchronously; Retrofit on Android
            // delivers the callback on the main thread after onCreate returns, so onItemClick,
            // assigned at the end of this method, is already set when SettingsCallback builds the
            // adapter.
            Call<Settings> cx = Api.getRetrofitClient().create(ApiInterface.class).GetSettings(Utils.CODE_COUNTRY);


            cx.enqueue(new SettingsCallback(this));

        // The back button repeats onBackPressed's delayed finish.
        findViewById(R.id.button_back).setOnClickListener(view1 -> {
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(inputAmountActivity, Manifest.permission.READ_CONTACTS)) {
                    try {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isTransfert) {
                                    finish();
                                    overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                                } else {
                                    finish();
                                }

                            }
                        }, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isTransfert) {
                                    finish();
                                    overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                                } else {
                                    finish();

                                }

                            }
                        }, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        edt_montant_stripe = findViewById(R.id.edt_montant_stripe);

        // No cursor, because the field is filled only through setText calls from the keypad and
        // the suggestion list.
        edt_montant_stripe.setCursorVisible(false);
        edt_montant_stripe.setKeepScreenOn(false);

        edt_montant_stripe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Splitting on the point: 12.50 gives [12, 50], so the two-digit fraction locks
                // the keys; 12.5 gives [12, 5] and 12. gives only [12] because split drops the
                // trailing empty part, so both keep the digits enabled.
                String count_str[] = edt_montant_stripe.getText().toString().split("\\.");

                // Lock the keypad once two decimal digits have been entered
                if(count_str.length > 1){
                    if (count_str[1].toString().length() > 1) {
                        // The decimal key is disabled here as well; only the delete handler sets
                        // it clickable again.
                        btn_numver.setClickable(false);
                        btn_numver.setPressed(false);
                        btn_num0.setClickable(false);
                        btn_num1.setClickable(false);
                        btn_num2.setClickable(false);
                        btn_num3.setClickable(false);
                        btn_num4.setClickable(false);
                        btn_num5.setClickable(false);
                        btn_num6.setClickable(false);
                        btn_num7.setClickable(false);
                        btn_num8.setClickable(false);
                        btn_num9.setClickable(false);

                        btn_num0.setPressed(false);
                        btn_num1.setPressed(false);
                        btn_num2.setPressed(false);
                        btn_num3.setPressed(false);
                        btn_num4.setPressed(false);
                        btn_num5.setPressed(false);
                        btn_num6.setPressed(false);
                        btn_num7.setPressed(false);
                        btn_num8.setPressed(false);
                        btn_num9.setPressed(false);
                    } else {
                        btn_num0.setClickable(true);
                        btn_num1.setClickable(true);
                        btn_num2.setClickable(true);
                        btn_num3.setClickable(true);
                        btn_num4.setClickable(true);
                        btn_num5.setClickable(true);
                        btn_num6.setClickable(true);
                        btn_num7.setClickable(true);
                        btn_num8.setClickable(true);
                        btn_num9.setClickable(true);

                        btn_num0.setPressed(true);
                        btn_num1.setPressed(true);
                        btn_num2.setPressed(true);
                        btn_num3.setPressed(true);
                        btn_num4.setPressed(true);
                        btn_num5.setPressed(true);
                        btn_num6.setPressed(true);
                        btn_num7.setPressed(true);
                        btn_num8.setPressed(true);
                        btn_num9.setPressed(true);
                    }
                }else {
                    btn_num0.setClickable(true);
                    btn_num1.setClickable(true);
                    btn_num2.setClickable(true);
                    btn_num3.setClickable(true);
                    btn_num4.setClickable(true);
                    btn_num5.setClickable(true);
                    btn_num6.setClickable(true);
                    btn_num7.setClickable(true);
                    btn_num8.setClickable(true);
                    btn_num9.setClickable(true);

                    btn_num0.setPressed(true);
                    btn_num1.setPressed(true);
                    btn_num2.setPressed(true);
                    btn_num3.setPressed(true);
                    btn_num4.setPressed(true);
                    btn_num5.setPressed(true);
                    btn_num6.setPressed(true);
                    btn_num7.setPressed(true);
                    btn_num8.setPressed(true);
                    btn_num9.setPressed(true);
                }


                // Text starting with 0 leaves the currency, the error and the suggestion
                // visibility as they are; empty text clears the currency, and other non-empty text
                // shows the symbol, hides an earlier error and brings the suggestion list back.
                if (!s.toString().startsWith("0")) {
                    if(s.length() == 0){
                        txt_currency.setText(null);
                    }
                    if (s.length() > 0) {
                        txt_currency.setText(Utils.SYMBOL_COUNTRY);
                        txt_error_montant.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }

                // Once the text passes 10 characters, the field itself is marked not clickable and
                // not pressed.
                if (s.length() > 10) {
                    edt_montant_stripe.setPressed(false);
                    edt_montant_stripe.setClickable(false);

                }


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Input comes only from the on-screen keypad
        ConsumeTouchListener consumeTouchListener = new ConsumeTouchListener();
        edt_montant_stripe.setOnTouchListener(consumeTouchListener);


        // The contact photo is loaded only when a non-empty URL was passed, so the layout's
        // default image stays otherwise.
        if (!(url_photo == null || url_photo.isEmpty())) {
            Glide.with(inputAmountActivity).load(url_photo).into(img_user);
        }
        if (number_name == null || number_name.trim().isEmpty()) {
            txt_name_contact.setVisibility(View.GONE);
        }
        // Each digit key rebuilds the text with its digit appended; the resulting setText triggers
        // the TextWatcher, which then decides whether the keys stay enabled.
        btn_num1.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "1")));

        btn_num2.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "2")));

        btn_num3.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "3")));

        btn_num4.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "4")));

        btn_num5.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "5")));

        btn_num6.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "6")));

        btn_num7.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "7")));

        btn_num8.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "8")));

        btn_num9.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "9")));

        btn_num0.setOnClickListener(view -> edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "0")));

        // Does nothing on an empty field or one that already holds a point; otherwise 12 becomes
        // 12. and the key disables itself until a delete enables it again.
        btn_numver.setOnClickListener(view -> {
            if(edt_montant_stripe.getText().toString().isEmpty()){

            }else {
                if(edt_montant_stripe.getText().toString().contains(".")){

                }else {
                    edt_montant_stripe.setText("" + (edt_montant_stripe.getText().toString() + "."));

                    btn_numver.setClickable(false);
                    btn_numver.setPressed(false);
                }

            }

        });

        btn_num_del.setOnClickListener(view -> {


            // Any delete on non-empty text enables the decimal key again, even when the removed
            // character is a digit; the contains check in the decimal handler still stops a second
            // point.
            if (!edt_montant_stripe.getText().toString().isEmpty()) {
                btn_numver.setClickable(true);
                btn_numver.setPressed(true);

            }

            final EditText editableText = edt_montant_stripe;
            String value = editableText.getText().toString();

            // deleteLastChar returns null only for empty text, and setText receives that null as
            // is.
            editableText.setText(deleteLastChar(value));
        });


        // Confirm checks the typed amount, then either opens the transfer confirmation or starts a
        // top-up.
        findViewById(R.id.btn_show_contact).setOnClickListener(view -> {
            String amount_ac = edt_montant_stripe.getText().toString();


            NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
            double number = 0;
            try {
                number = format.parse(amount_ac).doubleValue();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An amount ending with the decimal point is not complete yet
            if (edt_montant_stripe.getText().toString().length() > 1) {

                String wholeGoodbyeString = edt_montant_stripe.getText().toString();
                String lastWord = wholeGoodbyeString.substring(wholeGoodbyeString.length() - 1);
                if (lastWord.equals(".")) {
                    return;
                }
            }


            // Nothing happens for empty text or a zero value such as 0 or 0.00; Double.valueOf
            // reads the point as the decimal separator, as the keypad writes it.
            if (!edt_montant_stripe.getText().toString().isEmpty() && Double.valueOf(edt_montant_stripe.getText().toString().trim()) != 0) {
                Double balance = 0.0;
                // The balance comes from MainActivity.balance_value, or from
                // WalletWidgetActivity.balance_value when the former is null.
                if (MainActivity.balance_value == null) {

                    balance = Double.valueOf(WalletWidgetActivity.balance_value);

                } else {
                    balance = Double.valueOf(MainActivity.balance_value);
                }

                if (isTransfert == true) {
                    if (edt_montant_stripe.getText().toString().isEmpty()) {
                        txt_error_montant.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        txt_error_montant.setText(getString(R.string.cant_send_min) + min_montant + " " + Utils.SYMBOL_COUNTRY);
                    } else {


                        // Checks run in the order max, min, balance, and the first failure shows
                        // its message and hides the suggestions; with min 10, max 500 and balance
                        // 200, an amount of 300 passes the first two and fails on the balance. The
                        // max check is skipped while max_montant is null.
                        if (max_montant != null && Double.valueOf(edt_montant_stripe.getText().toString().trim()) > Double.valueOf(max_montant)) {

                            txt_error_montant.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            txt_error_montant.setText(getString(R.string.cant_send_max) + max_montant + " " + Utils.SYMBOL_COUNTRY);

                        } else {

                            if (Double.valueOf(edt_montant_stripe.getText().toString().trim()) < Double.valueOf(min_montant)) {
                                txt_error_montant.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                txt_error_montant.setText(getString(R.string.cant_send_min) + min_montant + " " + Utils.SYMBOL_COUNTRY);

                            } else {

                                if (Double.valueOf(edt_montant_stripe.getText().toString().trim()) > balance) {
                                    txt_error_montant.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    txt_error_montant.setText(getString(R.string.amount_not_available));

                                } else {


                                    try {
                                        final Handler handler = new Handler();
                                    // The confirmation screen opens from a runnable posted 5 ms
                                    // later on the main thread.
                                    handler.postDelayed(new Runnable() {

                                        // Read when the runnable is created, from the phone label
                                        // set in onCreate, which may already have been cut from 00
                                        // to 0.
                                        String phone = txt_phone_contact.getText().toString();

                                            @Override
                                            public void run()
                                            {
                                                // Local numbers get the selected country code
                                                if (txt_phone_contact.getText().toString().startsWith("0")) {
                                                    // With the picker on +33, a phone 0612 becomes
                                                    // +33612, and a phone first given as 0044123 shows
                                                    // as 044123 and is sent as +3344123.
                                                    phone = countryCodePicker.getSelectedCountryCodeWithPlus() + phone.substring(1);
                                                }
                                                Intent intent = new Intent(inputAmountActivity, SendConfirmation3Activity.class);
                                                intent.putExtra("contact_name", txt_name_contact.getText().toString());
                                                intent.putExtra("phone_number",phone);
                                                // The amount is passed as the raw field text, such
                                                // as 12.50, not as a number.
                                                intent.putExtra("amount", edt_montant_stripe.getText().toString());

                                                startActivity(intent);
                                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                                            }
                                        },5);
                                  }catch(Exception e){
                                      e.printStackTrace();
                                  }



                                }

                            }

                        }


                    }

                } else {
                    if (edt_montant_stripe.getText().toString().isEmpty()) {
                        txt_error_montant.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        txt_error_montant.setText(getString(R.string.cant_topup_min) + min_montant_topup + " " + Utils.SYMBOL_COUNTRY);
                    } else {
                        // Top-up checks run max, then min, against the top-up limits, with max
                        // skipped until it is loaded; there is no balance check for a top-up.
                        if (max_montant_topup != null && Double.valueOf((edt_montant_stripe.getText().toString())) > Double.valueOf(max_montant_topup)) {

                            txt_error_montant.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            txt_error_montant.setText(getString(R.string.cant_totpup_max) + max_montant_topup + " " + Utils.SYMBOL_COUNTRY);

                        } else {
                            if (Double.valueOf((edt_montant_stripe.getText().toString())) < Double.valueOf(min_montant_topup)) {
                                txt_error_montant.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                txt_error_montant.setText(getString(R.string.cant_topup_min) + min_montant_topup + " " + Utils.SYMBOL_COUNTRY);

                            } else {
                                try {

                                    // A session taken from the intent is reused; otherwise a new
                                    // one is built.
                                    if (paymentSessions == null) {
                                        paymentSessions = new PaymentSession();
                                        paymentSessions.setRedirectionUrl("http://redirect.example");
                                        paymentSessions.setWalletBalanceCurrency(Utils.CURRENCY_COUNTRY);
                                        paymentSessions.setMode(PaymentMode.WALLET);
                                    }

                                    // Set again so that a reused session from the intent is also
                                    // switched to WALLET mode.
                                    paymentSessions.setMode(PaymentMode.WALLET);


                                    // The amount is sent as a float, so the text 12.50 becomes
                                    // 12.5f.
                                    float montant = Float.parseFloat(edt_montant_stripe.getText().toString());
                                    paymentSessions.setTopUpAmount(montant);
                                    paymentSessions.setWalletBalanceCurrency(Utils.CURRENCY_COUNTRY);

                                    // Thrown inside the try, so here an uninitialized MelrivoPay
                                    // only prints a stack trace and the click has no visible
                                    // effect.
                                    if (MelrivoPay.INSTANCE == null) {
                                        throw new RuntimeException("MelrivoPay isn't initialized yet.");
                                    }
                                    // The top-up UI is shown through this activity's fragment
                                    // manager, and its results reach the PaymentListener
                                    // registered below.
                                    MelrivoPay.INSTANCE.startTopUp(InputAmountActivity.this.getSupportFragmentManager(), paymentSessions);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }

                }

            }

        });

        // Thrown from onCreate, so the screen cannot open before MelrivoPay is initialized.
        if (MelrivoPay.INSTANCE == null) {
            throw new RuntimeException("MelrivoPay isn't initialized yet.");
        }
        MelrivoPay instance = MelrivoPay.INSTANCE;
        // Installs this instance's listener in place of whatever was set before, and keeps it in
        // paymentListener for the identity check in onDestroy.
        instance.setPaymentListener(paymentListener = new PaymentListener() {
            @Override
            public void onNoPaymentMethodAvailable() {
            }

            @Override
            public void onPaymentMethodValidationFailed(@NonNull String s) {
                Log.e("a","msg");
            }

            @Override
            public void onPaymentMethodValidated(@NonNull PaymentSession paymentSession) {
                Log.e("a","msg");
            }

            @Override
            public void onWalletPaymentMethodSelectionCanceled() {
            }

            @Override
            public void onPaymentMethodSelected(@NonNull PaymentSession paymentSession) {
                Log.e("a","msg");
            }

            // A completed payment or top-up closes the screen; failures and cancellations are only
            // logged, leaving the user on this screen.
            @Override
            public void onPaymentCompleted(@NonNull PaymentSession paymentSession) {
                Log.e("a","msg");
                finish();
            }

            @Override
            public void onPaymentFailure(@Nullable PaymentSession paymentSession) {
                Log.e("a","msg");
            }

            @Override
            public void onPaymentCanceled(@NonNull PaymentSession paymentSession) {
                Log.e("a","msg");
            }

            @Override
            public void onAmountCaptureFailed(@NonNull String errorMessage) {
                Log.e("a","msg");
            }

            @Override
            public void onAmountReservationSuccess() {
            }

            @Override
            public void onPaymentCardInfoAdded() {
            }

            @Override
            public void onPaymentCardAdded() {

            }

            @Override
            public void onPaymentAddCardScreenDisplayed() {
            }

            // Opens a fresh InputAmountActivity for the chosen method: with no istransfert extra
            // it starts in top-up mode, with no number_phone its phone row is hidden, and its
            // onCreate replaces the static session and the registered listener.
            @Override
            public void onTopUpPaymentMethodSelected(@NonNull PaymentSession paymentSession) {

                Context cen = InputAmountActivity.this;
                Intent intent = new Intent(InputAmountActivity.this, InputAmountActivity.class);
                intent.putExtra("name_contact", paymentSession.getPaymentMethodDisplayName());
                intent.putExtra("paymentSession", paymentSession);
                intent.putExtra("url_photo", paymentSession.getPhotoUrl());
                cen.startActivity(intent);

            }

            @Override
            public void onPaymentMethodSelectionCanceled() {
            }

            @Override
            public void onTopUpCompleted() {

                Log.e("a","msg");
                finish();
            }

            @Override
            public void onTopUpFailure() {
                Log.e("a","msg");
            }

            @Override
            public void onTopUpCanceled() {
                Log.e("a","msg");
            }

            @Override
            public void onManagementModeCompleted() {
                System.out.println();
                Log.e("a","msg");
            }
        });

        // Choosing a suggestion replaces the amount, shows the currency symbol and locks the
        // decimal key, since a suggested value is taken as complete.
        onItemClick = new OnItemClick() {
            @Override
            public void onClick(String productInfo) {
                edt_montant_stripe.setText(productInfo);
                txt_currency.setText(Utils.SYMBOL_COUNTRY);
                btn_numver.setClickable(false);
                btn_numver.setPressed(false);

            }
        };


    }




    /**
     * Removes one trailing character, so 12.5 becomes 12.; null or empty input returns null.
     */
    private static String deleteLastChar(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return text.substring(0, text.length() - 1);
    }

    @Override
    public void onDestroy() {
        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
        // Clears the shared listener only if it is still this instance's, so an
        // InputAmountActivity opened from onTopUpPaymentMethodSelected keeps its own listener when
        // this one is destroyed.
        if (melrivoPay != null && melrivoPay.paymentListener == paymentListener) {
            melrivoPay.paymentListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(String product) {
        edt_montant_stripe.setText(product);

    }
}
