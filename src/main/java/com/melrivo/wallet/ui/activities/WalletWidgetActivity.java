/*
 * Runs the wallet home screen. It shows the user's balance, active plans and nearby offers, and
 * routes the top-up, send, activity, QR and country actions, including those a home screen widget
 * asks for through the "widget_action" extra. Loading follows one chain: a location fix or a
 * refresh calls init, which asks for the feature flags and the balance in parallel, while the
 * offer request is followed by the active-plan request and then SetActiveOffer, which ends the
 * loading state. Much state lives in static fields here and in Utils (coordinates, country,
 * feature flags), so later requests read what earlier responses stored. The payment singleton must
 * exist before onCreate runs.
 */
package com.melrivo.wallet.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelvador.stepprogressbar.StepProgressBar;
import com.melrivo.mobile_services.MelrivoLocation;
import com.melrivo.mobile_services.common.LocationError;
import com.melrivo.mobile_services.common.YLocation;
import com.melrivo.payment.PaymentListener;
import com.melrivo.payment.MelrivoPay;
import com.melrivo.payment.enums.PaymentMode;
import com.melrivo.payment.models.PaymentSession;
import com.melrivo.wallet.adapters.ActiveOffresAdapter;
import com.melrivo.wallet.adapters.OffresAdapter;
import com.melrivo.wallet.entities.Balance;
import com.melrivo.wallet.entities.Country;
import com.melrivo.wallet.entities.DetailForfait;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.entities.locations;
import com.melrivo.wallet.entities.tokenDevice;
import com.melrivo.wallet.fragments.BottomSheetFragment.ChargeCardCodeBottomSheet;
import com.melrivo.wallet.fragments.BottomSheetFragment.ListCardChargeBottomSheet;
import com.melrivo.wallet.fragments.BottomSheetFragment.List_countryBottomSheet;
import com.melrivo.wallet.fragments.BottomSheetFragment.PermissionBottomSheet;
import com.melrivo.wallet.server.Api;
import com.melrivo.wallet.server.ApiInterface;
import com.melrivo.wallet.ui.BaseWalletActivity;
import com.melrivo.wallet.utils.MycallbackBalance;
import com.melrivo.wallet.utils.Utils;
import com.lantevex.yassirfoodclient.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the balance callback, whose updateBalance writes the given text straight into the
 * price view, and the permission rationale callbacks, which are left empty.
 */
public class WalletWidgetActivity extends BaseWalletActivity implements EasyPermissions.RationaleCallbacks, MycallbackBalance {
    /**
     * Self reference for use inside lambdas and anonymous classes, where this would mean the inner
     * object instead of the activity.
     */
    public final WalletWidgetActivity activity = this;
    /**
     * Request code treated as the location permission in onRequestPermissionsResult; a denial
     * under it shows the GPS panel and hides the offers.
     */
    public final int PERMISSION_ID = 44;
    /**
     * Set to "CAMERA" by the QR button; the location failure handler reads it to choose between
     * the permission sheet and the balance-only fallback.
     */
    public String REQUEST_PERMISSION_TYPE = "";

    public TextView txt_price,txt_btn_send,txt_btn_activities,txt_btn_recharge;
    /**
     * Filled from the top-up method chosen in the payment listener, together with iconUrl, and
     * passed on to the amount screen.
     */
    public static String displayName;
    public static String iconUrl;
    /**
     * Becomes true once a country is picked in the country sheet; from then on resume and swipe
     * refresh load the balance list and pick the entry for that country instead of the single
     * balance.
     */
    public static boolean isCountrySelcteed;
    /**
     * Text form of the last amount of zero or more stored by either balance request.
     */
    public static String balance_value;


    /**
     * Session handed to the payment picker; every top-up path builds a new one, so only wallet
     * mode, currency and return address carry into each attempt.
     */
    public PaymentSession paymentSession;
    public ImageButton button_qr;
    public ShimmerLayout shimmerText;
    public ShimmerFrameLayout shimmerFrameLayout, shimmerFrameLayout2;
    public StepProgressBar mStepProgressBar;


    public ImageView spinner_country;
    public TextView textView_countryName;
    public LinearLayout ln_forfait_active, ln_offer, ln_gps, ln_country, ln_shimmer,
            ln_empty_offer, ln_offers;
    public Button btn_activer_gps;
    public ImageButton btn_send, btn_recharge, btn_activities;
    public Balance balance;
    /**
     * Whole list from the per-country balance request; balance then holds the entry whose country
     * name matched.
     */
    public List<Balance> balances = new ArrayList<>();

    /**
     * Active plans from the last response with a body, also handed to the horizontal plan adapter.
     */
    public List<DetailForfait> detailForfaitList;

    /**
     * Last scanned QR text, passed to the card code sheet.
     */
    public String code_charge_qr;


    // Location provider
    public MelrivoLocation melrivoLocation;

    /**
     * Pull-to-refresh; the loading end paths (SetActiveOffer, failures, location fallbacks) stop
     * its spinner.
     */
    public SwipeRefreshLayout ySwipeRefreshLayout;

    // Offer
    public static List<OffersR> offerlist ;
    public RecyclerView recyclerview_offers;


    public RecyclerView recyclerview_forfait;
    /**
     * Rebuilt on each SetActiveOffer call, so it always wraps the newest plan list.
     */
    public ActiveOffresAdapter activeOffresAdapter;

    /**
     * Device token read from the "TOKEN_NAME" preferences on each init; empty text when none is
     * stored.
     */
    public String tokenDevice ="";

    /**
     * Kept so onDestroy can tell whether the payment singleton still holds this screen's listener.
     */
    private PaymentListener walletPaymentListener;

