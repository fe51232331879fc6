/*
 * Hosts the main screen: a five-page ViewPager driven by a bottom bar of icon and label pairs,
 * plus a cart quantity badge. onCreate sends several POSTs through getApiRequest (mode update, an
 * optional app-update check, an onboarding campaign for signed-in users, country info and app
 * info), each answered by its own listener, then starts ChatMessageService, wires the tab
 * listeners and selects tab 1. selectTab moves the pager, recolours the bar and clears the saved
 * "selectedFilter" preference whenever the tab changes. onResume refreshes the badge and jumps to
 * the cart tab when the "viewcart" flag is set. Back presses return to tab 1 first and then need a
 * second press to exit.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.client.core.listeners.AccountTabListener;
import app.client.core.listeners.CartTabListener;
import app.client.core.listeners.ExitResetTask;
import app.client.core.listeners.ExploreTabListener;
import app.client.core.listeners.FavoriteTabListener;
import app.client.core.listeners.HomeTabListener;
import app.food.client.utils.AppUtils;
import app.client.core.home.AppConfig;
import app.client.core.home.AppInfoListener;
import app.client.core.home.AppUpdateListener;
import app.client.core.home.CountryInfoListener;
import app.client.core.home.ModeUpdateListener;
import app.client.core.home.OnboardingListener;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.models.CartItem;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.client.core.ui.pager.HomePagerAdapter;
import app.food.client.base.BaseActivity2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.socket.ChatMessageService;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public class HomeActivity extends BaseActivity2 implements ActivityCallback {

    /** The five tab pages, in pager order; tab numbers 1..5 are their ordinals + 1. */
    public enum PAGE {HOME, EXPLORE, CART, FAVORITE, ACCOUNT}

    /**
     * Set by a first back press on tab 1; a second press while it is true closes the activities.
     */
    public boolean backPressedOnce = false;
    /**
     * 1-based tab number; it starts at 0, so the first selectTab(1) is never skipped as a repeat.
     */
    public int currentTab;
    public ViewPager pager;
    /**
     * Filled from the "push_content" and "push_title" extras and shown in a dialog in onCreate.
     */
    public String pushContent = "";
    public String pushTitle = "";
    public ImageView accountIcon;
    public TextView accountLabel;
    public TextView cartBadge;
    public ImageView cartIcon;
    public TextView cartLabel;
    public ImageView exploreIcon;
    public TextView exploreLabel;
    public ImageView favoriteIcon;
    public TextView favoriteLabel;
    public ImageView homeIcon;
    public TextView homeLabel;

    @Override
    public void onBackPressed() {
        // Any tab other than home goes back to home instead of exiting.
        if (this.currentTab != 1) {
            selectTab(1);
        } else if (this.backPressedOnce) {
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity.
            finishAffinity();
        } else {
            this.backPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.txt_press_exit), Toast.LENGTH_SHORT).show();
            // ExitResetTask runs 2000 ms after the toast and receives this activity.
            new Handler().postDelayed(new ExitResetTask(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Everything is wrapped so that any throwable, including the checked exception from
        // getPackageInfo, leaves onCreate unchecked through rethrow.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_main_home);


            ApiRequest modeRequest = getApiRequest();
            String modeUrl = getString(R.string.BASE_URL) + getString(R.string.MODEUPDATE_URL);
            UserInfo modeUser = getSession().getUser();
            // hashMapOf builds a HashMap from the pairs; user_id is null when no user is in the
            // session.
            modeRequest.sendRequest(modeUrl, Request.Method.POST,
                    MapsKt.hashMapOf(
                            new Pair("user_id", modeUser == null ? null : modeUser.getId()),

                                new Pair("user_type", "users"),

                                new Pair("mode", "gcm"),

                                new Pair("type", "android")),
                    new ModeUpdateListener(this));

            // The update check runs only when AppConfig.checkAppUpdate is set.
            if (AppConfig.checkAppUpdate) {
                getApiRequest().sendRequest(getString(R.string.BASE_URL) + getString(R.string.Check_App_Update), Request.Method.POST, MapsKt.hashMapOf(new Pair("phone_type", "ANDROID"), new Pair("application", "RESTAURANT")), new AppUpdateListener(this));
            }
            UserInfo currentUser = getSession().getUser();
            if (currentUser != null) {
                // The device language goes in the query string, for example "?lang=fr" on a French
                // device, while the country code goes in the body.
                getApiRequest().sendRequest(getString(R.string.BASE_URL) + getString(R.string.ONBOARDING_Compaign)+"?lang="+Locale.getDefault().getLanguage(),Request.Method.POST,MapsKt.hashMapOf(new Pair<>("countryCode",currentUser.getCountryCode())),new OnboardingListener(this));
            }

            // the cart socket service: the server's cart events for this user
            startService(new Intent(this, ChatMessageService.class));

            // Uses the e-payment base URL and sends no body parameters.
            getApiRequest().sendRequest(getString(R.string.BASE_URL_E_PAYMENT) + getString(R.string.CountryInfo), Request.Method.POST, null, new CountryInfoListener(this));

            ApiRequest appInfoRequest = getApiRequest();
            String appInfoUrl = getString(R.string.BASE_URL) + getString(R.string.APP_INFO);
            UserInfo appInfoUser = getSession().getUser();
            appInfoRequest.sendRequest(appInfoUrl, Request.Method.POST, MapsKt.hashMapOf(
                                new Pair<>("userId", appInfoUser == null ? null : appInfoUser.getId()),
                                new Pair<>("last_used_device", "Android"),
                                new Pair<>("android_version", Build.VERSION.RELEASE),
                                new Pair<>("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName)
                        ),
                        new AppInfoListener(this));
            findViewById(R.id.activity_main_home_LAY_home).setOnClickListener(new HomeTabListener(this));
            findViewById(R.id.activity_main_home_LAY_explore).setOnClickListener(new ExploreTabListener(this));
            findViewById(R.id.activity_main_home_LAY_cart).setOnClickListener(new CartTabListener(this));
            findViewById(R.id.activity_main_home_LAY_favorite).setOnClickListener(new FavoriteTabListener(this));
            findViewById(R.id.activity_main_home_LAY_account).setOnClickListener(new AccountTabListener(this));
            this.homeIcon = (ImageView) findViewById(R.id.activity_main_home_IMG_home);
            this.exploreIcon = (ImageView) findViewById(R.id.activity_main_home_IMG_explore);
            this.cartIcon = (ImageView) findViewById(R.id.activity_main_home_IMG_cart);
            this.favoriteIcon = (ImageView) findViewById(R.id.activity_main_home_IMG_favorite);
            this.accountIcon = (ImageView) findViewById(R.id.activity_main_home_IMG_account);
            this.homeLabel = (TextView) findViewById(R.id.activity_main_home_TXT_home);
            this.exploreLabel = (TextView) findViewById(R.id.activity_main_home_TXT_explore);
            this.cartLabel = (TextView) findViewById(R.id.activity_main_home_TXT_cart);
            this.favoriteLabel = (TextView) findViewById(R.id.activity_main_home_TXT_favorite);
            this.accountLabel = (TextView) findViewById(R.id.activity_main_home_TXT_account);
            this.cartBadge = (TextView) findViewById(R.id.action_main_home_cart_nb_item);
            this.pager = (ViewPager) findViewById(R.id.view_pager);

            // Keeps up to five pages on each side in memory, so all five pages stay loaded while
            // switching tabs.
            this.pager.setOffscreenPageLimit(5);
            this.pager.setAdapter(new HomePagerAdapter(this));
            // Runs after the views are looked up, because selectTab tints those icons and labels
            // and uses the pager.
            selectTab(1);
            if (getSession().prefs.getBoolean("viewcartlogin", false)) {
                getSession().setViewCartLogin(true);
            }
            // The dialog is shown whenever the intent carries extras; a missing push key gives
            // null content or title.
            if (getIntent().getExtras() != null) {
                this.pushContent = getIntent().getExtras().getString("push_content");
                this.pushTitle = getIntent().getExtras().getString("push_title");
                try {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                    dialogBuilder.content(this.pushContent);
                    dialogBuilder.positiveText(getResources().getString(R.string.dialog_ok));
                    // Only the OK button can close it: back and outside touches are ignored.
                    dialogBuilder.cancelable(false);
                    dialogBuilder.canceledOnTouchOutside(false);
                    dialogBuilder.title(this.pushTitle);
                    dialogBuilder.positiveColor(getResources().getColor(R.color.colorAccent));
                    dialogBuilder.show();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, String> screenView = new HashMap<>();
            // A guest (explore from the welcome screen) has no session user: sent as null, like the
            // requests above.
            UserInfo screenUser = getSessionManager().getUser();
            screenView.put("userId", screenUser == null ? null : screenUser.getUserId());
            // Logs the home screen view with the user id, or null for a guest.
            AppUtils.trackScreen("HomePage", "EVENT_TOKEN", screenView);

            updateCartBadge();
        } catch (Throwable th) {
            // rethrow never returns; the throw is only there so the method needs no declared
            // exceptions.
            throw rethrow(th);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCartBadge();
        // The "viewcart" flag forces the cart tab (3); otherwise the current tab is reapplied,
        // which does nothing because it has not changed.
        if (getSession().prefs.getBoolean("viewcart", false)) {
            selectTab(3);
        } else {
            selectTab(this.currentTab);
        }
    }

    /**
     * Switches to a 1-based tab: moves the pager, highlights that tab and greys out the other
     * four.
     */
    public final void selectTab(int tab) {
        // Choosing the current tab again does nothing, not even the filter reset.
        if (this.currentTab != tab) {
            this.currentTab = tab;
            SessionManager session = getSession();
            // Any tab change drops the saved cuisine filter selection.
            session.editor.putString("selectedFilter", "");
            session.editor.commit();
            // The case is chosen on the value derived from tab, not on tab itself.
            switch (tab - 1) {
                case 0:
                    this.pager.setCurrentItem(0);
                    activateTab(this.homeIcon, this.homeLabel);
                    deactivateTab(this.exploreIcon, this.exploreLabel);
                    deactivateTab(this.cartIcon, this.cartLabel);
                    deactivateTab(this.favoriteIcon, this.favoriteLabel);
                    deactivateTab(this.accountIcon, this.accountLabel);
                    return;
                case 1:
                    this.pager.setCurrentItem(1);
                    deactivateTab(this.homeIcon, this.homeLabel);
                    activateTab(this.exploreIcon, this.exploreLabel);
                    deactivateTab(this.cartIcon, this.cartLabel);
                    deactivateTab(this.favoriteIcon, this.favoriteLabel);
                    deactivateTab(this.accountIcon, this.accountLabel);
                    return;
                case 2:
                    this.pager.setCurrentItem(2);
                    deactivateTab(this.homeIcon, this.homeLabel);
                    deactivateTab(this.exploreIcon, this.exploreLabel);
                    activateTab(this.cartIcon, this.cartLabel);
                    deactivateTab(this.favoriteIcon, this.favoriteLabel);
                    deactivateTab(this.accountIcon, this.accountLabel);
                    return;
                case 3:
                    this.pager.setCurrentItem(3);
                    deactivateTab(this.homeIcon, this.homeLabel);
                    deactivateTab(this.exploreIcon, this.exploreLabel);
                    deactivateTab(this.cartIcon, this.cartLabel);
                    activateTab(this.favoriteIcon, this.favoriteLabel);
                    deactivateTab(this.accountIcon, this.accountLabel);
                    return;
                case 4:
                    this.pager.setCurrentItem(4);
                    deactivateTab(this.homeIcon, this.homeLabel);
                    deactivateTab(this.exploreIcon, this.exploreLabel);
                    deactivateTab(this.cartIcon, this.cartLabel);
                    deactivateTab(this.favoriteIcon, this.favoriteLabel);
                    activateTab(this.accountIcon, this.accountLabel);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Tints the icon's background and colours the label with red_enable; the drawable is wrapped
     * so it can take a tint.
     */
    public void activateTab(ImageView imageView, TextView textView) {
        Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getBackground());
        wrappedDrawable.setTint(getResources().getColor(R.color.red_enable));
        imageView.setBackground(wrappedDrawable);
        textView.setTextColor(getResources().getColor(R.color.red_enable));
    }

    /**
     * Same as activateTab but uses dark_600 for the inactive look.
     */
    public void deactivateTab(ImageView imageView, TextView textView) {
        Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getBackground());
        wrappedDrawable.setTint(getResources().getColor(R.color.dark_600));
        imageView.setBackground(wrappedDrawable);
        textView.setTextColor(getResources().getColor(R.color.dark_600));
    }

    /**
     * Shows the total quantity over all cart lines, not the number of lines: lines with quantities
     * "2" and "3" show 5; an empty cart hides the badge.
     */
    public void updateCartBadge() {
        CartManager cartManager = getCartManager();
        try {
            // Opens the writable database before reading the cart; a failure is only logged and
            // the reads below still run.
            cartManager.database = cartManager.dbHelper.getWritableDatabase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getCartManager().getCartItems().size() > 0) {
            this.cartBadge.setVisibility(View.VISIBLE);
            int totalQuantity = 0;
            for(int index = 0; index < getCartManager().getCartItems().size(); ++index) {
                // Quantities are stored as text and parsed here, so a non-numeric value throws
                // NumberFormatException.
                totalQuantity += Integer.parseInt(((CartItem) getCartManager().getCartItems().get(index)).quantity);
            }
            this.cartBadge.setText(String.valueOf(totalQuantity));
        } else {
            this.cartBadge.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Clears the session's order id and view-cart flag and closes the cart manager before the
        // base class tears down.
        getSession().setOrderId(null);
        getSession().setViewCart(Boolean.valueOf(false));
        getCartManager().close();
        super.onDestroy();
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
