package app.food.client.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import app.food.client.data.CartManager;
import app.food.client.models.CartRestaurant;
import app.food.client.models.SelectedAddress;
import app.food.client.models.UserInfo;

import com.google.gson.Gson;

/**
 * The food client's session: the signed-in user, the chosen delivery location and the
 * screens' flags, kept in SharedPreferences. The screens also read and write some keys
 * straight through {@link #preferences} and {@link #editor} (gcm_id, token, viewcart,
 * viewcartlogin, selectedFilter, CompaignID, paymentMethod, paymentMethodIconURL, ...).
 */
public class SessionManager {
    public static final String PREF_NAME = "food_client_session";
    public static final String KEY_USER = "user_info";
    public static final String KEY_LOGGED_IN = "is_logged_in";
    public static final String KEY_GUEST_MODE = "guest_mode";
    public static final String KEY_GCM_ID = "gcm_id";
    public static final String KEY_SPLASH = "splash_flag";
    public static final String KEY_DEEP_LINK = "deep_link";
    public static final String KEY_STORE_TYPE = "store_type_flag";
    public static final String KEY_SELECTED_ADDRESS = "selected_address";
    public static final String KEY_ADDRESS_ADDED = "address_added";
    public static final String KEY_HAS_HOME_ADDRESS = "has_home_address";
    public static final String KEY_HAS_WORK_ADDRESS = "has_work_address";
    public static final String KEY_ADDRESS_UPDATED = "address_updated";
    public static final String KEY_SHOW_EMPTY_STATE = "show_empty_state";
    public static final String KEY_SHOW_RECENT_SEARCHES = "show_recent_searches";
    public static final String KEY_VIEW_CART = "viewcart";
    public static final String KEY_VIEW_CART_LOGIN = "viewcartlogin";
    public static final String KEY_SELECTED_FILTER = "selectedFilter";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_PAYMENT_METHOD = "paymentMethod";
    public static final String KEY_PAYMENT_METHOD_ICON = "paymentMethodIconURL";
    public static final String KEY_ORDER_IN_PROGRESS = "order_in_progress";
    public static final String KEY_ORDER_TRACKING = "order_tracking";
    public static final String KEY_ORDER_CANCELLED = "order_cancelled";
    public static final String KEY_SCHEDULE_ORDER = "schedule_order";
    public static final String KEY_SHOW_WALKTHROUGH = "show_walkthrough";
    public static final String KEY_LOCATION_REQUIRED = "location_required";
    public static final String KEY_HOME_SCREEN = "home_screen_flag";
    public static final String KEY_CART_ENABLED = "cart_enabled";
    public static final String KEY_STORE_CLOSED = "store_closed";
    public static final String KEY_DARK_STORE_CLOSED = "dark_store_closed";
    public static final String KEY_CART_ID = "cart_id";
    public static final String KEY_CART_COUNT = "cart_count";
    public static final String KEY_CART_STORE = "cart_store";
    public static final String KEY_TEMP_DATA = "temp_data";

    public final Context context;
    public final SharedPreferences preferences;
    /** The same store, as the home and filter screens call it. */
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        this.prefs = preferences;
        this.editor = preferences.edit();
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    // ---- user ----

    public void saveUserInfo(UserInfo userInfo) {
        putString(KEY_USER, gson.toJson(userInfo));
    }