    /**
     * Applies the device language, binds views, shows the loading placeholder, builds the first
     * payment session and location client, runs the first load, handles any widget action and
     * wires every button. The language is pushed into the resources before super.onCreate and
     * setContentView, so the layout inflated here uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // check local language
        Utils.LANGUAGE = Locale.getDefault().getLanguage();
        Locale locale = new Locale(Utils.LANGUAGE);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_start);
        View root_view = findViewById(R.id.view);
        String androidId1 = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        textView_countryName  = findViewById(R.id.textView_countryName);
        ln_country = findViewById(R.id.ln_country);
        ln_empty_offer = findViewById(R.id.ln_empty_offer);
        spinner_country = findViewById(R.id.spinner_country);
        ln_shimmer = findViewById(R.id.ln_shimmer);
        RelativeLayout rv_aucun_forafit = findViewById(R.id.rv_aucun_forafit);
        ln_forfait_active = findViewById(R.id.ln_forfait_active);
        ln_offer = findViewById(R.id.ln_offer);
        ln_offers = findViewById(R.id.ln_offers);
        ln_gps = findViewById(R.id.ln_gps);
        ImageButton button_back = findViewById(R.id.button_back);
        LinearLayout linearLayout_head = findViewById(R.id.ln_balance);
        txt_price = findViewById(R.id.txt_price);
        ySwipeRefreshLayout = findViewById(R.id.swiperefresh);
        button_qr = findViewById(R.id.button_qr);
        btn_recharge = findViewById(R.id.btn_recharge);
        btn_activities = findViewById(R.id.btn_activities);
        btn_send = findViewById(R.id.btn_send);
        txt_btn_activities = findViewById(R.id.txt_btn_activities);
        txt_btn_recharge = findViewById(R.id.txt_btn_recharge);
        txt_btn_send = findViewById(R.id.txt_btn_send);
        btn_activer_gps = findViewById(R.id.btn_activer_gps);
        shimmerText = findViewById(R.id.shimmer_text);
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayout2 = findViewById(R.id.shimmerFrameLayout2);
        mStepProgressBar = findViewById(R.id.stepProgressBarForfait);
        recyclerview_forfait = findViewById(R.id.recyclerview_forfatit);
        recyclerview_offers = findViewById(R.id.recyclerview_offers);


        // Coordinates may come from the launching intent. Either can be null, which GetOffer sends
        // as the text "null" and SetActiveOffer treats as having no location, so it shows the GPS
        // panel.
        Utils.latitude = getIntent().getStringExtra("latitude");
        Utils.longitude = getIntent().getStringExtra("longitude");

        // Placeholder stays visible until SetActiveOffer or one of the failure paths hides it.
        ln_shimmer.setVisibility(View.VISIBLE);
        shimmerFrameLayout2.startShimmer();
        ln_gps.setVisibility(View.GONE);

        // First session; the recharge button and widget paths replace it with their own before
        // use.
        paymentSession = new PaymentSession();
        paymentSession.redirectionUrl = "http://payment-return.example";
        paymentSession.walletBalanceCurrency = Utils.CURRENCY_COUNTRY;
        paymentSession.mode =  PaymentMode.WALLET;

        // Starts the location client at once. A fix calls init(false), so the screen may load once
        // from the intent checks below and again when the location arrives.
        initMelrivoLocation();

        // Stores the language code under "SELECT_LANGUAGE" in the "Language" preferences.
        SharedPreferences.Editor editor = this.getSharedPreferences("Language", MODE_PRIVATE).edit();
        editor.putString("SELECT_LANGUAGE", Utils.LANGUAGE);
        editor.apply();
        editor.commit();

        // An absent "init" extra makes isEmpty throw on null, and the catch swallows it, so this
        // block calls init only when the extra is present and not empty.
        try {
            if (!getIntent().getStringExtra("init").isEmpty()) init(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the catch also calls init, so an absent "country" extra still loads once. Traces:
        // no extras gives one init; "init" set to "1" with "country" "true" gives two; "country"
        // "false" with no "init" gives none from these two blocks.
        try {
            if (getIntent().getStringExtra("country").equals("true")) init(false);
        } catch (Exception e) {
            e.printStackTrace();
            init(false);
        }

        // Actions requested from the home screen widget
        Intent firstintent = getIntent();
        // The ISVOUCHER and ISPAYMENT flags read here are the ones left by an earlier settings
        // response. The request made by init above is asynchronous and has not returned yet. If
        // neither flag is set, this path still falls back to the MelrivoPay picker, unlike the
        // recharge button.
        if(firstintent.getStringExtra("widget_action") != null){
            if (firstintent.getStringExtra("widget_action").equals("widget_top_up") ){
                try {
                    paymentSession = new PaymentSession();
                    paymentSession.redirectionUrl = "http://payment-return.example";
                    paymentSession.walletBalanceCurrency = Utils.CURRENCY_COUNTRY;
                    paymentSession.mode = PaymentMode.WALLET;

                    // Branch choice: both flags show the card/voucher list sheet, payment alone
                    // opens the top-up method picker, and voucher alone opens the voucher screen.
                    if (Utils.ISVOUCHER && Utils.ISPAYMENT) {
                        ListCardChargeBottomSheet warningListCardChargeBottomSheet = new ListCardChargeBottomSheet();
                        warningListCardChargeBottomSheet.show(getSupportFragmentManager(), "order");
                    } else if (Utils.ISPAYMENT && !Utils.ISVOUCHER) {
                        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
                        if (melrivoPay == null) {
                            // Thrown inside the try, so a missing payment instance here only
                            // prints a stack trace and nothing opens.
                            throw new RuntimeException("MelrivoPay isn't initialized yet.");
                        }
                        melrivoPay.urlConditions = "";
                        melrivoPay.selectTopUpPaymentMethod(getSupportFragmentManager(), paymentSession);
                    } else if (Utils.ISVOUCHER && !Utils.ISPAYMENT) {
                        Intent intentSuspect = new Intent(activity, VoucherActivity.class);
                        startActivity(intentSuspect);
                    } else {
                        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
                        if (melrivoPay == null) {
                            throw new RuntimeException("MelrivoPay isn't initialized yet.");
                        }
                        melrivoPay.urlConditions = "";
                        melrivoPay.selectTopUpPaymentMethod(getSupportFragmentManager(), paymentSession);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        if( firstintent.getStringExtra("widget_action") != null){
            if (firstintent.getStringExtra("widget_action").equals("widget_send") ){


                try {
                    // Posted to run 1 ms later on the main thread, so the contact screen starts
                    // after onCreate has returned.
                    new Handler().postDelayed(() -> {
                        // A result of -1 is PERMISSION_DENIED. Without READ_CONTACTS, or when a
                        // rationale should be shown, ContactActivity1 opens; with the permission
                        // granted and no rationale pending, ContactActivity2 opens.
                        int loc_per 	= ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
                        if(loc_per == -1) {
                            Intent intent = new Intent(activity, ContactActivity1.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                        }else {
                            if(ActivityCompat.shouldShowRequestPermissionRationale(activity,  Manifest.permission.READ_CONTACTS)){
                                Intent intent = new Intent(activity, ContactActivity1.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                            } else {
                                Intent intent = new Intent(activity, ContactActivity2.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                            }
                        }

                    },1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Change status bar color
        Window window = this.getWindow();
        // Draws the gradient behind the system bars, with the layout allowed to extend under them
        // and the status bar first set to just_black.
        Drawable background = this.getResources().getDrawable(R.drawable.gradient_color_statusbar);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(this.getResources().getColor(com.melrivo.android.chat.R.color.just_black));
        window.setBackgroundDrawable(background);

        // Read right after the status bar was set, so unless just_black equals just_white the
        // second branch runs and sets just_black again.
        Integer previousColor = window.getStatusBarColor();
        if (window.getStatusBarColor() == this.getResources().getColor(com.melrivo.android.chat.R.color.just_white)) {
            window.setStatusBarColor(this.getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p));
        } else if (window.getStatusBarColor() == previousColor) {
            window.setStatusBarColor(this.getResources().getColor(com.melrivo.android.chat.R.color.just_black));
        }

        Utils.setNavigationBarColorAct(this);
        // If the status bar is still just_white after the helper call, it is switched to go_500_p.
        if (getWindow().getStatusBarColor() == activity.getResources().getColor(com.melrivo.android.chat.R.color.just_white))
            getWindow().setStatusBarColor(activity.getResources().getColor(com.melrivo.android.chat.R.color.go_500_p));

        String name_contact = getIntent().getStringExtra("input");


        // Back only finishes this activity.
        ImageButton button = (ImageButton) findViewById(R.id.button_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On API 28 and newer, 100 ms after creation the current client asks for a location and is
        // then replaced, because initMelrivoLocation stops the old client before building a new
        // one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The second argument is the token of the delayed message
            new Handler().postDelayed(()-> {
                System.out.println("#DB before location request");
                melrivoLocation.requestLocation();
                initMelrivoLocation();
            },100, 100);
        }


        // With fine location denied (-1), the button opens this app's details page in system
        // settings; otherwise it asks for a location and rebuilds the client, returning the view
        // to the placeholder.
        btn_activer_gps.setOnClickListener(view -> {
            int loc_per = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if(loc_per == -1) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }else {
                System.out.println("#DB before location request");
                melrivoLocation.requestLocation();
                initMelrivoLocation();
            }
        });

        // Builds a fresh wallet session per tap. Unlike the widget path, nothing opens when
        // neither the voucher nor the payment flag is set; init disables this button in that case
        // once settings have arrived.
        btn_recharge.setOnClickListener(view -> {
            try {
                paymentSession = new PaymentSession();
                paymentSession.redirectionUrl = "http://payment-return.example";
                paymentSession.walletBalanceCurrency = Utils.CURRENCY_COUNTRY;
                paymentSession.mode =  PaymentMode.WALLET;

                if (Utils.ISVOUCHER && Utils.ISPAYMENT) {
                    ListCardChargeBottomSheet warningListCardChargeBottomSheet = new ListCardChargeBottomSheet();
                    warningListCardChargeBottomSheet.show(getSupportFragmentManager(), "order");
                } else if (Utils.ISPAYMENT && !Utils.ISVOUCHER) {
                    MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
                    if (melrivoPay == null) {
                        throw new RuntimeException("MelrivoPay isn't initialized yet.");
                    }
                    melrivoPay.urlConditions = "";
                    melrivoPay.selectTopUpPaymentMethod(getSupportFragmentManager(), paymentSession);
                } else if (Utils.ISVOUCHER && !Utils.ISPAYMENT) {
                    Intent intent = new Intent(activity, VoucherActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


        // MelrivoPay must be initialized before this activity is created. This throw is outside any
        // try, so a missing instance ends onCreate with an exception.
        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
        if (melrivoPay == null) {
            throw new RuntimeException("MelrivoPay isn't initialized yet.");
        }
        // Stored both in the singleton and in walletPaymentListener so onDestroy can compare
        // identity and clear only its own. A cancelled or failed payment and a cancelled top-up
        // reload the screen through init(false); most other callbacks only log or do nothing.
        melrivoPay.paymentListener = walletPaymentListener = new PaymentListener() {
            @Override
            public void onNoPaymentMethodAvailable() {

            }

            @Override
            public void onWalletPaymentMethodSelectionCanceled() {

            }

            @Override
            public void onPaymentCompleted(PaymentSession paymentSession) {
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentCanceled(PaymentSession paymentSession) {
                Log.e("a", "msg");
                init(false);
            }

            @Override
            public void onPaymentFailure(PaymentSession paymentSession) {
                Log.e("a", "msg");
                init(false);
            }

            @Override
            public void onPaymentMethodSelectionCanceled() {

            }

            @Override
            public void onPaymentCardAdded() {

            }

            @Override
            public void onPaymentAddCardScreenDisplayed() {

            }

            @Override
            public void onPaymentCardInfoAdded() {

            }

            @Override
            public void onPaymentMethodSelected(PaymentSession paymentSession) {
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentMethodValidated(PaymentSession paymentSession) {
                Log.e("a", "msg");
            }

            @Override
            public void onPaymentMethodValidationFailed(String s) {
                Log.e("a", "msg");
            }

            // The chosen method's display name and photo URL go into the static fields and, with
            // the session itself, into the extras of InputAmountActivity.
            @Override
            public void onTopUpPaymentMethodSelected(PaymentSession paymentSession) {
                displayName = paymentSession.getPaymentMethodDisplayName();
                iconUrl = paymentSession.photoUrl;
                Intent intentdetailForfait = new Intent(activity, InputAmountActivity.class);
                intentdetailForfait.putExtra("name_contact", displayName);
                intentdetailForfait.putExtra("paymentSession", paymentSession);
                intentdetailForfait.putExtra("url_photo", iconUrl);
                startActivity(intentdetailForfait);
            }

            @Override
            public void onTopUpCompleted() {
                Log.e("a", "msg");
            }

            @Override
            public void onTopUpCanceled() {
                Log.e("a", "msg");
                init(false);
            }

            @Override
            public void onTopUpFailure() {
                Log.e("a", "msg");
            }


            @Override
            public void onAmountReservationSuccess() {
            }

            @Override
            public void onAmountCaptureFailed(String s) {
                Log.e("a", "msg");
            }

            @Override
            public void onManagementModeCompleted() {
                System.out.println();
                Log.e("a", "msg");
            }
        };


        // Opens ActivitiesActivity after a 5 ms post, with the fade transition.
        btn_activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new Handler().postDelayed(() -> {
                        startActivity(new Intent(WalletWidgetActivity.this, ActivitiesActivity.class));
                        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                    },5);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Marks the send button enabled, pressed and selected, then opens a contact screen after a
        // 1 ms post, with the same permission-based choice as the widget send path.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    btn_send.setEnabled(true);
                    btn_send.setPressed(true);
                    btn_send.setSelected(true);

                    new Handler().postDelayed(() -> {
                        int loc_per 	= ContextCompat.checkSelfPermission(WalletWidgetActivity.this, Manifest.permission.READ_CONTACTS);
                        if(loc_per == -1) {
                            Intent intent = new Intent(WalletWidgetActivity.this, ContactActivity1.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                        }else {
                            if(ActivityCompat.shouldShowRequestPermissionRationale(activity,  Manifest.permission.READ_CONTACTS)){
                                Intent intent = new Intent(WalletWidgetActivity.this, ContactActivity1.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                            } else {
                                Intent intent = new Intent(WalletWidgetActivity.this, ContactActivity2.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                            }
                        }

                    },1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Sets the permission type read by the location failure handler. Without camera permission
        // it asks for it with code 101, and onRequestPermissionsResult starts the scanner on
        // grant; with it, the scanner starts now and its result comes back to onActivityResult
        // under the same code.
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    REQUEST_PERMISSION_TYPE = "CAMERA";

                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.CAMERA
                        }, 101);
                    } else {
                        Intent i = new Intent(WalletWidgetActivity.this, QrCodeActivity.class);
                        startActivityForResult(i, 101);
                    }
                    // Runs after the first check. When the permission is denied, the same request
                    // is made a second time in the same click; when granted, it does nothing.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == -1) {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.CAMERA
                        }, 101);
                    }
                } catch (Exception e) {

                }

            }
        });


        // The sheet's callback reloads with the per-country balance when it reports "init". In
        // every case it shows Utils.NAME_COUNTRY and marks a country as chosen, so later refreshes
        // and resumes pick the balance by country name.
        ln_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new List_countryBottomSheet(new MycallbackBalance() {
                        @Override
                        public void updateBalance(String myString) {
                            if (myString.equals("init")){
                                init(true);
                            }

                            textView_countryName .setText(Utils.NAME_COUNTRY);
                            isCountrySelcteed = true;
                        }
                    }).show(getSupportFragmentManager(), "order");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });         spinner_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new List_countryBottomSheet(new MycallbackBalance() {
                        @Override
                        public void updateBalance(String myString) {
                            if (myString.equals("init")){
                                init(true);
                            }

                            textView_countryName.setText(Utils.NAME_COUNTRY);
                            isCountrySelcteed = true;
                        }
                    }).show(getSupportFragmentManager(), "order");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Rebuilds the location client, whose next fix triggers another init(false), and reloads
        // at once with the balance source that matches isCountrySelcteed.
        ySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initMelrivoLocation();
                        if (isCountrySelcteed)init(true);else init(false);

                    }
                }
        );
    }


    /**
     * Shows a toast and hands the intent to the superclass. Widget actions are read only from
     * getIntent in onCreate, so an intent delivered to an already running instance does not
     * trigger them.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Toast.makeText(this, "intent", Toast.LENGTH_LONG).show();
        super.onNewIntent(intent);

    }



    /**
     * Stops the previous client, if any, before replacing it, and returns the view to the loading
     * placeholder with the GPS panel hidden.
     */
    public void initMelrivoLocation(){
        ln_shimmer.setVisibility(View.VISIBLE);
        ln_gps.setVisibility(View.GONE);
        if (melrivoLocation != null) melrivoLocation.stopRequestingLocation();
        melrivoLocation = new MelrivoLocation();
        melrivoLocation.init(this, null, "Rational message",false, new YLocation.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A fix stores both coordinates as decimal text in Utils, where GetOffer reads
                // them, and reloads the screen with the single balance.
                ln_gps.setVisibility(View.GONE);
                ln_offers.setVisibility(View.VISIBLE);
                Utils.longitude = String.valueOf(location.getLongitude());
                Utils.latitude = String.valueOf(location.getLatitude());
                init(false);
            }

            @Override
            public void onLocationFailed(LocationError error) {
                switch (error) {
                    case PERMISSION_NOT_GRANTED: {
                        // When the last permission request came from the QR button ("CAMERA") or
                        // was "CONTACT", a permission sheet is shown. Otherwise offers and plans
                        // are dropped: only the balance loads, and the activity and recharge
                        // buttons are re-tinted and enabled.
                        if(REQUEST_PERMISSION_TYPE.equals("CAMERA") || REQUEST_PERMISSION_TYPE.equals("CONTACT")) {
                            new PermissionBottomSheet().show(getSupportFragmentManager(), "permission");
                        } else {
                            GetBalanceUser();
                            ln_shimmer.setVisibility(View.GONE);
                            ln_offers.setVisibility(View.GONE);
                            ln_forfait_active.setVisibility(View.GONE);
                            txt_btn_activities.setEnabled(true);
                            txt_btn_recharge.setEnabled(true);
                            btn_activities.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                            btn_recharge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                            btn_activities.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                            btn_recharge.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                            ySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    break;
                    // Same fallback as a denied permission, plus a long toast showing the error
                    // name.
                    case UNKNOWN_ERROR: {
                        GetBalanceUser();
                        Toast.makeText(activity,"UNKNOWN_ERROR",Toast.LENGTH_LONG).show();
                        ln_shimmer.setVisibility(View.GONE);
                        ln_offers.setVisibility(View.GONE);
                        ln_forfait_active.setVisibility(View.GONE);
                        ln_shimmer.setVisibility(View.GONE);
                        txt_btn_activities.setEnabled(true);
                        txt_btn_recharge.setEnabled(true);
                        btn_activities.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                        btn_recharge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                        btn_activities.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        btn_recharge.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        ySwipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                    case USER_DENIED_GPS_ACTIVATION: {
                        // The user refused to turn on GPS: the same fallback, but the GPS panel is
                        // left visible so btn_activer_gps can retry.
                        ln_shimmer.setVisibility(View.GONE);
                        ln_offers.setVisibility(View.GONE);
                        ln_forfait_active.setVisibility(View.GONE);
                        ln_shimmer.setVisibility(View.GONE);
                        txt_btn_activities.setEnabled(true);
                        txt_btn_recharge.setEnabled(true);
                        btn_activities.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                        btn_recharge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                        btn_activities.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        btn_recharge.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        ySwipeRefreshLayout.setRefreshing(false);
                        ln_gps.setVisibility(View.VISIBLE);
                        GetBalanceUser();
                    }
                    break;
                    // Any other failure reloads and builds a fresh location client, so each such
                    // failure starts another location attempt.
                    default: {
                        init(false);
                        initMelrivoLocation();

                    }
                    break;
                }
            }
        },10000,10000,0, 100);
    }


    /**
     * Reloads the screen. The settings request updates the Utils feature flags and the button
     * states when it returns. Meanwhile the balance request starts (the list form when isCountry
     * is true), and GetOffer starts the offer, plan, SetActiveOffer chain. All three are
     * asynchronous, so buttons tapped before settings return act on flags from an earlier
     * response. Exceptions thrown while starting the requests are printed and dropped.
     */
    public void init(boolean isCountry) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("TOKEN_NAME",MODE_PRIVATE);
            tokenDevice = sharedPreferences.getString("token", "");
            ln_shimmer.setVisibility(View.VISIBLE);
            shimmerFrameLayout2.startShimmer();
            ln_gps.setVisibility(View.GONE);
            Log.e("init","init");
            ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
            // Settings are asked for Utils.CODE_COUNTRY, which an earlier balance response may
            // have set.
            Call<com.melrivo.wallet.entities.Settings> apiListCall = apiInterface.GetSettings(Utils.CODE_COUNTRY);
            apiListCall.enqueue(new Callback<com.melrivo.wallet.entities.Settings>() {
                @Override
                public void onResponse(Call<com.melrivo.wallet.entities.Settings> call, Response<com.melrivo.wallet.entities.Settings> response) {
                    if (response.body() != null) {
                        com.melrivo.wallet.entities.Settings settings = response.body();
                        List<com.melrivo.wallet.entities.Settings> settingsList = new ArrayList<>();
                        settingsList.add(settings);
                        Utils.ISTRANSFERT = settings.getIsTransActive();
                        Utils.ISVOUCHER = settings.getVoucherActive();
                        Utils.ISPAYMENT = settings.getEpaymentActive();
                        // Order matters. Send follows the transfer flag. Recharge is disabled when
                        // both payment and voucher are off. The QR button is hidden (alpha 0) when
                        // vouchers are off. Payment being on re-enables recharge last. Example:
                        // payment on and voucher off leaves recharge enabled and QR hidden; both
                        // off leaves recharge disabled. The QR button is not re-enabled here when
                        // vouchers turn back on.
                        if (!Utils.ISTRANSFERT) {
                            btn_send.setAlpha(0.5f);
                            btn_send.setClickable(false);
                            btn_send.setPressed(false);
                            btn_send.setEnabled(false);

                        } else {
                            btn_send.setAlpha(1);
                            btn_send.setClickable(true);
                            btn_send.setPressed(true);
                            btn_send.setEnabled(true);
                        }
                        if (!Utils.ISPAYMENT && !Utils.ISVOUCHER) {
                            btn_recharge.setAlpha(0.5f);
                            btn_recharge.setClickable(false);
                            btn_recharge.setPressed(false);
                            btn_recharge.setEnabled(false);

                        }
                        if (!Utils.ISVOUCHER) {
                            button_qr.setAlpha(0);
                            button_qr.setClickable(false);
                            button_qr.setPressed(false);
                            button_qr.setEnabled(false);
                        }

                        if (Utils.ISPAYMENT) {
                            btn_recharge.setAlpha(1);
                            btn_recharge.setClickable(true);
                            btn_recharge.setPressed(true);
                            btn_recharge.setEnabled(true);
                        }
                    }


                }

                // A failed settings call leaves the flags and the buttons as they were.
                @Override
                public void onFailure(Call<com.melrivo.wallet.entities.Settings> call, Throwable t) {
                    System.out.println("");
                }
            });


            if (isCountry)GetBalanceUserCountry();else GetBalanceUser();

            GetOffer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 carries the QR scanner result. A scan with no data returns early, and a
        // non-null text opens the card code sheet. Every other code is handed to the location
        // client.
        switch (requestCode) {
            case 101:
                if (data == null) return;
                String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                if (result != null) {
                    code_charge_qr = result;
                    ChargeCardCodeBottomSheet chargeCardCodeBottomSheet = new ChargeCardCodeBottomSheet(code_charge_qr);
                    chargeCardCodeBottomSheet.show(getSupportFragmentManager(), "order");
                }
                break;
            default:
                melrivoLocation.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For location code 44, a grant returns here before the switch below, and a denial shows
        // the GPS panel. Every other code is first passed to the location client and then handled
        // by the switch: 101 starts the scanner on a grant, and 125 opens ContactActivity1 after a
        // 5 ms post on a grant.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                ln_gps.setVisibility(View.VISIBLE);
                ln_offers.setVisibility(View.GONE);
                ln_shimmer.setVisibility(View.GONE);
                txt_btn_activities.setEnabled(true);
                txt_btn_recharge.setEnabled(true);
                btn_activities.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                btn_recharge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                btn_activities.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                btn_recharge.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));

            }
        } else {
            melrivoLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(this, QrCodeActivity.class);
                    startActivityForResult(i, 101);
                }
                break;
            case 125:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(WalletWidgetActivity.this, ContactActivity1.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                        },5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }

    }
    /**
     * Replaces the price text with exactly the given string; unlike the balance requests, no
     * currency symbol is added.
     */
    @Override
    public void updateBalance(String myString) {
        txt_price.setText(myString);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onResume() {

        super.onResume();
        // The balance is reloaded on each resume, using the per-country list once a country has
        // been picked.
        if (isCountrySelcteed)GetBalanceUserCountry();else GetBalanceUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location requests stop whenever the screen leaves the foreground, and onResume does not
        // restart them. A new client comes only from swipe refresh, the GPS button or a repeated
        // location failure.
        melrivoLocation.stopRequestingLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        melrivoLocation.stopRequestingLocation();
    }

    /**
     * Clears the singleton listener only when it is still this instance's, so a listener that
     * another screen set in the meantime stays in place.
     */
    @Override
    public void onDestroy() {
        MelrivoPay melrivoPay = MelrivoPay.INSTANCE;
        if (melrivoPay != null && melrivoPay.paymentListener == walletPaymentListener) {
            melrivoPay.paymentListener = null;
        }
        super.onDestroy();
    }


    /**
     * Last step of the load chain. It fills the horizontal plan list with page snapping and the
     * vertical offer list, then ends every loading indicator. The raw list is passed straight to
     * the adapter.
     */
    private void SetActiveOffer(List detailForfaitList) {

        activeOffresAdapter = new ActiveOffresAdapter(this, detailForfaitList);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_forfait.setLayoutManager(manager);
        recyclerview_forfait.setHasFixedSize(true);
        try {
            SnapHelper snapHelper = new PagerSnapHelper();
            recyclerview_forfait.setLayoutManager(manager);
            snapHelper.attachToRecyclerView(recyclerview_forfait);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("snaphelper", "error" + e.getMessage());
        }

        // While the plan list scrolls, the first visible position becomes the highlighted dot, so
        // the dot count set in GetActiveOffer must match this list's size.
        recyclerview_forfait.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                mStepProgressBar.setCurrentProgressDot(manager.findFirstVisibleItemPosition());
            }

        });
        recyclerview_forfait.setAdapter(activeOffresAdapter);


        ySwipeRefreshLayout.setRefreshing(false);
        txt_btn_activities.setEnabled(true);
        txt_btn_recharge.setEnabled(true);
        btn_activities.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        btn_recharge.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        btn_activities.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        btn_recharge.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));

        // The static list is still null when no offer response with a body has arrived; an empty
        // list is stored then, so the checks below can run.
        if (offerlist == null) offerlist = new ArrayList<>();
        // The offer adapter reloads the screen through init(false) when an item reports "init".
        OffresAdapter offresAdapter = new OffresAdapter(WalletWidgetActivity.offerlist, this,new MycallbackBalance() {
            @Override
            public void updateBalance(String myString) {
                if (myString.equals("init")){
                    init(false);
                }
            }
        });
        recyclerview_offers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_offers.setHasFixedSize(true);
        recyclerview_offers.setAdapter(offresAdapter);
        recyclerview_offers.setVisibility(View.VISIBLE);
        if (!offerlist.isEmpty() ) {
            ln_offer.setVisibility(View.VISIBLE);
            ln_offers.setVisibility(View.VISIBLE);
        }
        // A null or "0" latitude means no usable fix, so the GPS panel shows even when offers
        // loaded.
        if (Utils.latitude == null || Utils.latitude .equals("0") ) {
            ln_shimmer.setVisibility(View.GONE);
            ln_gps.setVisibility(View.VISIBLE);
            ySwipeRefreshLayout.setRefreshing(false);
            ln_gps.setVisibility(View.VISIBLE);

        }
        // An empty offer list shows the empty panel and hides both offer sections, overriding the
        // visibility set above.
        if (offerlist.isEmpty()) {
            ln_empty_offer .setVisibility(View.VISIBLE);
            ln_offer.setVisibility(View.GONE);
            ln_offers.setVisibility(View.GONE);
        } else {
            ln_empty_offer .setVisibility(View.GONE);
        }
        // Repeats the transfer check from the last settings response, because a positive balance
        // response may have enabled send in the meantime.
        if (!Utils.ISTRANSFERT) {
            btn_send.setAlpha(0.5f);
            btn_send.setClickable(false);
            btn_send.setPressed(false);
            btn_send.setEnabled(false);
        }
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout2.setVisibility(View.GONE);
        ln_shimmer.setVisibility(View.GONE);
        shimmerFrameLayout2.stopShimmer();
    }

    /**
     * Asks for active plans for Utils.CODE_COUNTRY, with the filter set on the Country body. A
     * response with a body always goes on to SetActiveOffer, even when the list is empty; a null
     * body leaves the placeholder showing. An exception while handling the response, or a network
     * failure, hides the placeholder and stops the spinner.
     */
    private void GetActiveOffer() {
        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        Country country = new Country();
        country.setCountryCode(Utils.CODE_COUNTRY);
        country.setFilter();
        Call<List<DetailForfait>> apiListCall = apiInterface.GetAllActiveOffers(country);
        apiListCall.enqueue(new Callback<List<DetailForfait>>() {
            @Override
            public void onResponse(@NonNull Call<List<DetailForfait>> call, @NonNull Response<List<DetailForfait>> response) {
                try {
                    if (response.body() != null) {
                        detailForfaitList = response.body();
                        if (!detailForfaitList.isEmpty()) {
                            ln_forfait_active.setVisibility(View.VISIBLE);
                            // Example: one plan hides the dot bar; three plans show it with three
                            // dots.
                            if (detailForfaitList.size() == 1) {
                                mStepProgressBar.setVisibility(View.GONE);
                            } else {
                                mStepProgressBar.setVisibility(View.VISIBLE);
                            }
                            mStepProgressBar.setNumDots(detailForfaitList.size());


                        } else {
                            ln_forfait_active.setVisibility(View.GONE);
                        }
                        SetActiveOffer(detailForfaitList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ln_shimmer.setVisibility(View.GONE);
                    shimmerFrameLayout2.stopShimmer();
                    ySwipeRefreshLayout.setRefreshing(false);
                }


            }

            @Override
            public void onFailure(@NonNull Call<List<DetailForfait>> call, @NonNull Throwable t) {
                t.getMessage();
                ln_shimmer.setVisibility(View.GONE);
                shimmerFrameLayout2.stopShimmer();
                ySwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Fetches the single current balance, sending a newly built token body. For an amount of zero
     * or more, it copies the currency, symbol, country name and code into Utils, which later
     * settings and plan requests read, and shows the amount followed by the symbol; an amount 250
     * with symbol S shows "250 S". A network failure is ignored.
     */
    public void GetBalanceUser() {

        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        tokenDevice TokenDevise = new tokenDevice();
        Call<Balance> apiListCall = apiInterface.getBalanceUserByCountry(TokenDevise);
        apiListCall.enqueue(new Callback<Balance>() {
            @Override
            public void onResponse(Call<Balance> call, Response<Balance> response) {
                if (response.body() != null) {
                    // Only NumberFormatException is caught here; any other exception thrown while
                    // handling the body leaves the callback.
                    try {
                        balance = response.body();

                        if (balance.getAmount() != null && balance.getAmount().doubleValue() >= 0) {

                            Utils.CURRENCY_COUNTRY = balance.getCurrency();
                            Utils.SYMBOL_COUNTRY = balance.getCountry().getSymbol();
                            Utils.NAME_COUNTRY = balance.getCountry().getName();
                            Utils.CODE_COUNTRY = balance.getCountry().getCode();
                            Utils.CODES_COUNT = balance.getCountry().getCode();
                            txt_price.setText(balance.getAmount() + " " + Utils.SYMBOL_COUNTRY);
                            Double value_balance;
                            if (balance.getAmount() != null) value_balance = balance.getAmount().doubleValue(); else value_balance = 0.0;

                            textView_countryName.setText(Utils.NAME_COUNTRY);
                            balance.setAmount(balance.getAmount());
                            balance.setCurrency(Utils.SYMBOL_COUNTRY);
                            balance_value = String.valueOf(balance.getAmount());
                            shimmerText.stopShimmerAnimation();
                            // Send is enabled only for a positive amount; zero leaves its state as
                            // the settings response set it.
                            if (value_balance > 0 || value_balance.floatValue() > 0) {
                                btn_send.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                                btn_send.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                                btn_send.setEnabled(true);
                                txt_btn_send.setEnabled(true);
                            }
                            Log.d("location changed ", "onResponse: error ");
                        } else {
                            btn_recharge.setClickable(false);
                            btn_recharge.setAlpha(0.8f);
                            btn_activities.setAlpha(0.8f);
                            btn_send.setAlpha(0.8f);
                            btn_activities.setClickable(false);
                            ln_country.setClickable(false);
                            button_qr.setClickable(false);
                            btn_send.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                            btn_send.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                            btn_send.setAlpha(0.5f);

                        }
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.getMessage();
                    }

                }

            }




            // On failure, the price text and buttons keep whatever they showed before.
            @Override
            public void onFailure(Call<Balance> call, Throwable t) {

            }
        });
    }
    /**
     * Per-country variant: fetches every balance and picks the one whose country name equals
     * Utils.NAME_COUNTRY, set by the country sheet or an earlier response. The loop does not stop
     * at a match, so with several matches the last one wins. With no match, the balance field
     * keeps the value from an earlier call and is used as is; only a null field returns early. The
     * rest matches GetBalanceUser.
     */
    public void GetBalanceUserCountry() {

        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        tokenDevice TokenDevise = new tokenDevice();
        Call<List<Balance>> apiListCall = apiInterface.getBalanceUse(TokenDevise);
        apiListCall.enqueue(new Callback<List<Balance>>() {
            @Override
            public void onResponse(Call<List<Balance>> call, Response<List<Balance>> response) {
                if (response.body() != null) {
                    try {
                        balances = response.body();
                        for (int i =0 ; i< balances.size();i++) {
                            if(balances.get(i).getCountry().getName().equals(Utils.NAME_COUNTRY)){
                                balance = balances.get(i);
                            }
                        }
                        if (balance == null) return;

                        if (balance.getAmount() != null && balance.getAmount().doubleValue() >= 0) {

                            Utils.CURRENCY_COUNTRY = balance.getCurrency();
                            Utils.SYMBOL_COUNTRY = balance.getCountry().getSymbol();
                            Utils.NAME_COUNTRY = balance.getCountry().getName();
                            Utils.CODE_COUNTRY = balance.getCountry().getCode();
                            Utils.CODES_COUNT = balance.getCountry().getCode();
                            txt_price.setText(balance.getAmount() + " " + Utils.SYMBOL_COUNTRY);
                            Double value_balance;
                            if (balance.getAmount() != null) value_balance = balance.getAmount().doubleValue(); else value_balance = 0.0;

                            textView_countryName.setText(Utils.NAME_COUNTRY);
                            balance.setAmount(balance.getAmount());
                            balance.setCurrency(Utils.SYMBOL_COUNTRY);
                            balance_value = String.valueOf(balance.getAmount());
                            shimmerText.stopShimmerAnimation();
                            if (value_balance > 0 || value_balance.floatValue() > 0) {
                                btn_send.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                                btn_send.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                                btn_send.setEnabled(true);
                                txt_btn_send.setEnabled(true);
                            }
                            Log.d("location changed ", "onResponse: error ");
                        } else {
                            btn_recharge.setClickable(false);
                            btn_recharge.setAlpha(0.8f);
                            btn_activities.setAlpha(0.8f);
                            btn_send.setAlpha(0.8f);
                            btn_activities.setClickable(false);
                            ln_country.setClickable(false);
                            button_qr.setClickable(false);
                            btn_send.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                            btn_send.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                            btn_send.setAlpha(0.5f);

                        }
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.getMessage();
                    }

                }

            }




            @Override
            public void onFailure(Call<List<Balance>> call, Throwable t) {

            }
        });
    }
    /**
     * Posts the current coordinates as "lat" and "lng" text; String.valueOf turns a null
     * coordinate into "null". Any response, with or without a body, goes on to GetActiveOffer,
     * while a failure ends loading without asking for plans.
     */
    public void GetOffer() {
        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        locations local = new locations();
        HashMap<String, String> mapIncident = new HashMap<>();
        mapIncident.put("lat", String.valueOf(Utils.latitude));
        mapIncident.put("lng", String.valueOf(Utils.longitude));
        local.localisation = mapIncident;
        Call<List<OffersR>> apiListCall = apiInterface.GetAllOffers(local);
        apiListCall.enqueue(new Callback<List<OffersR>>() {
            @Override
            public void onResponse(@NonNull Call<List<OffersR>> call, @NonNull Response<List<OffersR>> response) {
                try {
                    if (response.body() != null) {
                        // Replaces the shared static list only for a non-null body, so an empty
                        // response body keeps the earlier offers on screen.
                        WalletWidgetActivity.offerlist = response.body();
                    }
                } catch (Exception e)
                {
                }
                try {
                    GetActiveOffer();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(@NonNull Call<List<OffersR>> call, @NonNull Throwable t) {
                // Logs the failure message; "null" is logged when the throwable carries none.
                Log.e("Main", String.valueOf(t.getMessage()));
                ln_shimmer.setVisibility(View.GONE);
                shimmerFrameLayout2.stopShimmer();
                ySwipeRefreshLayout.setRefreshing(false);

            }
        });
    }


}
