/*
 * Shows the restaurants of the current service near the chosen delivery address, and lets the user
 * filter them by category or by sort options. onCreateView binds the views and reads the saved
 * address. With an address it calls refreshRestaurants, which shows a shimmer placeholder and then
 * either renders a list passed in the arguments or calls fetchRestaurants. Without one it asks the
 * location helper and waits for onAddressReady. fetchRestaurants and fetchFilteredRestaurants POST
 * to the same list endpoint and parse the reply into the shared restaurants list, and
 * showRestaurants renders it. Filters arrive through onFilterApplied and through broadcasts to
 * ActionReceiver, which onActivityCreated registers and onDestroyView unregisters.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.core.adapter.RestaurantAdapter;
import app.food.client.base.BaseFragment;
import app.food.client.data.ActivityCallback;
import app.main.core.errors.ErrorCallback;
import com.food.client.offers.model.Discount;
import app.main.core.filter.data.FilterChoice;
import app.main.core.filter.data.FilterOptions;
import com.food.client.offers.model.Offers;
import app.main.core.filter.ui.CategoryFragment;
import app.main.core.filter.ui.FilterDialog;
import app.food.core.helper.JsonUtils;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.main.core.helpers.SelectionListener;
import app.main.core.listeners.BackClickListener;
import app.main.core.listeners.RefreshListener;
import app.main.core.listeners.RestaurantClickListener;
import app.main.core.listeners.RetryRippleListener;
import app.food.core.location.LocationHelper;
import app.shared.core.models.Cobrand;
import app.food.core.model.Cuisine;
import app.client.core.models.FilterItem;
import app.shared.core.models.Restaurant;
import app.food.client.models.SelectedAddress;
import app.shared.core.models.Cobrand.Sticker;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;
import app.food.client.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.SlideInEffect;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.activities.FilterActivity;
import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for ripples, view clicks, the location callback and filter
 * selection. Those events all land on methods of this class and work on the fields declared below,
 * above all restaurants, currentLocation and selectedFilter.
 */
public class HomeFragment extends BaseFragment implements RippleView.OnRippleCompleteListener, View.OnClickListener, ActivityCallback, SelectionListener, ErrorCallback {
    public RippleView filterRipple, retryRipple;
    public JazzyListView restaurantList;
    /**
     * The single list that both fetch methods fill and showRestaurants renders. onCreateView
     * replaces it with a new empty list, and the parsers clear it before refilling, so the adapter
     * and the click listener can hold this same instance.
     */
    public ArrayList<Restaurant> restaurants = null;
    public BoldCustomTextView searchView;
    public TextView serviceNameView;
    public CustomTextView locationHintView;
    public MaterialRefreshLayout refreshLayout;
    public NetworkChecker networkChecker;
    /**
     * Holds the address whose latitude and longitude every request sends. onCreateView and
     * onAddressReady overwrite it from the session manager, and the delivery-page broadcast
     * updates it field by field.
     */
    public SelectedAddress currentLocation = new SelectedAddress();
    public LinearLayout emptyLayout;
    public RestaurantAdapter adapter;
    public LocationHelper presenter;
    public CategoryFragment categoryFragment;
    /**
     * The last sort and filter options chosen in FilterDialog. It is set to null whenever a
     * category filter is applied instead, so the dialog then reopens with no prior choice.
     */
    public FilterOptions selectedFilter;
    public ShimmerFrameLayout shimmerLayout;
    public CardView backLayout;
    /**
     * Bound by ButterKnife in onCreateView. It is hidden while the shimmer runs and shown again by
     * showRestaurants or by the offline branch.
     */
    @BindView(R.id.filter_btn)
    public View filterBtnView;
    /**
     * The raw SELECTEDINFO extra from the filter page: a JSON array of FilterItem, or an empty
     * string, which means no category filter.
     */
    public String selectedInfo = "";
    public Bundle arguments;
    public ArrayList<FilterItem> selectedCategories;
    /**
     * The order matches Date.getDay, which returns 0 for Sunday up to 6 for Saturday. On a
     * Wednesday getDay gives 3, which picks "wednesday" from each restaurant's
     * working_time_setting.
     */
    public String[] weekDays = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    public View rootView;
    public ActionReceiver receiver;