    /** The stored user, or null when nobody signed in. */
    public UserInfo getUser() {
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    /** The same user and its saving, as the profile, address and service screens call them. */
    public UserInfo getUserDetails() {
        return getUser();
    }

    /** The stored user's id, as the onboarding panel, the order details and the tracking screens send it. */
    public String getUserId() {
        return getUser().getUserId();
    }

    public void setUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    /** The user's country, as the onboarding panel sends it with its campaign request. */
    public Country getCountry() {
        return new Country(getUser().getCountryCode());
    }

    /** A country by its code. */
    public static class Country {
        private final String code;

        Country(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setGuestMode(boolean guestMode) {
        putBoolean(KEY_GUEST_MODE, guestMode);
    }

    /** Currency symbol of the signed-in user ("" when none). */
    public String getCurrency() {
        UserInfo user = getUser();
        return user == null || user.getCurrencySymbol() == null ? "" : user.getCurrencySymbol();
    }

    public String getCurrencyCode() {
        UserInfo user = getUser();
        return user == null || user.getCurrencyCode() == null ? "" : user.getCurrencyCode();
    }

    public void setCurrencySymbol(String symbol) {
        UserInfo user = getUser();
        if (user != null) {
            user.setCurrencySymbol(symbol);
            saveUserInfo(user);
        }
    }

    /** Signs the user out: drops the user and every flag of the session. */
    public void clearUserData() {
        editor.clear();
        editor.commit();
    }

    public String getGcmId() {
        return preferences.getString(KEY_GCM_ID, "");
    }

    // ---- start-up flags ----

    public void setSplashFlag(boolean value) {
        putBoolean(KEY_SPLASH, value);
    }

    public void setDeepLinkFlag(boolean value) {
        putBoolean(KEY_DEEP_LINK, value);
    }

    /** A deep link has come in: the same flag, as the splash calls it when it reads the link. */
    public void setDeepLinkReceived(boolean value) {
        setDeepLinkFlag(value);
    }

    public boolean isDeepLinkPending() {
        return preferences.getBoolean(KEY_DEEP_LINK, false);
    }

    public void setStoreTypeFlag(boolean value) {
        putBoolean(KEY_STORE_TYPE, value);
    }

    // ---- delivery location ----

    public void saveSelectedAddress(SelectedAddress address) {
        putString(KEY_SELECTED_ADDRESS, address == null ? null : gson.toJson(address));
    }

    /** The same saving, as the home tab and the menu call it. */
    public void saveLocation(SelectedAddress address) {
        saveSelectedAddress(address);
    }

    public void setSelectedAddress(SelectedAddress address) {
        saveSelectedAddress(address);
    }

    /** The chosen delivery location, or null when none was chosen. */
    public SelectedAddress getSelectedAddress() {
        String json = preferences.getString(KEY_SELECTED_ADDRESS, null);
        return json == null ? null : gson.fromJson(json, SelectedAddress.class);
    }

    /** The same location, under the names other screens call it by. */
    public SelectedAddress getSavedLocation() {
        return getSelectedAddress();
    }

    public SelectedAddress getSelectedLocation() {
        return getSelectedAddress();
    }

    public SelectedAddress getCurrentLocation() {
        return getSelectedAddress();
    }

    public SelectedAddress getLocation() {
        return getSelectedAddress();
    }

    /** Whether the user has a saved address tagged home (flag "has_home_address"). */
    public boolean hasHomeAddress() {
        return preferences.getBoolean(KEY_HAS_HOME_ADDRESS, false);
    }

    /** Whether the user has a saved address tagged work (flag "has_work_address"). */
    public boolean hasWorkAddress() {
        return preferences.getBoolean(KEY_HAS_WORK_ADDRESS, false);
    }

    public void setAddressAdded(boolean value) {
        putBoolean(KEY_ADDRESS_ADDED, value);
    }

    public void setAddressUpdated(boolean value) {
        putBoolean(KEY_ADDRESS_UPDATED, value);
    }

    public void setShowEmptyState(boolean value) {
        putBoolean(KEY_SHOW_EMPTY_STATE, value);
    }

    public void setShowRecentSearches(boolean value) {
        putBoolean(KEY_SHOW_RECENT_SEARCHES, value);
    }

    // ---- cart and orders ----

    /** The restaurant the local cart belongs to. */
    public CartRestaurant getRestaurant() {
        CartManager cartManager = new CartManager(context);
        try {
            return cartManager.getRestaurant();
        } finally {
            cartManager.close();
        }
    }

    /** Opens the cart tab on the next visit of the home screen (key viewcart). */
    public void setViewCart(Boolean value) {
        putBoolean(KEY_VIEW_CART, value != null && value);
    }

    /** Opens the cart tab after the log-in the cart asked for (key viewcartlogin). */
    public void setViewCartLogin(boolean value) {
        putBoolean(KEY_VIEW_CART_LOGIN, value);
    }

    /** The same two flags, as the food list and the recommended grid set them. */
    public void setOpenCart(Boolean value) {
        setViewCart(value);
    }

    public void setLoginRequired(boolean value) {
        setViewCartLogin(value);
    }

    public void saveSelectedFilter(String filterJson) {
        putString(KEY_SELECTED_FILTER, filterJson);
    }

    public void setOrderId(String orderId) {
        putString(KEY_ORDER_ID, orderId);
    }

    public void setOrderInProgress(boolean value) {
        putBoolean(KEY_ORDER_IN_PROGRESS, value);
    }

    public void setOrderTracking(boolean value) {
        putBoolean(KEY_ORDER_TRACKING, value);
    }

    /** The same flag, as the tracking screen clears it. */
    public void setTrackingActive(boolean value) {
        setOrderTracking(value);
    }

    public void setOrderCancelled(boolean value) {
        putBoolean(KEY_ORDER_CANCELLED, value);
    }

    /** Whether the next order is a scheduled one (chosen on a store that takes scheduled orders). */
    public boolean isScheduleOrder() {
        return preferences.getBoolean(KEY_SCHEDULE_ORDER, false);
    }

    public void setScheduleOrder(boolean value) {
        putBoolean(KEY_SCHEDULE_ORDER, value);
    }

    /** The same flag, as the product list reads and clears it. */
    public boolean isOrderNow() {
        return isScheduleOrder();
    }

    public void setOrderNow(boolean value) {
        setScheduleOrder(value);
    }

    public void setShowWalkthrough(boolean value) {
        putBoolean(KEY_SHOW_WALKTHROUGH, value);
    }

    public void setLocationRequired(boolean value) {
        putBoolean(KEY_LOCATION_REQUIRED, value);
    }

    public void setHomeScreenFlag(boolean value) {
        putBoolean(KEY_HOME_SCREEN, value);
    }

    public void setCartEnabled(boolean value) {
        putBoolean(KEY_CART_ENABLED, value);
    }

    public boolean isStoreClosed() {
        return preferences.getBoolean(KEY_STORE_CLOSED, false);
    }

    public void setStoreClosed(boolean value) {
        putBoolean(KEY_STORE_CLOSED, value);
    }

    /** Remembers that the dark store's "closed" sheet was shown (key dark_store_closed). */
    public void saveDarkStoreClosedState(boolean value) {
        putBoolean(KEY_DARK_STORE_CLOSED, value);
    }

    /** Favourites belong to an account: only a signed-in user can mark a store. */
    public boolean isFavoriteEnabled() {
        return isLoggedIn();
    }

    /** Whether the device can give a position (GPS or network provider on). */
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public String getCartId() {
        return preferences.getString(KEY_CART_ID, null);
    }

    public void setCartId(String cartId) {
        putString(KEY_CART_ID, cartId);
    }

    public int getCartCount() {
        return preferences.getInt(KEY_CART_COUNT, 0);
    }

    public void setCartCount(int count) {
        editor.putInt(KEY_CART_COUNT, count);
        editor.commit();
    }

    /** The store picked last (its id), kept for the cart. */
    public String getSelectedStore() {
        return preferences.getString(KEY_CART_STORE, null);
    }

    public void setCartStore(String storeId) {
        putString(KEY_CART_STORE, storeId);
    }

    public String getTempData() {
        return preferences.getString(KEY_TEMP_DATA, null);
    }

    public void setTempData(String data) {
        putString(KEY_TEMP_DATA, data);
    }

    /** The payment method of the user's orders; "CASH" (the app's reset value) until one is picked. */
    public String getPaymentMethod() {
        return preferences.getString(KEY_PAYMENT_METHOD, "CASH");
    }

    public void setPaymentMethod(String method) {
        putString(KEY_PAYMENT_METHOD, method);
    }

    public String getPaymentMethodIcon() {
        return preferences.getString(KEY_PAYMENT_METHOD_ICON, "");
    }

    public void setPaymentMethodIcon(String url) {
        putString(KEY_PAYMENT_METHOD_ICON, url);
    }
}
