/*
 * Runs the wallet home screen: it shows the user's balance, the offers near the user's location
 * and the user's active forfaits. It also routes the recharge, send, history and QR-scan buttons.
 * onCreate fixes the locale, binds every view, builds the location client, registers click
 * handlers and installs a MelrivoPay listener, and it throws if MelrivoPay.INSTANCE is not yet
 * set. A location fix writes Utils.latitude and Utils.longitude and then calls init, which sends
 * three asynchronous requests: settings (which enable or lock the buttons), the balance, and
 * GetOffer. GetOffer chains the offers request into the active-forfaits request and only then
 * fills both lists and hides the loading placeholders. State is shared through static Utils fields
 * (country code, currency, feature flags, coordinates) and through this class's static fields, so
 * replies can overwrite each other in whatever order they arrive.
 */
package com.melrivo.wallet.ui.activities;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_CONTACTS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.melrivo.wallet.new_utils.Analytics;

/**
 * Implements EasyPermissions rationale callbacks with empty bodies, and MycallbackBalance, whose
 * updateBalance writes the given text straight into the balance label.
 */
public class MainActivity extends BaseWalletActivity implements
        EasyPermissions.RationaleCallbacks, MycallbackBalance {
    /**
     * Replaced only when the offers request returns a non-null body, so an error response leaves
     * the previous list in place. Because the field is static, that list also outlives this
     * activity instance.
     */
    public static List<OffersR> offerlist;
    /**
     * The string form of the last balance amount shown, written by both balance methods. It is
     * static, so it can be read without an instance.
     */
    public static String balance_value;
    public ImageButton btn_activities, btn_recharge, button_qr, btn_send;

    public TextView textView_countryName, txt_price, txt_btn_activities, txt_btn_recharge, txt_btn_send;
    public Button btn_activer_gps;
    public RecyclerView recyclerview_offers, recyclerview_forfait;
    public ImageView spinner_country;
    public LinearLayout ln_country, ln_empty_offer, ln_gps, ln_offer, ln_offers, ln_forfait_active, ln_shimmer;
    public ShimmerFrameLayout shimmerFrameLayout, shimmerFrameLayout2;
    public StepProgressBar mStepProgressBar;
    public ShimmerLayout shimmerText;
    /**
     * The balance currently shown. GetBalanceUserCountry assigns it only when a country name
     * matches, so with no match the previous object stays and is shown again.
     */
    public Balance balance;
    public ActiveOffresAdapter activeOffresAdapter;
    /**
     * Kept so onDestroy can tell whether MelrivoPay still holds this instance's listener before
     * clearing it.
     */
    private PaymentListener walletPaymentListener;
    /**
     * Holds the last text returned by the QR scanner, which is handed to ChargeCardCodeBottomSheet
     * as the charge code.
     */
    public String code_charge_qr;
    public SwipeRefreshLayout ySwipeRefreshLayout;
    /**
     * Set to true by the country-sheet callbacks and never set back to false in this class. While
     * true, onResume and swipe-refresh use the per-country balance list instead of the
     * single-balance endpoint. Being static, it also persists across instances in the same
     * process.
     */
    public static boolean isCountrySelcteed = false;
    /**
     * A WALLET-mode session passed to MelrivoPay. The recharge handler rebuilds it on every tap so
     * that each selection starts fresh.
     */
    public PaymentSession paymentSession;
    /**
     * Written in onTopUpPaymentMethodSelected and also sent as extras to InputAmountActivity, so
     * the static copies and the extras carry the same values.
     */
    public static String displayName, iconUrl;
    //Location
    public MelrivoLocation melrivoLocation;

    /**
     * Only this request code is handled locally in onRequestPermissionsResult. Every other code is
     * forwarded to melrivoLocation.
     */
    public final int PERMISSION_ID = 44;
    /**
     * Set to "CAMERA" when the QR button is tapped and not cleared afterwards. After that, every
     * PERMISSION_NOT_GRANTED location failure shows PermissionBottomSheet instead of the
     * no-location layout.
     */
    public String REQUEST_PERMISSION_TYPE = "";
    /**
     * A reference to the activity itself, used inside anonymous classes where this would point to
     * the inner object.
     */
    public final MainActivity activity = this;

    /**
     * Starts empty and is replaced by the full list from GetBalanceUserCountry, which then
     * searches it for the selected country.
     */
    public List<Balance> balances = new ArrayList<>();
    /**
     * The active forfaits from the last successful reply. Its size sets the number of
     * step-progress dots.
     */
    public List<DetailForfait> detailForfaitList;
    /**
     * Refreshed from the "TOKEN_NAME" preferences at the start of init. The balance requests send
     * a new tokenDevice object rather than this string.
     */
    public String tokenDevice = "";

    /**
     * Makes sure the screen-view analytics event is sent only once per activity instance, on the
     * first non-negative GetBalanceUser reply.
     */
    public boolean firstCall = true;


    /**
     * The steps run in a fixed order: the locale is set before super.onCreate and setContentView,
     * the views are bound before initMelrivoLocation and init touch them, and the MelrivoPay
     * listener is registered before any payment sheet can open.
     */
    @SuppressLint("HardwareIds")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        //Change Local Language
        Utils.LANGUAGE = Locale.getDefault().getLanguage();
        // Rebuilds the locale from the language code alone, which drops any region; a device set
        // to fr-CA becomes plain "fr". Applying it to the resources before the layout is inflated
        // makes the screen use strings for that language.
        Locale locale = new Locale(Utils.LANGUAGE);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        super.onCreate(savedInstanceState);

        // The view lookups below must run before anything that touches the fields.
        // initMelrivoLocation and init both use ln_shimmer, ln_gps and the buttons.
        setContentView(R.layout.activity_main_start);
        findViewById(R.id.view);


        textView_countryName = findViewById(R.id.textView_countryName);
        ln_country = findViewById(R.id.ln_country);

        ln_empty_offer = findViewById(R.id.ln_empty_offer);

        spinner_country = findViewById(R.id.spinner_country);
        ln_shimmer = findViewById(R.id.ln_shimmer);


        RelativeLayout rv_aucun_forfait = findViewById(R.id.rv_aucun_forafit);
        ln_forfait_active = findViewById(R.id.ln_forfait_active);
        ln_offer = findViewById(R.id.ln_offer);
        ln_offers = findViewById(R.id.ln_offers);
        ln_gps = findViewById(R.id.ln_gps);
        ImageButton button_back = (ImageButton) findViewById(R.id.button_back);


        LinearLayout ln_balance = findViewById(R.id.ln_balance);
        txt_price = findViewById(R.id.txt_price);
        ySwipeRefreshLayout = findViewById(R.id.swiperefresh);
        button_qr = findViewById(R.id.button_qr);
        btn_recharge = findViewById(R.id.btn_recharge);
        btn_activities = findViewById(R.id.btn_activities);
        btn_send = findViewById(R.id.btn_send);

        txt_btn_activities = findViewById(R.id.txt_btn_activities);
        txt_btn_recharge = findViewById(R.id.txt_btn_recharge);
        txt_btn_send = findViewById(R.id.txt_btn_send);

        btn_activer_gps = (Button) findViewById(R.id.btn_activer_gps);
        shimmerText = (ShimmerLayout) findViewById(R.id.shimmer_text);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayout2 = (ShimmerFrameLayout) findViewById(R.id.shimmerFrameLayout2);
        mStepProgressBar = (StepProgressBar) findViewById(R.id.stepProgressBarForfait);
        recyclerview_forfait = (RecyclerView) findViewById(R.id.recyclerview_forfatit);


        recyclerview_offers = (RecyclerView) findViewById(R.id.recyclerview_offers);

        Utils.latitude = getIntent().getStringExtra("latitude");
        Utils.longitude = getIntent().getStringExtra("longitude");


        // Shows the loading placeholder and hides the GPS prompt until a location fix or a data
        // reply decides what to display.
        ln_shimmer.setVisibility(View.VISIBLE);
        shimmerFrameLayout2.startShimmer();
        ln_gps.setVisibility(View.GONE);

        // The currency comes from whatever value an earlier balance reply left in
        // Utils.CURRENCY_COUNTRY, because this screen's own balance request has not answered yet.
        paymentSession = new PaymentSession();
        paymentSession.setRedirectionUrl("http://redirect.example");
        paymentSession.setWalletBalanceCurrency(Utils.CURRENCY_COUNTRY);
        paymentSession.setMode(PaymentMode.WALLET);


        // Must run before onPause, onStop or onActivityResult can fire, because all three
        // dereference melrivoLocation without a null check.
        initMelrivoLocation();


        // Saves the current device language under the "SELECT_LANGUAGE" key in the "Language"
        // preferences file.
        String text = Utils.LANGUAGE;
        SharedPreferences prf = getSharedPreferences("Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putString("SELECT_LANGUAGE", text);
        editor.apply();
        editor.commit();
        try {
            // getStringExtra returns null when the extra is absent, so isEmpty throws a
            // NullPointerException that the catch only prints. init(false) therefore runs here
            // only when the "init" extra is present and non-empty.
            if (!getIntent().getStringExtra("init").isEmpty()) {
                init(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // If the "country" extra is missing, equals throws on null and the catch calls
            // init(false) anyway. So init runs when the value is "true" or absent, but not for any
            // other value. An intent with init="1" and no country extra runs init twice.
            if (getIntent().getStringExtra("country").equals("true")) {
                init(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            init(false);

        }


        Window window = this.getWindow();
        // Create a Drawable with the desired gradient color
        Drawable gradientBackground = getResources().getDrawable(R.drawable.gradient_color_statusbar);
        // Change the status bar/navigation bar colour
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(getResources().getColor(com.melrivo.android.chat.R.color.just_black));
        window.setBackgroundDrawable(gradientBackground);
        // Holds the just_black color set above. Whenever the just_white test fails, the color has
        // not changed since this line, so the else branch reapplies just_black.
        int statusBarColor = window.getStatusBarColor();
        if (window.getStatusBarColor() == getResources().getColor(com.melrivo.android.chat.R.color.just_white)) {
            window.setStatusBarColor(getResources().getColor(com.melrivo.android.chat.R.color.negative_500_p));
        } else if (window.getStatusBarColor() == statusBarColor) {
            window.setStatusBarColor(getResources().getColor(com.melrivo.android.chat.R.color.just_black));
        }
        Utils.setNavigationBarColorAct(this);
        // Checked again after Utils.setNavigationBarColorAct, so a just_white status bar at this
        // point is switched to go_500_p.
        if (window.getStatusBarColor() == this.activity.getResources().getColor(com.melrivo.android.chat.R.color.just_white)) {
            window.setStatusBarColor(this.activity.getResources().getColor(com.melrivo.android.chat.R.color.go_500_p));
        }


        getIntent().getStringExtra("input");
        getIntent().getStringExtra("name");
        getIntent().getStringExtra("url_photo");

        button_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });


        // The three-argument postDelayed(Runnable, Object token, long delay) overload exists only
        // from API 28, which is why this guard is needed. Here the first 100 is the token and the
        // second is the delay in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new Handler().postDelayed(() -> {
                System.out.println("#DB before yssir request");
                // The request goes to the client built earlier in onCreate. initMelrivoLocation
                // then replaces that client, so later pause, stop and result calls reach the new
                // one.
                melrivoLocation.requestLocation();
                initMelrivoLocation();

            }, 100, 100);
        }


        btn_activer_gps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When fine location is denied, the button opens the app's system settings page
                // instead of asking for the permission in the app. Otherwise it asks for a new fix
                // and rebuilds the client.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    System.out.println("#DB before yssir request");
                    melrivoLocation.requestLocation();
                    initMelrivoLocation();
                }


            }
        });


        // The route depends on the two settings flags. Both on opens the charge-method sheet,
        // payment alone opens the MelrivoPay picker, and voucher alone opens VoucherActivity. With
        // both off nothing happens, and init has already disabled the button in that case.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The session is rebuilt on each tap so the currency is read at tap time,
                    // after the latest balance reply has updated Utils.CURRENCY_COUNTRY.
                    paymentSession = new PaymentSession();
                    paymentSession.setRedirectionUrl("http://redirect.example");
                    paymentSession.setWalletBalanceCurrency(Utils.CURRENCY_COUNTRY);
                    paymentSession.setMode(PaymentMode.WALLET);

                    if (Utils.ISVOUCHER && Utils.ISPAYMENT) {
                        new ListCardChargeBottomSheet().show(getSupportFragmentManager(), "order");
                    } else if (Utils.ISPAYMENT && !Utils.ISVOUCHER) {

                        // The exception thrown on a missing instance is caught by the surrounding
                        // catch, which only prints it, so the tap then does nothing visible.
                        MelrivoPay pay = MelrivoPay.INSTANCE;
                        if (pay == null) {
                            throw new RuntimeException("MelrivoPay isn't initialized yet.");
                        }
                        pay.setUrlConditions("");


                        pay.selectTopUpPaymentMethod(getSupportFragmentManager(), paymentSession);
                    } else if (Utils.ISVOUCHER && !Utils.ISPAYMENT) {
                        Intent overview0 = new Intent(activity, VoucherActivity.class);
                        MainActivity.this.startActivity(overview0);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Not inside a try, so MelrivoPay must be initialized before this activity is created or
        // onCreate fails.
        MelrivoPay pay = MelrivoPay.INSTANCE;
        if (pay == null) {
            throw new RuntimeException("MelrivoPay isn't initialized yet.");
        }
        // The listener is also stored in walletPaymentListener so onDestroy can compare it with
        // the one MelrivoPay holds.
        pay.setPaymentListener(walletPaymentListener = new PaymentListener() {

            public void onTopUpPaymentMethodSelected(@NotNull PaymentSession paymentSession) {

                // Copies the chosen method's name and photo into the static fields and passes
                // them, together with the session, to InputAmountActivity, where the amount is
                // entered.
                displayName = paymentSession.getPaymentMethodDisplayName();
                iconUrl =paymentSession.getPhotoUrl();
                Intent intent = new Intent(activity, InputAmountActivity.class);
                intent.putExtra("name_contact",displayName);
                intent.putExtra("paymentSession", paymentSession);
                intent.putExtra("url_photo", iconUrl);
                startActivity(intent);


            }

            @Override
            public void onTopUpCompleted() {
                Log.e("a", "msg");
            }


            public void onTopUpFailure() {
                Log.e("a", "msg");
            }


            // A cancelled top-up reloads the screen through init(false). Payment failure and
            // payment cancel do the same; the other callbacks only log or do nothing.
            public void onTopUpCanceled() {
                Log.e("a", "msg");
                init(false);
            }

            @Override
            public void onWalletPaymentMethodSelectionCanceled() {

            }


            public void onPaymentMethodSelected(@NotNull PaymentSession session) {
                Log.e("a", "msg");

            }

            @Override
            public void onNoPaymentMethodAvailable() {

            }


            public void onPaymentMethodSelectionCanceled() {

            }

            @Override
            public void onAmountReservationSuccess() {

            }


            public void onAmountCaptureFailed(@NotNull String s) {
                Log.e("a", "msg");
            }


            public void onPaymentCompleted(@NotNull PaymentSession session) {
                Log.e("a", "msg");

            }

            // Reloads with init(false) so buttons and balance reflect the server state after a
            // failed payment.
            public void onPaymentFailure(@NotNull PaymentSession session) {
                Log.e("a", "msg");
                init(false);
            }


            public void onPaymentCanceled(@NotNull PaymentSession session) {
                Log.e("a", "msg");
                init(false);
            }


            public void onPaymentMethodValidated(@NotNull PaymentSession session) {
                Log.e("a", "msg");
            }


            public void onPaymentMethodValidationFailed(@NotNull String s) {
                Log.e("a", "msg");

            }


            public void onPaymentCardAdded() {

            }

            public void onPaymentAddCardScreenDisplayed() {

            }


            public void onPaymentCardInfoAdded() {

            }


            public void onManagementModeCompleted() {
                System.out.println();
                Log.e("a", "msg");
            }


        });

        // Waits 5 ms on this thread's looper, then opens ActivitiesActivity with the fade
        // animations.
        btn_activities.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {


                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent overview0 = new Intent(MainActivity.this, ActivitiesActivity.class);
                            startActivity(overview0);

                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);


                        }
                    }, 5);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        btn_send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // Marks the button pressed and selected before the navigation, which is posted
                    // 1 ms later.
                    btn_send.setEnabled(true);
                    btn_send.setPressed(true);
                    btn_send.setSelected(true);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // A denied READ_CONTACTS permission leads to ContactActivity1. With
                            // the permission granted, the platform normally reports no rationale,
                            // so the else branch opens ContactActivity2.
                            if (ContextCompat.checkSelfPermission(MainActivity.this,
                                    READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                                Intent overview0 = new Intent(MainActivity.this, ContactActivity1.class);
                                startActivity(overview0);
                                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                            } else {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                        READ_CONTACTS)) {
                                    Intent overview0 = new Intent(MainActivity.this, ContactActivity1.class);
                                    startActivity(overview0);
                                    overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                                } else {
                                    Intent overview0 = new Intent(MainActivity.this, ContactActivity2.class);
                                    startActivity(overview0);
                                    overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
                                }
                            }

                        }
                    }, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });


        button_qr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {

                    // This value stays set after the tap, so later location permission failures
                    // take the PermissionBottomSheet path in onLocationFailed.
                    REQUEST_PERMISSION_TYPE = "CAMERA";

                    // Request code 101 is used both for the camera permission request and for the
                    // scanner activity. onRequestPermissionsResult starts the scanner when the
                    // permission is granted, and onActivityResult reads the scanned text.
                    if (ContextCompat.checkSelfPermission(MainActivity.this,

                            Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 101);


                    } else {
                        //Start the qr scanner activity
                        startActivityForResult(new Intent(MainActivity.this, QrCodeActivity.class), 101);
                    }

                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]
                                {Manifest.permission.CAMERA}, 101);
                    }
                } catch (Exception e) {

                }

            }

        });

        // Choose country
        ln_country.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {


                    // Any callback string updates the country label and sets isCountrySelcteed.
                    // Only the exact string "init" also reloads using the per-country balance.
                    new List_countryBottomSheet(new MycallbackBalance() {
                        public void updateBalance(String myString) {

                            if (myString.equals("init")) {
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


        spinner_country.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {


                    // Same behaviour as the country row above: "init" reloads with the country
                    // balance, and every callback sets the label and the selection flag.
                    new List_countryBottomSheet(new MycallbackBalance() {
                        public void updateBalance(String myString) {

                            if (myString.equals("init")) {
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


        // A pull rebuilds the location client and immediately reloads data. When a new fix then
        // arrives, onLocationChanged calls init(false) again, so one pull can start two loads.
        ySwipeRefreshLayout.setOnRefreshListener(new
                                                         SwipeRefreshLayout.OnRefreshListener() {
                                                             @Override
                                                             public void onRefresh() {

                                                                 initMelrivoLocation();
                                                                 if (isCountrySelcteed) {
                                                                     init(true);
                                                                 } else {
                                                                     init(false);
                                                                 }


                                                             }
                                                         }
        );

    }


    /**
     * Fetches the balance again each time the screen returns to the foreground, for example after
     * a top-up in InputAmountActivity. The selection flag decides which endpoint is used.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (isCountrySelcteed) {
            GetBalanceUserCountry();
        } else {
            GetBalanceUser();
        }
    }

    /**
     * Only shows a toast. The new intent is not passed to setIntent, so getIntent still returns
     * the intent that started the activity.
     */
    @Override
    public final void onNewIntent(Intent intent) {

        Toast.makeText(this, "intent", Toast.LENGTH_LONG).show();
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Location updates stop while the screen is not in the foreground. onResume does not
        // restart them; only initMelrivoLocation and the GPS button request again.
        melrivoLocation.stopRequestingLocation();
    }

    /**
     * Stops location updates again after onPause has already done so. Both calls go to the newest
     * client.
     */
    @Override
    public final void onStop() {
        super.onStop();
        melrivoLocation.stopRequestingLocation();
    }

    /**
     * The listener is cleared only if MelrivoPay still holds this instance's listener, so a
     * listener registered by a newer instance stays in place.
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
     * Code 44 is handled here and every other code goes to melrivoLocation. Codes 101 and 125 are
     * checked after that forwarding, so they reach both.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which is what a cancelled request produces, counts as a
        // denial just like an explicit refusal. A denial shows the GPS prompt, hides the offers
        // and loading state, and gives the two buttons a white background with a black icon tint.
        if (requestCode == PERMISSION_ID) {

            // Check for permission denial
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission was denied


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
            // Any code other than PERMISSION_ID, including 101 and 125, reaches melrivoLocation
            // first.
            melrivoLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // When the camera permission is granted, the scanner starts with code 101 and its result
        // arrives in onActivityResult. A denial does nothing further.
        if (requestCode == 101) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivityForResult(new Intent(this, QrCodeActivity.class), 101);


            }
            return;
        }

        if (requestCode == 125) {

            // When the permission is granted, ContactActivity1 opens 5 ms later with the fade
            // animations, and the method returns.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent overview0 = new Intent(MainActivity.this, ContactActivity1.class);
                            startActivity(overview0);
                            overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

                        }
                    }, 5);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            return;
        }


    }

    /**
     * The EasyPermissions rationale callbacks are intentionally empty; accepting or refusing a
     * rationale changes nothing on this screen.
     */
    @Override
    public final void onRationaleAccepted(int requestCode) {

    }

    @Override
    public final void onRationaleDenied(int requestCode) {

    }

    /**
     * Each call shows the loading state and builds a new MelrivoLocation that replaces the field.
     * Later pause, stop and activity-result calls go to the newest client.
     */
    public final void initMelrivoLocation() {
        ln_shimmer.setVisibility(View.VISIBLE);
        ln_gps.setVisibility(View.GONE);
        melrivoLocation = new MelrivoLocation();

        // Each fix or failure is handled on the newest client built by this method.
        melrivoLocation.init(this, null, "Rational message", false, new YLocation.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Every fix stores the coordinates as strings and runs a full init(false), so each
                // location update delivered triggers a new settings, balance and offers load.
                ln_gps.setVisibility(View.GONE);
                ln_offers.setVisibility(View.VISIBLE);

                Utils.longitude = String.valueOf(location.getLongitude());
                Utils.latitude = String.valueOf(location.getLatitude());
                init(false);
            }

            @Override
            public void onLocationFailed(LocationError locationError) {

                // The failure kind picks the fallback. PERMISSION_NOT_GRANTED after a camera
                // request opens PermissionBottomSheet; otherwise it loads the plain balance and
                // hides offers and forfaits without showing the GPS prompt. UNKNOWN_ERROR does the
                // same and adds a toast. USER_DENIED_GPS_ACTIVATION also shows the GPS prompt.
                switch (locationError) {
                    case PERMISSION_NOT_GRANTED:
                        if (REQUEST_PERMISSION_TYPE.equals("CAMERA") || REQUEST_PERMISSION_TYPE.equals("CONTACT")) {
                            PermissionBottomSheet mcallback = new PermissionBottomSheet();
                            mcallback.show(getSupportFragmentManager(), "permission");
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
                        break;
                    case UNKNOWN_ERROR:
                        GetBalanceUser();
                        Toast.makeText(activity, "UNKNOWN_ERROR", Toast.LENGTH_LONG).show();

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
                        break;
                    case USER_DENIED_GPS_ACTIVATION:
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
                        ln_gps.setVisibility(View.VISIBLE);
                        GetBalanceUser();
                        break;
                    // Any other failure reloads data and builds a new client, which asks for
                    // location again. If this keeps failing, the retries keep running.
                    default:
                        init(false);
                        initMelrivoLocation();
                }
            }
        }, 10000, 10000, 0, 100);
    }

    /**
     * Code 101 carries the scanner result. Every other code goes to the current location client.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            // A null Intent, which is what a back press from the scanner produces, ends here
            // without changing anything.
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            // The key is the one the QR scanner library uses for its result. A non-null scan opens
            // ChargeCardCodeBottomSheet with that text as the charge code.
            if (result != null) {
                code_charge_qr = result;
                new ChargeCardCodeBottomSheet(code_charge_qr).show(getSupportFragmentManager(), "order");
            }

        } else {
            melrivoLocation.onActivityResult(requestCode, resultCode, data);
        }


    }


    /**
     * Starts three requests without waiting for any of them: settings, balance and GetOffer. Their
     * replies can arrive in any order. The settings request uses Utils.CODE_COUNTRY as it stands
     * now, so it reflects the country from before this load's balance reply updates it. Exceptions
     * raised while starting the requests are only printed.
     */
    public final void init(boolean iscountry) {
        try {
            tokenDevice = getSharedPreferences("TOKEN_NAME", Context.MODE_PRIVATE).getString("token", "");

            ln_shimmer.setVisibility(View.VISIBLE);
            shimmerFrameLayout2.startShimmer();
            ln_gps.setVisibility(View.GONE);
            Log.e("init", "init");
            ApiInterface apiInterface1 = Api.getRetrofitClient().create(ApiInterface.class);
            Call<com.melrivo.wallet.entities.Settings> call1 = apiInterface1.GetSettings(Utils.CODE_COUNTRY);
            call1.enqueue(new Callback<com.melrivo.wallet.entities.Settings>() {
                @Override
                public void onResponse(Call<com.melrivo.wallet.entities.Settings> call1, Response<com.melrivo.wallet.entities.Settings> response) {
                    // A null body, as on an error status, leaves the feature flags and the button
                    // states as they were.
                    final com.melrivo.wallet.entities.Settings settings = response.body();
                    if (settings != null) {
                        List<com.melrivo.wallet.entities.Settings> data = new ArrayList<>();
                        data.add(settings);

                        // These three flags are read later by the recharge handler,
                        // restoreBalanceButtons and the forfait reply in GetOffer.
                        Utils.ISTRANSFERT = settings.getIsTransActive();
                        Utils.ISVOUCHER = settings.getVoucherActive();
                        Utils.ISPAYMENT = settings.getEpaymentActive();


                        // With transfers turned off, the send button is dimmed to half opacity and
                        // cannot be clicked, pressed or enabled.
                        if (!Utils.ISTRANSFERT) {
                            btn_send.setAlpha(0.5f);
                            btn_send.setClickable(false);
                            btn_send.setPressed(false);
                            btn_send.setEnabled(false);

                        } else {
                            btn_send.setAlpha(1f);
                            btn_send.setClickable(true);
                            btn_send.setPressed(true);
                            btn_send.setEnabled(true);

                        }


                        // Recharge is locked only when both payment and voucher are off. If either
                        // one is on, the recharge click handler has a route to take.
                        if (!Utils.ISPAYMENT && !Utils.ISVOUCHER) {
                            btn_recharge.setAlpha(0.5f);
                            btn_recharge.setClickable(false);
                            btn_recharge.setPressed(false);
                            btn_recharge.setEnabled(false);

                        } else {
                            btn_recharge.setAlpha(1f);
                            btn_recharge.setClickable(true);
                            btn_recharge.setEnabled(true);
                        }


                        // With vouchers off, alpha 0 makes the QR button invisible while it still
                        // takes up layout space, and it is also made unclickable.
                        if (!Utils.ISVOUCHER) {
                            button_qr.setAlpha(0f);
                            button_qr.setClickable(false);
                            button_qr.setPressed(false);
                            button_qr.setEnabled(false);

                        } else {
                            button_qr.setAlpha(1f);
                            button_qr.setClickable(true);
                            button_qr.setEnabled(true);
                        }

                        // When payment is on, recharge is marked pressed as well as enabled, on
                        // top of what the branch above already set.
                        if (Utils.ISPAYMENT) {
                            btn_recharge.setAlpha(1f);
                            btn_recharge.setClickable(true);
                            btn_recharge.setPressed(true);
                            btn_recharge.setEnabled(true);

                        }
                    }
                }

                // A failed settings request is ignored, so the flags keep the values from the
                // previous load, or their initial values.
                @Override
                public void onFailure(Call<com.melrivo.wallet.entities.Settings> call1, Throwable t) {
                    System.out.println("");
                }
            });

            // The country flag chooses the endpoint: the full per-country list filtered by name,
            // or the single balance.
            if (iscountry) {
                GetBalanceUserCountry();
            } else {
                GetBalanceUser();

            }


            // Runs whatever the settings request returns, so offers load even when the settings
            // request fails.
            GetOffer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts an empty tokenDevice object and receives one Balance. A null or negative amount locks
     * the history, recharge, QR and country controls at reduced opacity. Otherwise it publishes
     * the balance's country and currency into Utils and shows the amount. Failures and null bodies
     * are ignored.
     */
    public final void GetBalanceUser() {
        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        tokenDevice tokenDeviceString = new tokenDevice();

        Call<Balance> call = apiInterface.getBalanceUserByCountry(tokenDeviceString);

        call.enqueue(new Callback<Balance>() {
            @Override
            public void onResponse(Call<Balance> call, Response<Balance> response) {

                final Balance balances = response.body();

                if (balances != null) {
                    try {
                        balance = balances;
                        Double amount = balance.getAmount() != null ? Double.valueOf(balance.getAmount().doubleValue()) : null;

                        // The null test comes first so the short-circuit skips amount < 0, which
                        // would otherwise throw when unboxing a null amount. For example, an
                        // amount of -5 locks the controls, while 0 leaves them unlocked.
                        if (balance.getAmount() == null || amount < 0) {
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
                        } else {
                            // Undoes a lock left by an earlier negative or null reply before the
                            // new values are shown.
                            restoreBalanceButtons();
                            Utils.CURRENCY_COUNTRY = balances.getCurrency();
                            if (Utils.LANGUAGE == "ar") {

                                Utils.SYMBOL_COUNTRY = balances.getCountry().getSymbolAr();
                            } else {
                                Utils.SYMBOL_COUNTRY = balances.getCountry().getSymbol();
                            }

                            // These globals feed the next settings request, the forfait request's
                            // country code, the payment session currency and the country label.
                            Utils.NAME_COUNTRY = balances.getCountry().getName();
                            Utils.CODE_COUNTRY = balances.getCountry().getCode();
                            Utils.CODES_COUNT = balances.getCountry().getCode();

                            // Sends the screen-view event on the first non-negative reply only.
                            // GetBalanceUserCountry never sends it.
                            if (firstCall) {
                                Analytics.sendViewScreenEvent(MainActivity.this);
                                firstCall = false;
                            }


                            // Shows the amount's string form, a space, then the symbol that
                            // matches the language.
                            txt_price.setText(balances.getAmount() + " " + Utils.SYMBOL_COUNTRY);

                            // The amount is turned back into a Double. A NumberFormatException
                            // here jumps to the catch, which skips the country label,
                            // balance_value, the shimmer stop and the send enabling below,
                            // although txt_price has already been updated.
                            String priceBalance = balance.getAmount() != null ? String.valueOf(balance.getAmount()) : "0";
                            Double priceBalanceD = Double.valueOf(priceBalance);

                            textView_countryName.setText(Utils.NAME_COUNTRY);

                            balance.setAmount(balances.getAmount());
                            // The currency field now holds the display symbol, not the currency
                            // code that was stored in Utils.CURRENCY_COUNTRY.
                            balance.setCurrency(Utils.SYMBOL_COUNTRY);

                            balance_value = String.valueOf(balance.getAmount());

                            // The text shimmer stops only on this non-negative path. A locked
                            // balance leaves it running.
                            shimmerText.stopShimmerAnimation();


                            // Send is re-enabled only for a positive amount; 0 leaves it as the
                            // settings reply set it. Utils.ISTRANSFERT is not checked here, but
                            // the forfait reply in GetOffer disables send again when transfers are
                            // off.
                            if (priceBalanceD > 0) {
                                btn_send.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                                btn_send.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                                btn_send.setEnabled(true);
                                txt_btn_send.setEnabled(true);
                            }

                            Log.d("location changed ", "onResponse: error ");

                        }
                    } catch (NumberFormatException nfe) {
                        nfe.getMessage();
                    }

                }

            }

            @Override
            public void onFailure(Call<Balance> call, Throwable t) {

            }
        });


    }

    /**
     * Fetches every country's balance and picks the one whose country name equals
     * Utils.NAME_COUNTRY. It then applies the same lock-or-show rules as GetBalanceUser, without
     * the analytics event. Failures and null bodies are ignored.
     */
    public final void GetBalanceUserCountry() {
        ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);
        tokenDevice tokenDeviceString = new tokenDevice();

        Call<List<Balance>> call = apiInterface.getBalanceUse(tokenDeviceString);
        call.enqueue(new Callback<List<Balance>>() {
            @Override
            public void onResponse(Call<List<Balance>> call, Response<List<Balance>> response) {

                final List<Balance> balancesList = response.body();

                if (balancesList != null) {
                    try {
                        balances = balancesList;
                        // The loop keeps the last match, so if two entries share a name, the later
                        // one is used. For example, with the list [A, B] and NAME_COUNTRY equal to
                        // B's name, the second entry is chosen.
                        for (int i = 0; i < balances.size(); i++) {
                            if (balances.get(i).getCountry().getName().equals(Utils.NAME_COUNTRY)) {
                                balance = balances.get(i);
                            }
                        }

                        // Returns only when no balance has ever been assigned. If no entry matches
                        // but an older balance exists, that older balance is shown again.
                        if (balance == null) {
                            return;
                        }

                        Double amount = balance.getAmount() != null ? Double.valueOf(balance.getAmount().doubleValue()) : null;

                        // Same short-circuit as in GetBalanceUser: a null amount locks the
                        // controls without evaluating the comparison.
                        if (balance.getAmount() == null || amount < 0) {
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
                        } else {
                            restoreBalanceButtons();
                            // Writes the chosen entry's country and currency into Utils, which
                            // later settings, forfait and payment requests read.
                            Utils.CURRENCY_COUNTRY = balance.getCurrency();
                            if (Utils.LANGUAGE == "ar") {

                                Utils.SYMBOL_COUNTRY = balance.getCountry().getSymbolAr();
                            } else {
                                Utils.SYMBOL_COUNTRY = balance.getCountry().getSymbol();
                            }

                            Utils.NAME_COUNTRY = balance.getCountry().getName();
                            Utils.CODE_COUNTRY = balance.getCountry().getCode();
                            Utils.CODES_COUNT = balance.getCountry().getCode();

                            txt_price.setText(balance.getAmount() + " " + Utils.SYMBOL_COUNTRY);

                            // As in GetBalanceUser, a NumberFormatException here skips the rest of
                            // this block, leaving only the price text updated.
                            String priceBalance = balance.getAmount() != null ? String.valueOf(balance.getAmount()) : "0";
                            Double priceBalanceD = Double.valueOf(priceBalance);

                            textView_countryName.setText(Utils.NAME_COUNTRY);

                            balance.setAmount(balance.getAmount());
                            balance.setCurrency(Utils.SYMBOL_COUNTRY);

                            balance_value = String.valueOf(balance.getAmount());

                            shimmerText.stopShimmerAnimation();


                            // Send is enabled only when the amount is above zero, without checking
                            // the transfer flag.
                            if (priceBalanceD > 0) {
                                btn_send.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                                btn_send.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                                btn_send.setEnabled(true);
                                txt_btn_send.setEnabled(true);
                            }

                            Log.d("location changed ", "onResponse: error ");

                        }
                    } catch (NumberFormatException nfe) {
                        nfe.getMessage();
                    }

                }

            }

            @Override
            public void onFailure(Call<List<Balance>> call, Throwable t) {

            }
        });


    }

    /**
     * Restores the controls that the negative-balance branch locked. QR and recharge come back
     * only when their feature flags allow it. Only the clickable state and opacity change here;
     * the enabled state stays as the settings reply set it.
     */
    private void restoreBalanceButtons() {
        btn_activities.setClickable(true);
        btn_activities.setAlpha(1f);
        ln_country.setClickable(true);
        if (Utils.ISVOUCHER) {
            button_qr.setClickable(true);
        }
        if (Utils.ISPAYMENT || Utils.ISVOUCHER) {
            btn_recharge.setClickable(true);
            btn_recharge.setAlpha(1f);
        }
    }

    /**
     * The activity's own callback replaces the balance label with whatever text it is given,
     * without formatting it.
     */
    @Override
    public final void updateBalance(String myString) {
        txt_price.setText(myString);
    }


    /**
     * Sends the current coordinates to fetch nearby offers. When that reply arrives (even with an
     * error status), it asks for the active forfaits for Utils.CODE_COUNTRY. Both lists are built,
     * and the placeholders hidden, only inside the forfaits reply, so the offers appear only after
     * the second request succeeds.
     */
    public final void GetOffer() {
        try {

            ApiInterface apiInterface = Api.getRetrofitClient().create(ApiInterface.class);

            locations locations = new locations();
            HashMap<String, String> mapLoc = new HashMap<>();
            // String.valueOf turns a null coordinate into the text "null", so a screen with no fix
            // still sends both keys.
            mapLoc.put("lat", String.valueOf(Utils.latitude));
            mapLoc.put("lng", String.valueOf(Utils.longitude));
            locations.localisation = mapLoc;


            Call<List<OffersR>> call = apiInterface.GetAllOffers(locations);
            call.enqueue(new Callback<List<OffersR>>() {

                @Override
                public void onResponse(Call<List<OffersR>> call, Response<List<OffersR>> response) {

                    try {


                        final List<OffersR> dt = response.body();
                        if (dt != null) {
                            // A null body leaves offerlist unchanged, so the list shown below can
                            // come from an earlier load.
                            offerlist = dt;
                        }


                    } catch (Exception ex) {
                    }


                    try {

                        // The forfaits request is nested here, so it is sent only after the offers
                        // reply arrives and never after an offers failure.
                        ApiInterface apiInterface1 = Api.getRetrofitClient().create(ApiInterface.class);

                        Country country = new Country();
                        // The country code comes from Utils, which a balance reply running at the
                        // same time may update before or after this line.
                        country.setCountryCode(Utils.CODE_COUNTRY);
                        country.setFilter();


                        Call<List<DetailForfait>> call1 = apiInterface1.GetAllActiveOffers(country);
                        call1.enqueue(new Callback<List<DetailForfait>>() {

                            @Override
                            public void onResponse(Call<List<DetailForfait>> call1, Response<List<DetailForfait>> response) {

                                try {
                                    final List<DetailForfait> data = response.body();
                                    if (data != null) {
                                        detailForfaitList = data;

                                        // One forfait hides the dots. With n forfaits, n dots are
                                        // set and shown, and none at all hides the whole section.
                                        if (!detailForfaitList.isEmpty()) {
                                            ln_forfait_active.setVisibility(View.VISIBLE);
                                            if (detailForfaitList.size() == 1) {
                                                mStepProgressBar.setVisibility(View.GONE);

                                            } else {
                                                mStepProgressBar.setVisibility(View.VISIBLE);
                                            }
                                            mStepProgressBar.setNumDots(detailForfaitList.size());
                                        } else {
                                            ln_forfait_active.setVisibility(View.GONE);
                                        }

                                        // The same manager is read by the scroll listener, so the
                                        // dot it marks follows the first visible card.
                                        final LinearLayoutManager mHorizontalLayoutManager1 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);

                                        activeOffresAdapter = new ActiveOffresAdapter(MainActivity.this, detailForfaitList);
                                        recyclerview_forfait.setLayoutManager(mHorizontalLayoutManager1);
                                        recyclerview_forfait.setHasFixedSize(true);


                                        try {
                                            // On a reload the RecyclerView already has a fling
                                            // listener from the previous helper, so attaching a
                                            // new one throws IllegalStateException. The catch lets
                                            // the rest of the setup continue.
                                            SnapHelper snapHelper = new PagerSnapHelper();
                                            recyclerview_forfait.setLayoutManager(mHorizontalLayoutManager1);
                                            snapHelper.attachToRecyclerView(recyclerview_forfait);
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            Log.e("snaphelper", "error" + e.getMessage());
                                        }

                                        recyclerview_forfait.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                            @Override
                                            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                                                // Swiping so that the third card is first visible
                                                // marks dot index 2.
                                                mStepProgressBar.setCurrentProgressDot(mHorizontalLayoutManager1.findFirstVisibleItemPosition());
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


                                        // A first load whose offers request returned no body
                                        // leaves the list null, so it is replaced by an empty list
                                        // before the adapter is built.
                                        if (offerlist == null) {
                                            offerlist = new ArrayList<>();
                                        }
                                        // The offers adapter can ask for a reload by passing the
                                        // string "init", which runs init without the country
                                        // balance.
                                        OffresAdapter adapter = new OffresAdapter(offerlist, MainActivity.this, new MycallbackBalance() {
                                            public void updateBalance(String myString) {

                                                if (myString.equals("init")) {
                                                    init(false);
                                                }

                                            }
                                        });
                                        recyclerview_offers.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
                                        recyclerview_offers.setHasFixedSize(true);
                                        recyclerview_offers.setAdapter(adapter);
                                        recyclerview_offers.setVisibility(View.VISIBLE);

                                        if (!offerlist.isEmpty()) {
                                            ln_offer.setVisibility(View.VISIBLE);
                                            ln_offers.setVisibility(View.VISIBLE);
                                        }

                                        // A missing coordinate, or exactly "0", shows the GPS
                                        // prompt. A fix stored as "0.0" is not equal to "0" and
                                        // does not count as missing.
                                        if (Utils.latitude == null || Utils.latitude.equals("0")) {
                                            ln_shimmer.setVisibility(View.GONE);
                                            ln_gps.setVisibility(View.VISIBLE);
                                            ySwipeRefreshLayout.setRefreshing(false);
                                        }


                                        // An empty offer list shows the empty-state view and hides
                                        // both offer containers, overriding the visibility set
                                        // above.
                                        if (offerlist.isEmpty()) {
                                            ln_empty_offer.setVisibility(View.VISIBLE);
                                            ln_offer.setVisibility(View.GONE);
                                            ln_offers.setVisibility(View.GONE);
                                        } else {
                                            ln_empty_offer.setVisibility(View.GONE);
                                        }

                                        // Reapplies the transfer gate after the balance reply may
                                        // have enabled send for a positive amount.
                                        if (!Utils.ISTRANSFERT) {
                                            btn_send.setAlpha(0.5f);
                                            btn_send.setClickable(false);
                                            btn_send.setPressed(false);
                                            btn_send.setEnabled(false);

                                        }

                                        // The placeholders are cleared on a non-null forfaits
                                        // body or a failure. On a null body they stay visible.
                                        shimmerFrameLayout.setVisibility(View.GONE);
                                        shimmerFrameLayout.stopShimmer();

                                        shimmerFrameLayout.stopShimmer();

                                        shimmerFrameLayout2.setVisibility(View.GONE);
                                        ln_shimmer.setVisibility(View.GONE);

                                        shimmerFrameLayout2.stopShimmer();
                                    }


                                } catch (Exception e) {

                                }

                            }

                            @Override
                            public void onFailure(Call<List<DetailForfait>> call, Throwable t) {
                                // A failed forfaits request only clears the placeholders and the
                                // refresh spinner. The adapters from the previous load stay on
                                // screen.
                                String error = t.getMessage();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout2.setVisibility(View.GONE);
                                ln_shimmer.setVisibility(View.GONE);
                                shimmerFrameLayout2.stopShimmer();
                                ySwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }


                }

                @Override
                public void onFailure(Call<List<OffersR>> call, Throwable t) {
                    // A failed offers request clears the placeholders and the refresh spinner, and
                    // no forfaits request is sent.
                    String errorMsg = t.getMessage();
                    Log.e("Main", String.valueOf(errorMsg));
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout2.setVisibility(View.GONE);
                    ln_shimmer.setVisibility(View.GONE);
                    shimmerFrameLayout2.stopShimmer();
                    ySwipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