    /**
     * Receives the filter-page and delivery-address broadcasts registered in onActivityCreated. A
     * broadcast without extras is ignored entirely.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String s = intent.getAction();
                // A broadcast that carries extras but no action makes this throw before any branch
                // runs.
                Objects.requireNonNull(s);
                if (s.equalsIgnoreCase("com.finish.filterpage")) {
                    selectedCategories = new ArrayList<>();
                    selectedInfo = intent.getExtras().getString("SELECTEDINFO");
                    String i = selectedInfo;
                    // If SELECTEDINFO is absent, selectedInfo is null and this throws, so the
                    // fetch below never starts.
                    Objects.requireNonNull(i);
                    // An empty selection reloads the unfiltered list through refreshRestaurants,
                    // with its shimmer. Any other value is parsed as a FilterItem list and sent as
                    // a filtered request, which shows a loading dialog instead.
                    if (i.equalsIgnoreCase(""))
                        refreshRestaurants();
                    else{
                        selectedCategories = new Gson().fromJson(intent.getExtras().getString("SELECTEDINFO"),
                                new TypeToken<ArrayList<FilterItem>>() {
                                }.getType());
                        fetchFilteredRestaurants(context, selectedCategories, null);
                    }
                } else if (intent.getAction().equalsIgnoreCase("com.finish.savedeliverypage")) {
                    // The extras are first stored in the static address fields and then copied
                    // into currentLocation. The session manager saves the result, so later reads
                    // of the selected address, as in onAddressReady, see the new one before the
                    // refresh runs.
                    latitude = intent.getExtras().getString("LATITUDE");
                    longitude = intent.getExtras().getString("LONGITUDE");
                    location = intent.getExtras().getString("LOCATION");
                    addressType = intent.getExtras().getString("ADDRESSTYPE");
                    currentLocation.addressName = location;
                    currentLocation.addressType = addressType;
                    currentLocation.latitude = latitude;
                    currentLocation.longitude = longitude;
                    getSessionManager().saveSelectedAddress(currentLocation);
                    refreshRestaurants();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("receiverInitialize", "receiverInitialize");
        // Registered against the activity and released in onDestroyView, so this call and that
        // unregister must stay paired: one registration per view lifetime.
        receiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.finish.filterpage");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(requireActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The same receiver also takes the second action, so one unregister releases both
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.finish.savedeliverypage");
        ContextCompat.registerReceiver(requireActivity(), receiver, intentFilter1, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("onAttach", "onAttach");
    }

    /**
     * These statics are shared by every HomeFragment instance. In this class only ActionReceiver
     * writes them, with the last address taken from the delivery-page broadcast.
     */
    public static String location = "";
    public static String addressType = "";
    public static String latitude = "";
    public static String longitude = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The check accepts either the location row or the search text. In the code here only
        // searchView is given this fragment as its click listener.
        if (id == R.id.activity_home_LAY_location || id == R.id.activity_home_TXT_search)
            startActivity(new Intent(getActivity(), LocationSearchActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout of fragment
        rootView = inflater.inflate(R.layout.activity_home, container, false);
        // Binds filterBtnView and routes filter_btn clicks to onFilterClicked. This has to run
        // before refreshRestaurants, which toggles filterBtnView.
        ButterKnife.bind(this, rootView);
        // The helper is a shared instance. Setting this fragment as its listener and enabling it
        // replaces whatever listener it held before, so a later address result calls back into
        // this fragment.
        presenter = LocationHelper.getInstance();
        presenter.listener = this;
        presenter.enabled = true;
        restaurants = new ArrayList<>();
        networkChecker = new NetworkChecker(getActivity());
        searchView = rootView.findViewById(R.id.activity_home_TXT_search);
        filterRipple = rootView.findViewById(R.id.activity_home_RV_filter);
        ConstraintLayout currentLocationLayout = rootView.findViewById(R.id.activity_home_LAY_location);
        backLayout = rootView.findViewById(R.id.back_LAY);
        serviceNameView = rootView.findViewById(R.id.service_name);
        refreshLayout = rootView.findViewById(R.id.activity_home_LAY_refresh);
        locationHintView = rootView.findViewById(R.id.activity_home_TXT_current_location_hint);
        LinearLayout noInternetView = rootView.findViewById(R.id.activity_main_FRG_no_internet_connection);
        retryRipple = noInternetView.findViewById(R.id.layout_inflate_no_internet_RV_taptry);
        emptyLayout = rootView.findViewById(R.id.activity_home_LAY_empty);
        shimmerLayout = rootView.findViewById(R.id.shops_placeholder);
        currentLocation = getSessionManager().getSelectedAddress();
        SessionManager sessionManager = getSessionManager();
        String serviceName;
        try {
            // The preference read is guarded, so any failure leaves the header showing an empty
            // service name instead of stopping view creation.
            serviceName = sessionManager.preferences.getString("CurrentServiceName", "");
        } catch (Exception e) {
            e.printStackTrace();
            serviceName = "";
        }
        serviceNameView.setText(serviceName);

        // The header title changes only when the hosting activity was started with a "title"
        // extra. Otherwise the layout's own text stays.
        if (requireActivity().getIntent().hasExtra("title")) {
            TextView titleView = rootView.findViewById(R.id.title);
            titleView.setText(requireActivity().getIntent().getStringExtra("title"));
        }

        restaurantList = rootView.findViewById(R.id.activity_home_LV);
        restaurantList.setTransitionEffect(new SlideInEffect());
        // A saved address with a name loads restaurants at once. A null address or an empty name
        // instead requests the device location, and loading then waits for onAddressReady.
        if (currentLocation != null && !currentLocation.addressName.equalsIgnoreCase("")) {
            searchView.setText(currentLocation.addressName);
            refreshRestaurants();
        } else {
            presenter.requestLocation();
        }
        backLayout.setOnClickListener(new BackClickListener(this));
        searchView.setOnClickListener(this);
        filterRipple.setOnRippleCompleteListener(this);
        retryRipple.setOnRippleCompleteListener(new RetryRippleListener(this));
        refreshLayout.setMaterialRefreshListener(new RefreshListener(this));

        getSessionManager().setLocationRequired(false);
        // Logs the Facebook app event "service_screen_level", with the session currency, each time
        // the view is created.
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        Bundle params = new Bundle();
        params.putString("fb_level", "service_screen_level");
        params.putString("fb_content_id", "users who get to the service screen");
        String currencyCode = getSessionManager().getCurrency();
        params.putString("fb_currency", currencyCode);
        logger.logEvent("service_screen_level", params);

        // The category chips go into filter_categories_frame through the child fragment manager,
        // so they live and die with this fragment. onFilterApplied later calls clearSelection on
        // this same instance.
        categoryFragment = new CategoryFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.filter_categories_frame, categoryFragment);
        transaction.commit();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.e("onDestroyView", "onDestroyView");
        // The receiver is null only if onActivityCreated never ran. requireActivity throws if the
        // fragment is already detached at this point.
        super.onDestroyView();
        if (receiver != null) {
            Log.e("myReceiver", "myReceiver");
            requireActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        // Only the filter ripple is handled here. The retry ripple reports to its own
        // RetryRippleListener.
        if (rippleView.getId() == R.id.activity_home_RV_filter) {
            // Offline, the filter screen is not opened and a long toast is shown instead.
            if (networkChecker.isConnected()) {
                startActivity(new Intent(getActivity(), FilterActivity.class));
                requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_change);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.toast_nointernet), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError() {
    }

    /**
     * Puts the screen in its loading state: shimmer on, list and filter button hidden, address
     * labels filled. It then renders a list passed in the arguments or calls fetchRestaurants. Any
     * exception inside is caught and printed. Only showRestaurants or the offline branch stops the
     * shimmer, so an early abort leaves it running.
     */
    public final void refreshRestaurants() {
        try {
            if (networkChecker.isConnected()) {
                // Hides any no-internet overlay left from an earlier offline attempt before
                // loading starts.
                AppUtils.toggleNoInternetView(getActivity(), rootView, false, R.id.activity_common_LAY_inflate_no_internet_ser_sec);

                shimmerLayout.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmer();
                filterBtnView.setVisibility(View.GONE);
                restaurantList.setVisibility(View.GONE);
                // An empty address type aborts the refresh through the catch below
                if (currentLocation != null && currentLocation.addressType.equalsIgnoreCase(""))
                    throw new NullPointerException();
                // When currentLocation is null the check above is skipped and this line throws
                // instead, which the same catch absorbs. An address type of "home office" shows
                // here as "Home Office".
                locationHintView.setText(capitalizeWords(currentLocation.addressType));
                searchView.setText(currentLocation.addressName);
                if (getArguments() != null) {
                    arguments = new Bundle();
                    arguments = getArguments();

                    // When the caller set section_action_click, the list from section_list is
                    // shown directly and no request is made, though the network check above still
                    // gates it. A missing list makes requireNonNull throw into the catch.
                    if (arguments.getBoolean("section_action_click")) {
                        ArrayList<Restaurant> restaurantList = arguments.getParcelableArrayList("section_list");
                        Objects.requireNonNull(restaurantList);
                        showRestaurants(restaurantList);
                    } else {
                        fetchRestaurants();
                    }
                } else {
                    fetchRestaurants();
                }
            } else {
                // Offline: the overlay is shown, the shimmer stopped and the list hidden, while
                // the filter button stays usable.
                AppUtils.toggleNoInternetView(getActivity(), rootView, true, R.id.activity_common_LAY_inflate_no_internet_ser_sec);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                restaurantList.setVisibility(View.GONE);
                filterBtnView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the unfiltered request for the current address and service. The reply is parsed into
     * restaurants, and every path ends in showRestaurants, which ends the shimmer that
     * refreshRestaurants started.
     */
    public final void fetchRestaurants() {
        String timeZone = java.util.TimeZone.getDefault().getID();
        Calendar mCalendar = Calendar.getInstance();
        // Zone offset plus daylight offset, in milliseconds, divided into whole minutes. At UTC+1
        // with daylight time in force: (3,600,000 + 3,600,000) / 60000 = 120.
        long offset = (mCalendar.get(Calendar.ZONE_OFFSET) +
                mCalendar.get(Calendar.DST_OFFSET)) / 60000;
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", currentLocation.latitude);
        params.put("longitude", currentLocation.longitude);
        SessionManager sessionManager = getSessionManager();
        String serviceId;
        try {
            // If the preference read fails, an empty service id is sent rather than aborting the
            // request.
            serviceId = sessionManager.preferences.getString("CurrentServiceID", "");
        } catch (Exception e) {
            e.printStackTrace();
            serviceId = "";
        }
        params.put("service_id", serviceId);
        params.put("client_timezone", timeZone);
        params.put("client_offset", offset + "");
        getApiRequest().request(requireContext().getString(R.string.BASE_URL) + requireContext().getString(R.string.GET_RESTUARANT_LIST)
                , Request.Method.POST, params, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            final JSONObject rootObject = new JSONObject(result);
                            Log.e("Restuarant", rootObject.toString(4));
                            // Any status other than "1" skips both the clear and the parse, so
                            // whatever restaurants already held is shown again.
                            if (rootObject.getString("status").toString().equalsIgnoreCase("1")) {
                                // Only the optional keys are checked with containsKey. A missing
                                // required key throws JSONException, which ends the parse; the
                                // restaurants read so far are shown.
                                restaurants.clear();
                                JSONArray restaurantList = rootObject.getJSONArray("rest_list");
                                if (restaurantList.length() > 0) {
                                    for (int i = 0; i < restaurantList.length(); i++) {
                                        JSONObject jsonObject = restaurantList.getJSONObject(i);
                                        Restaurant r = new Restaurant();
                                        r.id = jsonObject.getString("rest_id").toString();
                                        r.name = jsonObject.getString("rest_name").toString();
                                        r.rating = jsonObject.getString("ratings").toString();
                                        if (jsonObject.has("numberOfReviews")) {
                                            r.reviewCount = jsonObject.getInt("numberOfReviews");
                                        }
                                        r.imageUrl = jsonObject.getString("image").toString();
                                        r.storeTime = jsonObject.getString("time").toString();
                                        r.address = jsonObject.getString("address").toString();
                                        // Uses the device's current weekday to pick today's hours.
                                        // A restaurant without that day's entry throws here and
                                        // ends the parse.
                                        JSONObject dayObj = jsonObject.getJSONObject("working_time_setting").getJSONObject(weekDays[new Date().getDay()]);
                                        r.closeTime = formatTime(HomeFragment.this, dayObj.getString("end_time").toString());
                                        // availability starts from the integer field, for example
                                        // 1 becomes "1". A non-null isOpen in
                                        // restaurant_availability then overrides it: true gives
                                        // "1", false gives "0".
                                        r.availability = jsonObject.getInt("availability") + "";
                                        JSONObject objectOpt = jsonObject.getJSONObject("restaurant_availability");
                                        if (!JSONObject.NULL.equals(objectOpt.opt("isOpen")))
                                            r.availability =objectOpt.getBoolean("isOpen") ? "1" : "0";
                                        // A present, non-null accept_schedule_order sets
                                        // scheduleOrder to its value. When the key is absent or
                                        // null, the Restaurant's own default stays.
                                        if (objectOpt.has("accept_schedule_order") && !JSONObject.NULL.equals(objectOpt.opt("accept_schedule_order"))) {
                                            boolean value = objectOpt.getBoolean("accept_schedule_order");
                                            if (value)
                                                r.scheduleOrder = true;
                                            else
                                                r.scheduleOrder = false;
                                        }
                                        // "cusine" is the key as the server sends it. A restaurant
                                        // without it keeps whatever cuisines the Restaurant object
                                        // starts with.
                                        if (jsonObject.has("cusine")) {
                                            JSONArray cuisines = jsonObject.getJSONArray("cusine");
                                            ArrayList<Cuisine> cuisineList = new ArrayList<>();
                                            if (cuisines.length() > 0) {
                                                for (int j = 0; j < cuisines.length(); j++) {
                                                    JSONObject cuisineJSONObj = cuisines.getJSONObject(j);
                                                    Cuisine c = new Cuisine();
                                                    c.id = cuisineJSONObj.getString("_id").toString();
                                                    c.name = cuisineJSONObj.getString("name").toString();
                                                    cuisineList.add(c);
                                                }
                                            }
                                            r.cuisines = cuisineList;
                                        }
                                        if (jsonObject.has("cobrands")) {
                                            JSONArray cobrands = jsonObject.getJSONArray("cobrands");
                                            ArrayList<Cobrand> cobrandList = new ArrayList<>();
                                            if (cobrands.length() > 0) {
                                                for (int j = 0; j < cobrands.length(); j++) {
                                                    JSONObject cuisineJSONObj = cobrands.getJSONObject(j);
                                                    Cobrand c = new Cobrand();
                                                    c.id = cuisineJSONObj.getString("_id").toString();
                                                    c.citation = cuisineJSONObj.getString("ctaction").toString();
                                                    c.status = cuisineJSONObj.getInt("status");
                                                    // Stickers sit on the restaurant, not on the
                                                    // cobrand. For each cobrand every sticker is scanned
                                                    // and those with an equal _id are attached. A
                                                    // cobrand "a" facing stickers "a", "b", "a" gets
                                                    // two.
                                                    if (jsonObject.has("stickers")) {
                                                        JSONArray stickers = jsonObject.getJSONArray("stickers");
                                                        if (stickers.length() > 0) {
                                                            for (int st = 0; st < stickers.length(); st++) {
                                                                JSONObject stickersJSONObj = stickers.getJSONObject(st);
                                                                if (stickersJSONObj.getString("_id").toString().equals(c.id)) {
                                                                    Sticker sticker = new Sticker();
                                                                    sticker.id = stickersJSONObj.getString("_id").toString();
                                                                    sticker.status = stickersJSONObj.getInt("status");
                                                                    sticker.url = stickersJSONObj.getString("imageurl").toString();
                                                                    c.stickers.add(sticker);
                                                                }
                                                            }
                                                        }

                                                    }
                                                    cobrandList.add(c);
                                                }
                                            }
                                            r.cobrands = cobrandList;
                                        }
                                        if (jsonObject.has("offers")) {
                                            // Offers and discount are mapped whole with Gson
                                            // through JsonUtils rather than field by field, so
                                            // their shape follows the Offers and Discount classes.
                                            r.offers = (Offers) JsonUtils.fromJson(jsonObject.getJSONObject("offers").toString(), TypeToken.get(Offers.class).getType());
                                        }
                                        if (jsonObject.has("discount")) {
                                            r.discount = (Discount) JsonUtils.fromJson(jsonObject.getJSONObject("discount").toString(), TypeToken.get(Discount.class).getType());
                                        }
                                        restaurants.add(r);
                                    }
                                }
                            }
                            showRestaurants(restaurants);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the restaurants read before the failing entry are
                            // still shown.
                            showRestaurants(restaurants);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request shows the current list, which also stops the shimmer.
                        showRestaurants(restaurants);
                    }
                });
    }


    /**
     * Parses a server timestamp and returns its clock time one hour later as "HH:mm". A string
     * that doesn't match the pattern returns an empty string.
     */
    public static  String formatTime(HomeFragment homeFragment, String time) {

        Date parseDate = null;
        String dateKey = "";
        try {
            // The quoted 'Z' is matched as literal text, so the parse uses the device's default
            // time zone, not UTC.
            parseDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(time);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(parseDate);
            long timeInMilliseconds = mCalendar.getTimeInMillis();
            Calendar mCalendarSec = Calendar.getInstance();
            long offset = (mCalendarSec.get(Calendar.ZONE_OFFSET) +
                    mCalendarSec.get(Calendar.DST_OFFSET));

            // The offset term is multiplied by zero, so this equals the parsed instant.
            long timeInMillisecondsWithOffset = timeInMilliseconds + (offset) / 60000 * 0;

            // create Date object using time in milliseconds
            Date timeWithOffset = new Date();
            timeWithOffset.setTime(timeInMillisecondsWithOffset);
            // Date normalizes the extra hour, so "2020-01-01T22:30:00.000Z" gives "23:30" and a
            // 23:30 end time rolls over to "00:30".
            timeWithOffset.setHours(timeWithOffset.getHours() + 1);


            // show converted date
            SimpleDateFormat mSdf = new SimpleDateFormat("HH:mm");
            dateKey = mSdf.format(timeWithOffset);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateKey;
    }
    /**
     * Ends every loading path: it stops the shimmer, restores the filter button, and shows either
     * the list or the empty layout. A new adapter is built on each call, over the list it is
     * given.
     */
    public void showRestaurants(ArrayList<Restaurant> restaurants) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        filterBtnView.setVisibility(View.VISIBLE);

        if (restaurants.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            restaurantList.setVisibility(View.VISIBLE);
            adapter = new RestaurantAdapter(getActivity(), restaurants);
            restaurantList.setAdapter(adapter);
            // The click listener gets the same list as the adapter, so a tapped row's position
            // indexes the matching restaurant.
            restaurantList.setOnItemClickListener(new RestaurantClickListener(this, restaurants));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            restaurantList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddressReady() {
        // Reloads only while nothing is loaded yet, so a later location result doesn't replace a
        // list already on screen.
        if (restaurants.isEmpty()) {
            // The address is reread from the session manager, so whoever resolved the location
            // must have saved it there before this call.
            currentLocation = getSessionManager().getSelectedAddress();
            searchView.setText(currentLocation.addressName);
            refreshRestaurants();
        }
    }

    @Override
    public void onFilterApplied(Object chosen) {
        // Two payloads arrive here: FilterOptions from the sort dialog, or a list of FilterChoice
        // from the category chips. Each applies on its own.
        if (chosen instanceof FilterOptions) {
            selectedFilter = (FilterOptions) chosen;
            // Category chips are cleared so that only the chosen options shape the request.
            categoryFragment.clearSelection();
            fetchFilteredRestaurants(requireContext(), null, selectedFilter);
        } else {
            ArrayList<FilterItem> filters = new ArrayList<>();
            // Unchecked cast: any payload that is neither FilterOptions nor a FilterChoice list
            // fails here with ClassCastException.
            for (FilterChoice choice : (ArrayList<FilterChoice>) chosen) {
                if (choice.selected) {
                    FilterItem item = new FilterItem();
                    item.id = choice.getId();
                    item.selected = true;
                    filters.add(item);
                }
            }
            fetchFilteredRestaurants(requireContext(), filters, null);
            // Clearing the options means the next onFilterClicked opens the dialog without a
            // previous choice.
            selectedFilter = null;
        }
    }

    /**
     * Capitalizes the first letter of each run of letters and lowercases the rest, keeping every
     * other character. "HOME office-2" becomes "Home Office-2".
     */
    public final String capitalizeWords(String str) {
        StringBuffer res = new StringBuffer();
        // CASE_INSENSITIVE makes [a-z] match capitals too, so "WORK" is one run and becomes
        // "Work". Digits and punctuation split the runs.
        Pattern mPattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher mMatch = mPattern.matcher(str);
        while (mMatch.find())
            mMatch.appendReplacement(res, mMatch.group(1).toUpperCase() + mMatch.group(2).toLowerCase());
        return mMatch.appendTail(res).toString();
    }

    /**
     * Sends a filtered request built from category items, sort options, or both when neither is
     * null, and shows a loading dialog until the reply arrives. The reply parse differs slightly
     * from fetchRestaurants: availability comes only from isOpen, and a server error message is
     * shown.
     */
    public final void fetchFilteredRestaurants(Context context, ArrayList<FilterItem> selectedFirstFilters, FilterOptions options) {
        LoadingDialog dialog = new LoadingDialog(context);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        String timeZone = java.util.TimeZone.getDefault().getID();
        Calendar mCalendar = Calendar.getInstance();
        long offset = (mCalendar.get(Calendar.ZONE_OFFSET) +
                mCalendar.get(Calendar.DST_OFFSET)) / 60000;
        // The list is cleared before the request. An error status or an empty rest_list therefore
        // leaves it empty, and the empty layout shows.
        restaurants.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", "" + currentLocation.latitude);
        params.put("longitude", "" + currentLocation.longitude);
        SessionManager sessionManager = getSessionManager();
        String serviceId;
        try {
            serviceId = sessionManager.preferences.getString("CurrentServiceID", "");
        } catch (Exception e) {
            e.printStackTrace();
            serviceId = "";
        }
        params.put("service_id", "" + serviceId);
        params.put("client_timezone", timeZone);
        params.put("client_offset", offset + "");
        if (options != null) {
            params.put("sort", options.getSort());
            params.put("rating", options.getRating());
            // A true flag is sent as "true" and a false one as an empty string, not as "false".
            params.put("openOnly", options.openOnly ? "true" : "");
            params.put("free_delivery", options.freeDelivery ? "true" : "");
            params.put("promo", options.promo ? "true" : "");
            params.put("pricing_type", options.getPricingType());
        }
        if (selectedFirstFilters != null) {
            // Keys use the item's index in the full list, so unselected items leave gaps. With
            // items 0 and 2 selected the keys are cuisine[0] and cuisine[2].
            for (int i = 0; i < selectedFirstFilters.size(); i++) {
                if (selectedFirstFilters.get(i).selected)
                    params.put("cuisine[" + i + "]", selectedFirstFilters.get(i).id);
            }
        }
        Log.i("rest_filter_Body", params.toString());

        getApiRequest().request(context.getString(R.string.BASE_URL) + context.getString(R.string.GET_RESTUARANT_LIST)
                , Request.Method.POST, params, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("filter", result);
                        try {
                            final JSONObject rootObject = new JSONObject(result);
                            if (rootObject.getString("status").toString().equalsIgnoreCase("1")) {
                                JSONArray restaurantList = rootObject.getJSONArray("rest_list");
                                if (restaurantList.length() > 0) {
                                    restaurants.clear();
                                    for (int i = 0; i < restaurantList.length(); i++) {
                                        JSONObject jsonObject = restaurantList.getJSONObject(i);
                                        Restaurant r = new Restaurant();
                                        r.id = jsonObject.getString("rest_id").toString();
                                        r.name = jsonObject.getString("rest_name").toString();
                                        r.rating = jsonObject.getString("ratings").toString();
                                        if (jsonObject.has("numberOfReviews")) {
                                            r.reviewCount = jsonObject.getInt("numberOfReviews");
                                        }
                                        r.imageUrl = jsonObject.getString("image").toString();
                                        r.storeTime = jsonObject.getString("time").toString();
                                        JSONObject dayObj = jsonObject.getJSONObject("working_time_setting").getJSONObject(weekDays[new Date().getDay()]);
                                        r.closeTime = formatTime(HomeFragment.this, dayObj.getString("end_time").toString());
                                        JSONObject objectOpt = jsonObject.getJSONObject("restaurant_availability");
                                        if (!JSONObject.NULL.equals(objectOpt.opt("isOpen")))
                                            r.availability =objectOpt.getBoolean("isOpen") ? "1" : "0";
                                        // Unlike fetchRestaurants, there is no null check here. A
                                        // JSON null makes getBoolean throw and ends the parse, and
                                        // only a true value is written.
                                        if (objectOpt.has("accept_schedule_order")) {
                                            boolean value = objectOpt.getBoolean("accept_schedule_order");
                                            if (value)
                                                r.scheduleOrder = true;
                                        }
                                        r.address = jsonObject.getString("address").toString();
                                        if (jsonObject.has("cusine")) {
                                            JSONArray cuisines = jsonObject.getJSONArray("cusine");
                                            ArrayList<Cuisine> cuisineList = new ArrayList<>();
                                            if (cuisines.length() > 0) {
                                                for (int j = 0; j < cuisines.length(); j++) {
                                                    JSONObject cuisineJSONObj = cuisines.getJSONObject(j);
                                                    Cuisine c = new Cuisine();
                                                    c.id = cuisineJSONObj.getString("_id").toString();
                                                    c.name = cuisineJSONObj.getString("name").toString();
                                                    cuisineList.add(c);
                                                }
                                            }
                                            r.cuisines = cuisineList;
                                        }
                                        if (jsonObject.has("cobrands")) {
                                            JSONArray cobrands = jsonObject.getJSONArray("cobrands");
                                            ArrayList<Cobrand> cobrandList = new ArrayList<>();
                                            if (cobrands.length() > 0) {
                                                for (int j = 0; j < cobrands.length(); j++) {
                                                    JSONObject cuisineJSONObj = cobrands.getJSONObject(j);
                                                    Cobrand c = new Cobrand();
                                                    c.id = cuisineJSONObj.getString("_id").toString();
                                                    c.citation = cuisineJSONObj.getString("ctaction").toString();
                                                    c.status = cuisineJSONObj.getInt("status");
                                                    if (jsonObject.has("stickers")) {
                                                        JSONArray stickers = jsonObject.getJSONArray("stickers");
                                                        if (stickers.length() > 0) {
                                                            for (int st = 0; st < stickers.length(); st++) {
                                                                JSONObject stickersJSONObj = stickers.getJSONObject(st);
                                                                if (stickersJSONObj.getString("_id").toString().equals(c.id)) {
                                                                    Sticker sticker = new Sticker();
                                                                    sticker.id = stickersJSONObj.getString("_id").toString();
                                                                    sticker.status = stickersJSONObj.getInt("status");
                                                                    sticker.url = stickersJSONObj.getString("imageurl").toString();
                                                                    c.stickers.add(sticker);
                                                                }
                                                            }
                                                        }

                                                    }
                                                    cobrandList.add(c);
                                                }
                                            }
                                            r.cobrands = cobrandList;
                                        }
                                        if (jsonObject.has("offers")) {
                                            r.offers = (Offers) JsonUtils.fromJson(jsonObject.getJSONObject("offers").toString(), TypeToken.get(Offers.class).getType());
                                        }
                                        if (jsonObject.has("discount")) {
                                            r.discount = (Discount) JsonUtils.fromJson(jsonObject.getJSONObject("discount").toString(), TypeToken.get(Discount.class).getType());
                                        }
                                        Log.i("rest object filter", r.toString());
                                        restaurants.add(r);
                                    }
                                }
                            } else {
                                // A status other than "1" shows the server's "errors" text. A
                                // missing "errors" key throws into the catch below instead.
                                AppUtils.showError(context, rootObject.getString("errors").toString());
                            }
                            // The dialog is dismissed before rendering on both the success and the
                            // parse-error paths.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showRestaurants(restaurants);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showRestaurants(restaurants);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request only dismisses the dialog. showRestaurants isn't
                        // called, so the screen keeps its previous rendering while restaurants
                        // stays cleared.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.filter_btn)
    public void onFilterClicked() {
        // Passes the current options, or null after a category filter, so the dialog can show what
        // is applied now.
        FilterDialog dialogFragment = new FilterDialog(this, selectedFilter);
        dialogFragment.show(getChildFragmentManager(), "filter market");
    }

    @Override
    public void onResume() {
        Log.e("onresume", "onresme");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        // A guest's event carries a null user id.
        params.put("userId", getSessionManager().getUser() == null ? null : getSessionManager().getUser().getUserId());
        // Logs the "Restaurant_Screen" analytics event through AppUtils, once per created view.
        AppUtils.logEvent("Restaurant_Screen", "YOUR_EVENT_TOKEN", params);
    }
}
