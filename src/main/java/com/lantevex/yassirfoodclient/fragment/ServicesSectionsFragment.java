/*
 * Drives a home screen that turns the saved delivery address into lists of services, sections and
 * stores. On creation it either calls loadData for a stored address or asks the shared
 * LocationHelper for a position. It also comes back to loadData when a position is reported
 * (onPositionFound) and when a "com.finish.savedeliverypage" broadcast delivers a new address.
 * loadData sends the services/sections request; its success callback starts fetchRestaurants,
 * parses the JSON into the services and sections fields and hands them to showServicesAndSections,
 * while showStores renders a store list. The location, services, sections and stores fields are
 * the state that these steps read and replace, and a separate request fills the pending-rating
 * card.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.food.core.adapter.SectionAdapter;
import app.food.core.adapter.ServiceAdapter;
import app.food.core.adapter.StoreAdapter;
import app.food.client.data.ActivityCallback;
import app.food.core.events.ClickListener;
import app.food.core.events.ItemListener;
import app.food.core.events.ViewListener;
import app.food.core.helper.JsonUtils;
import app.food.client.helpers.NetworkChecker;
import app.food.core.helper.PositionListener;
import app.food.core.listener.ErrorRetryCallback;
import app.food.core.listener.FetchRestaurantCallback;
import app.food.core.listener.LocationCallback;
import app.food.core.listener.RatingClickListener;
import app.food.core.listener.RefreshListener;
import app.food.core.listener.ServiceClickListener;
import app.food.core.location.LocationHelper;
import app.shared.core.models.Cobrand;
import app.food.core.model.Cuisine;
import app.shared.core.models.Restaurant;
import app.food.core.model.Section;
import app.food.client.offers.DiscountState;
import com.lantevex.yassirfoodclient.ui.view.MarketListActivity;
import app.food.client.models.SelectedAddress;
import app.food.core.model.ServiceItem;
import app.shared.core.models.Cobrand.Sticker;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import com.food.client.offers.model.Discount;
import com.food.client.offers.model.Offers;
import com.food.client.utils.ErrorListener;
import app.food.client.base.BaseFragment;
import app.food.client.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.ui.customWidget.CustomLinearLayoutManager;
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several listener interfaces so that the fragment itself can be handed to adapters,
 * the location helper and click listeners as their callback target. Its static helpers take the
 * fragment as an explicit argument and reach into its public fields.
 */
public class ServicesSectionsFragment extends BaseFragment implements ActivityCallback,
    PositionListener, ItemListener, ViewListener, ClickListener, ErrorListener {

  /**
   * Captured in onCreateView and used afterwards as the context for adapters, resources and
   * intents.
   */
  public Activity activity;
  public View rootView;

  public CardView locationCard;
  public CustomTextView currentLocationHint;
  public BoldCustomTextView searchText;

  public RecyclerView serviceList, sectionList;
  public NestedScrollView scrollView;
  public View storesTitle;
  public RecyclerView storeList;
  public ShimmerFrameLayout placeholder;

  public LinearLayout ratingsParent;
  public CustomTextView titleText, subtitleText;
  public CustomButton actionButton;
  public SimpleRatingBar firstRatingBar, secondRatingBar;
  /**
   * These three views are filled by ButterKnife.bind in onCreateView, while the other views are
   * looked up with findViewById, so all of them are null until onCreateView has run.
   */
  @BindView(R.id.activity_map_IMG_gps_location)
  public View locationImage;
  @BindView(R.id.activity_map_LAY_loading_location)
  public View locationProgress;
  @BindView(R.id.activity_home_LAY_service_view0_recyclerView_separator)
  public View recyclerSeparator;

  public BottomSheetDialogFragment mapHelper;
  public LocationHelper locationHelper;
  public NetworkChecker networkChecker;
  /**
   * Non-null while registered: onActivityCreated uses it as a guard so only one receiver is
   * registered, and onDestroy unregisters it and clears it.
   */
  public LocationReceiver locationReceiver;

  /**
   * The current delivery address, whose latitude and longitude feed both server requests.
   * onCreateView and onPositionFound replace it from preferences, which can give null, and the
   * broadcast receiver patches it field by field.
   */
  public SelectedAddress location = new SelectedAddress();

  /**
   * services holds every parsed service; visibleServices is the copy of at most eight items that
   * is actually shown.
   */
  public ArrayList<ServiceItem> services, visibleServices;
  public ArrayList<Section> sections;
  /**
   * fetchRestaurants resets this to a new empty list before each restaurant request.
   */
  public ArrayList<Restaurant> stores = null;

  public String locationName = "";
  public String addressType = "";
  /**
   * Indexed by Date.getDay(), where 0 is Sunday, to pick the weekday key inside a restaurant's
   * working_time_setting object.
   */
  public String[] weekdays =
      { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };
  /**
   * visibleCount is the number of service tiles shown, capped at 8. screenHeight is the display
   * height in pixels, measured once in onCreateView.
   */
  public int visibleCount, screenHeight;
  /**
   * Hold the raw extras of the last address broadcast, so each of them can become null when the
   * broadcast lacks that key.
   */
  public String latitude = "", longitude = "";
  /**
   * orderId, restaurantName and driverName are filled from the first pending rating in
   * requestPendingRating. Both rating bounds start at "5".
   */
  public String orderId = "";
  public String ratingMin = "5";
  public String ratingMax = "5";
  public String restaurantName = "";
  public String driverName = "";

  /**
   * Shown by showStores only when there are no stores and no sections but at least one service.
   * loadData hides it again.
   */
  public View noStoreLayout;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.activity_services_sections, container, false);
    ButterKnife.bind(this, rootView);
    activity = getActivity();
    locationHelper = LocationHelper.getInstance();
    // Registers this fragment as the listener of the shared helper, so that onPositionFound and
    // onError below are called back here.
    locationHelper.listener = this;
    locationHelper.enabled = true;

    // hooks
    locationCard = rootView.findViewById(R.id.serv_sect_LAY_location);

    networkChecker = new NetworkChecker(getActivity());

    searchText = rootView.findViewById(R.id.activity_home_TXT_search);
    currentLocationHint = rootView.findViewById(R.id.activity_home_TXT_current_location_hint);

    serviceList = rootView.findViewById(R.id.service_list_LAY);
    sectionList = rootView.findViewById(R.id.section_list_LAY);
    // Draws the line_8 drawable as a divider between section rows.
    DividerItemDecoration itemDecor =
        new DividerItemDecoration(sectionList.getContext(), DividerItemDecoration.VERTICAL);
    Drawable mDivider = ContextCompat.getDrawable(requireContext(), R.drawable.line_8);
    itemDecor.setDrawable(mDivider);
    sectionList.addItemDecoration(itemDecor);

    ratingsParent = rootView.findViewById(R.id.activity_home_LAY_ratings_parent);

    scrollView = rootView.findViewById(R.id.services_sections_scrollView);
    placeholder = rootView.findViewById(R.id.services_sections_placeholder);
    storesTitle = rootView.findViewById(R.id.stores_Title_TXT);
    storeList = rootView.findViewById(R.id.stores_list_LAY);
    // The store list gets a fixed size, a cache of ten item views and a high-quality drawing cache
    // for scrolling.
    storeList.setHasFixedSize(true);
    storeList.setItemViewCacheSize(10);
    storeList.setDrawingCacheEnabled(true);
    storeList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    noStoreLayout = rootView.findViewById(R.id.no_store_found_layout);
    // Getting Screen Height
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    screenHeight = displayMetrics.heightPixels;

    // get location data from prefManager
    getPrefManager().setHomeScreenFlag(false);
    // May return null; the check below then falls through to a location request.
    location = getPrefManager().getLocation();

    locationCard.setOnClickListener(new ServiceClickListener(this));

    // load data when a saved location exists, otherwise request the position
    if (location != null && !location.addressName.equalsIgnoreCase("")) {
      loadData();
    } else {
      locationHelper.requestLocation();
    }

    // The rating request needs a user id, so it is sent only for a stored user with a non-empty id
    // while the device is online.
    if (getPrefManager().getUser() != null
        && !getPrefManager().getUser().getId().equalsIgnoreCase("")
        && networkChecker.isConnected()) {
      requestPendingRating();
    }

    ratingsParent.setOnClickListener(new RatingClickListener(this));

    return rootView;
  }

  /**
   * Called once services and sections have been parsed. It stops the shimmer placeholder, scrolls
   * to the top and fills the horizontal service row and the vertical section list, or shows the
   * no-service layout when there are no services.
   */
  public static void showServicesAndSections(ServicesSectionsFragment fragment) {
    fragment.placeholder.stopShimmer();
    fragment.placeholder.setVisibility(View.GONE);
    // scroll back to the top
    NestedScrollView scrollView = fragment.scrollView;
    // Scrolling by the negated current offsets over 250 ms lands at (0, 0); for example, a scrollY
    // of 600 scrolls by -600.
    scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY(), 250);

    if (fragment.services != null && !fragment.services.isEmpty()) {
      fragment.scrollView.setVisibility(View.VISIBLE);
      // Setting Service list
      fragment.serviceList.setVisibility(View.VISIBLE);
      fragment.recyclerSeparator.setVisibility(View.VISIBLE);

      // Example: 12 services give visibleCount 8 and items 0 to 7, after which item 7 is replaced
      // by the view-more entry, so 7 real services show. Exactly 8 services show all 8 with no
      // view-more entry, and 5 services show 5.
      fragment.visibleCount = Math.min(fragment.services.size(), 8);
      fragment.visibleServices =
          new ArrayList<>(fragment.services.subList(0, fragment.visibleCount));

      // replace the last visible service with a "view more" entry
      if (fragment.visibleCount == 8 && fragment.services.size() != 8) {
        // A view-more tile built in code rather than parsed; its image is given as the text of a
        // drawable reference, not as a resource id.
        ServiceItem viewMore =
            new ServiceItem(0, "007",
                fragment.activity.getResources().getString(R.string.service_view_more),
                fragment.activity.getResources().getString(R.string.service_view_more),
                "R.drawable.ic_grid_view");
        // This writes into the copy made from subList, so the services field still holds every
        // service.
        fragment.visibleServices.set(7, viewMore);
      }

      ServiceAdapter serviceAdapter =
          new ServiceAdapter(fragment.activity, fragment.visibleServices, fragment);
      fragment.serviceList.setLayoutManager(
          new LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false));
      fragment.serviceList.setAdapter(serviceAdapter);
      // Setting Section list
      if (fragment.sections != null && !fragment.sections.isEmpty()) {
        fragment.sectionList.setVisibility(View.VISIBLE);
        SectionAdapter sectionAdapter =
            new SectionAdapter(fragment.activity, fragment.sections, fragment, fragment);
        fragment.sectionList.setLayoutManager(
            new CustomLinearLayoutManager(fragment.requireContext(),
                LinearLayoutManager.VERTICAL, false));
        fragment.sectionList.setAdapter(sectionAdapter);
      } else {
        fragment.sectionList.setVisibility(View.GONE);
      }

    } else {
      // With no services, the whole scroll view is hidden and the no-service layout appears, even
      // when sections were parsed.
      fragment.scrollView.setVisibility(View.GONE);
      AppUtils.showInflatedLayout(fragment.getActivity(), fragment.rootView, true,
          R.id.activity_common_LAY_inflate_no_service_ser_sec);
    }
  }

  /**
   * Resets the stores field and posts the current coordinates plus the device time zone to the
   * restaurant list endpoint. The reply goes to FetchRestaurantCallback, which is built with this
   * fragment.
   */
  public static void fetchRestaurants(ServicesSectionsFragment fragment) {
    String timezone = TimeZone.getDefault().getID();
    fragment.stores = new ArrayList<>();

    Calendar mCalendar = Calendar.getInstance();
    // Raw offset plus daylight-saving offset in milliseconds; for example, a zone one hour ahead
    // with no DST gives 3600000 + 0, and dividing by 60000 sends "60" minutes.
    int tzoffset =
        mCalendar.get(Calendar.ZONE_OFFSET) + mCalendar.get(Calendar.DST_OFFSET);
    long tzoffset1 = tzoffset / (60 * 1000);
    HashMap<String, String> params = new HashMap<>();
    params.put("latitude", fragment.location.latitude);
    params.put("longitude", fragment.location.longitude);
    params.put("client_timezone", timezone);
    params.put("client_offset", "" + tzoffset1);
    Log.d("AllStores", params.toString());

    fragment.getRequestManager().sendRequest(
        fragment.activity.getString(R.string.BASE_URL)
            + fragment.activity.getString(R.string.GET_RESTUARANT_LIST),
        Request.Method.POST, params, new FetchRestaurantCallback(fragment));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Returns early when a receiver already exists, so a repeated onActivityCreated on the same
    // instance does not register a second receiver.
    if (locationReceiver != null) return;
    locationReceiver = new LocationReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.finish.savedeliverypage");
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
    ContextCompat.registerReceiver(requireActivity(), locationReceiver, filter,
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  /**
   * An inner class, so it can write the fragment's location fields directly and then call
   * loadData.
   */
  public class LocationReceiver extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // An intent without extras is ignored entirely, even when its action matches.
      if (intent.getExtras() != null) {
        // requireNonNull throws if the intent has no action.
        String action = Objects.requireNonNull(intent.getAction());
        if (action.equalsIgnoreCase("com.finish.savedeliverypage")) {
          // Hides any no-service layout before the reload starts.
          AppUtils.showInflatedLayout(getActivity(), rootView, false,
              R.id.activity_common_LAY_inflate_no_service_ser_sec);

          // Get location parameters
          latitude = intent.getExtras().getString("LATITUDE");
          longitude = intent.getExtras().getString("LONGITUDE");
          locationName = intent.getExtras().getString("LOCATION");
          addressType = intent.getExtras().getString("ADDRESSTYPE");

          if (location == null) location = new SelectedAddress();
          if (locationName != null) location.addressName = locationName;
          if (addressType != null) location.addressType = addressType;
          if (latitude != null) location.latitude = latitude;
          if (longitude != null) location.longitude = longitude;

          // Saved before loadData so that the preferences and the requests use the same address.
          getPrefManager().saveLocation(location);

          // Restart after set location
          loadData();
        }
      }
    }
  }

  /**
   * Capitalizes each run of ASCII letters and leaves every other character in place; for example,
   * "flat 3B, NORTH side" becomes "Flat 3B, North Side". appendReplacement copies the text between
   * matches, and appendTail copies what follows the last one.
   */
  public final String capitalizeWords(String input) {
    // create a pattern
    Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(input);

    // create a buffer
    StringBuffer buffer = new StringBuffer();

    while (matcher.find()) {
      // The replacement holds only letters, so no $ or backslash in it can be read as a group
      // reference.
      matcher.appendReplacement(buffer,
          matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
    }
    return matcher.appendTail(buffer).toString();
  }

  /**
   * Online, it shows the shimmer placeholder, hides the content, refreshes the address header and
   * sends the services/sections request. Offline, it shows the no-internet layout instead. Any
   * exception is printed and swallowed, leaving the views as far as they got.
   */
  public final void loadData() {
    try {
      if (networkChecker.isConnected()) {
        noStoreLayout.setVisibility(View.GONE);
        AppUtils.showInflatedLayout(getActivity(), rootView, false,
            R.id.activity_common_LAY_inflate_no_internet_ser_sec);
        placeholder.setVisibility(View.VISIBLE);
        placeholder.startShimmer();
        scrollView.setVisibility(View.GONE);

        // An empty address type is defaulted to "Location" and saved, so the header always has a
        // type to show.
        if (location != null && location.addressType.equalsIgnoreCase("")) {
          location.addressType = "Location";
          getPrefManager().saveLocation(location);
          searchText.setText(location.addressName);
        }
        locationProgress.setVisibility(View.GONE);
        locationImage.setVisibility(View.VISIBLE);
        // Setup data
        if (location.addressType.equalsIgnoreCase(
            requireContext().getString(R.string.activity_location_search_TXT_currentlocation))) {
          currentLocationHint.setText(R.string.change);
          searchText.setText(location.addressName);
        } else {
          currentLocationHint.setText(capitalizeWords(location.addressType));
          searchText.setText(capitalizeWords(location.addressName));
        }
        requestServicesSections(activity);
      } else {
        scrollView.setVisibility(View.GONE);
        placeholder.setVisibility(View.GONE);
        AppUtils.showInflatedLayout(getActivity(), rootView, true,
            R.id.activity_common_LAY_inflate_no_internet_ser_sec);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Formats the time of an ISO date as HH:mm, one hour later
  public final String formatEndTime(String time) {
    // Stays empty when parsing fails, so callers receive "" rather than an exception.
    String value = "";
    // input time format
    SimpleDateFormat pre = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    Date pDate;
    try {
      pDate = pre.parse(time);
      Calendar mCalendar = Calendar.getInstance();
      mCalendar.setTime(pDate);
      long timeMilliseconds = mCalendar.getTimeInMillis();
      Date date = new Date();
      date.setTime(timeMilliseconds);

      // Setting hour 24 rolls over into the next day, so 23:15 becomes "00:15".
      date.setHours(date.getHours() + 1);
      SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
      value = formatter.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return value;
  }

  /**
   * The caller must make sure a user is stored, because its id is read without a null check. On
   * status "1" the rating card is shown for the first pending rating or hidden when there is none;
   * any other status leaves the card as it was, and request errors are ignored.
   */
  public final void requestPendingRating() {
    HashMap<String, String> parameters = new HashMap<>();
    parameters.put("user_id", getPrefManager().getUser().getId());

    getRequestManager().sendRequest(getString(R.string.BASE_URL) + getString(R.string.GET_RATING_URL),
        Request.Method.POST, parameters, new ApiRequest.ApiCallback() {
          @Override
          public void onSuccess(String response) {
            Log.e("rating", response);
            try {
              JSONObject jsonObject = new JSONObject(response);
              // The status is compared as text, so both the number 1 and the string "1" are
              // accepted.
              if (jsonObject.get("status").toString().equalsIgnoreCase("1")) {
                JSONArray ratings = jsonObject.getJSONArray("pending_ratings");

                if (ratings.length() > 0) {
                  ratingsParent.setVisibility(View.VISIBLE);
                  // Only the first pending rating is kept, even when several are returned.
                  JSONObject rating = ratings.getJSONObject(0);
                  restaurantName = rating.get("rest_name").toString();
                  driverName = rating.get("driver_name").toString();
                  orderId = rating.get("order_id").toString();
                } else {
                  ratingsParent.setVisibility(View.GONE);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError() {
          }
        });
  }

  // Requests

  public final void requestServicesSections(Context context) {
    HashMap<String, String> params = new HashMap<>();
    params.put("latitude", location.latitude);
    params.put("longitude", location.longitude);

    Log.i("Ser_Sec_Parametres", params.toString());
    // Also used below as the key into each section's description map.
    String language = Locale.getDefault().getLanguage();

    getRequestManager().sendRequest(context.getString(R.string.BASE_URL)
            + context.getString(R.string.GET_SERVICES_SECTIONS_LIST) + "?lang=" + language,
        Request.Method.POST, params, new ApiRequest.ApiCallback() {
          @Override
          public void onSuccess(String response) {
            try {
              // The restaurant request is started first, on every successful HTTP reply, before
              // the status is checked or the body is parsed.
              fetchRestaurants(ServicesSectionsFragment.this);
              JSONObject jsonObject = new JSONObject(response);
              Log.e("Services_Sections", jsonObject.toString(4));
              if (jsonObject.get("status").toString().equalsIgnoreCase("1")) {
                JSONObject dataResponseObj = jsonObject.getJSONObject("response");
                // Fresh lists replace the old ones, so a refresh never appends to earlier results.
                sections = new ArrayList<>();
                services = new ArrayList<>();

                if (dataResponseObj.has("serviceList")) {
                  JSONArray services_array = dataResponseObj.getJSONArray("serviceList");

                  if (services_array.length() > 0) {
                    for (int i = 0; i < services_array.length(); i++) {
                      JSONObject current_object = services_array.getJSONObject(i);
                      ServiceItem service = new ServiceItem();
                      // _id, name and displayName are required; a missing key throws
                      // JSONException, which ends parsing before anything is shown.
                      service.id = current_object.get("_id").toString();
                      service.name = current_object.get("name").toString();
                      service.displayName = current_object.get("displayName").toString();
                      if (current_object.has("imageUrl"))
                        service.imageUrl = current_object.get("imageUrl").toString();
                      // darkStore is only ever set to true here, never cleared.
                      if (current_object.has("isDarkStore"))
                        if (current_object.getBoolean("isDarkStore")) service.darkStore = true;
                      if (current_object.has("restaurant_availability")) {
                        // has() is also true for an explicit JSON null, so the NULL check must
                        // come before getJSONObject.
                        if (!JSONObject.NULL.equals(current_object.opt("restaurant_availability"))){
                          JSONObject availability =
                              current_object.getJSONObject("restaurant_availability");
                          if (availability.has("isOpen"))
                            service.open=availability.getBoolean("isOpen");
                          if (availability.has("accept_schedule_order"))
                            service.acceptScheduleOrder=availability.getBoolean("accept_schedule_order");
                          if (availability.has("delivery_time"))
                            service.deliveryTime=availability.get("delivery_time").toString();
                        }
                      }
                      // An empty tag leaves service.tag unset.
                      if (current_object.has("tag"))
                        if (!current_object.get("tag").toString().equalsIgnoreCase(""))
                          service.tag = current_object.get("tag").toString();
                      services.add(service);
                    }
                    Log.i("Services_list", services.toString());
                  } else {
                    services.clear();
                  }
                }

                if (dataResponseObj.has("sectionList")) {
                  JSONArray section_array = dataResponseObj.getJSONArray("sectionList");

                  if (section_array.length() > 0) {
                    for (int i = 0; i < section_array.length(); i++) {
                      JSONObject current_object = section_array.getJSONObject(i);
                      Section section = new Section();
                      section.id = current_object.get("_id").toString();
                      section.name = current_object.get("name").toString();
                      section.displayName = current_object.get("displayName").toString();
                      // The description is an object keyed by language; only the entry for the
                      // device language is copied, so, for example, a section with only an "en"
                      // entry gets no description under "fr".
                      if (current_object.has("description"))
                        if (!JSONObject.NULL.equals(current_object.opt("description"))
                            && current_object.getJSONObject("description").has(language))
                          section.description =
                              current_object.getJSONObject("description").getString(language);
                      if (current_object.has("count"))
                        section.count = current_object.getInt("count");
                      if (current_object.has("restaurantList")) {
                        JSONArray restaurants_array =
                            current_object.getJSONArray("restaurantList");
                        // An empty restaurantList leaves section.restaurants unset.
                        if (restaurants_array.length() > 0)
                          section.restaurants = parseRestaurants(restaurants_array);
                      }
                      sections.add(section);
                    }
                    Log.i("SECT_list", sections.toString());
                  }
                }
                // Reached only when the status is "1", even if both lists ended up empty.
                showServicesAndSections(ServicesSectionsFragment.this);
              } else {
                // Any other status hides the content and placeholder, shows the no-service layout
                // and logs the response field.
                scrollView.setVisibility(View.GONE);
                placeholder.stopShimmer();
                placeholder.setVisibility(View.GONE);
                AppUtils.showInflatedLayout(getActivity(), rootView, true,
                    R.id.activity_common_LAY_inflate_no_service_ser_sec);
                Log.i("Error_IN_Serv_Sec", jsonObject.get("response").toString());
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError() {
            // A failed request only shows the no-service layout and leaves the placeholder as it
            // is.
            AppUtils.showInflatedLayout(getActivity(), rootView, true,
                R.id.activity_common_LAY_inflate_no_service_ser_sec);
          }
        });
  }

  /**
   * Stops the placeholder and shows the store list when it has entries. With an empty list it
   * hides the store title and list.
   */
  public void showStores(ArrayList<Restaurant> stores) {
    placeholder.stopShimmer();
    placeholder.setVisibility(View.GONE);

    if (stores.size() > 0) {
      StoreAdapter storeAdapter = new StoreAdapter(activity, stores, this);
      storeList.setLayoutManager(new LinearLayoutManager(activity));
      storeList.setAdapter(storeAdapter);
      storesTitle.setVisibility(View.VISIBLE);
      storeList.setVisibility(View.VISIBLE);
    } else {
      // no restaurants
      storesTitle.setVisibility(View.GONE);
      storeList.setVisibility(View.GONE);
      // Example: 3 services, 0 sections and 0 stores show the no-store layout, while any section
      // or an empty service list keeps it hidden.
      if (sections != null && services != null && sections.size() == 0
          && services.size() > 0) {
        noStoreLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /** All the stores of a section, in the market list (which reads them from DiscountState). */
  public void openSection(Section section) {
    // The restaurants are passed through this static field rather than the intent, so it must be
    // set before startActivity. It is null for a section whose restaurant list was empty.
    DiscountState.sectionList = section.restaurants;
    startActivity(new Intent(getActivity(), MarketListActivity.class)
        .putExtra("title", section.displayName).putExtra("section_action_click", true));
  }

  /**
   * Stores whose service is marked as a dark store open DarkStoreActivity and return early; every
   * other store opens the restaurant details screen with its fields as extras.
   */
  public void openStore(Restaurant store) {
    if (store.service != null && store.service.darkStore) {
      Intent intent = new Intent(activity, DarkStoreActivity.class);
      intent.putExtra("ID", store.id);
      intent.putExtra("display_name", store.service.displayName);
      intent.putExtra("store_name", store.service.displayName);
      // The flag is added only for a store that is closed but still accepts scheduled orders.
      if (!store.isOpen && store.scheduleOrder) {
        intent.putExtra("acceptOrdersWhenClosed", true);
      }
      if (!store.storeTime.equalsIgnoreCase("")) {
        intent.putExtra("delivery_time", store.storeTime);
      }
      if (!store.service.imageUrl.equalsIgnoreCase("")) {
        intent.putExtra("store_image", store.service.imageUrl);
      }
      startActivity(intent);
      return;
    }
    Intent i = new Intent(activity, RestuarantDetailsListScreen.class);
    // An availability of "0" saves the store as closed in preferences before the details screen
    // starts; any other value saves it as open.
    if (store.availability.equalsIgnoreCase("0")) {
      getPrefManager().setStoreClosed(true);
    } else {
      getPrefManager().setStoreClosed(false);
    }
    // Only the first cobrand, and only its first sticker, are passed on.
    if (store.cobrands != null && !store.cobrands.isEmpty()) {
      Cobrand cobrand = store.cobrands.get(0);
      if (!cobrand.stickers.isEmpty()) {
        i.putExtra("stickers_url", cobrand.stickers.get(0).url);
      }
      if (!cobrand.citation.equals(null)) {
        i.putExtra("citation", cobrand.citation);
      }
    }
    i.putExtra("rating", store.rating);
    i.putExtra("store_id", store.id);
    i.putExtra("image_url", store.imageUrl);
    i.putExtra("store_name", store.name);
    i.putExtra("schedule_order", store.scheduleOrder);
    i.putExtra("store_time", store.storeTime);
    i.putExtra("closetime", store.closeTime);
    i.putExtra("address", store.address);
    // discount_id is sent only when a discount object was parsed.
    if (store.discount != null) i.putExtra("discount_id", store.discount.getId());
    startActivity(i);
  }

  /**
   * Converts a JSON restaurant array into Restaurant objects. A JSONException stops the loop, and
   * the restaurants parsed before it are still returned.
   */
  public ArrayList<Restaurant> parseRestaurants(JSONArray jsonArray) {
    ArrayList<Restaurant> container = new ArrayList<>();

    try {
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject restaurantObj = jsonArray.getJSONObject(i);
        Restaurant newRestaurant = new Restaurant();
        // rest_id, rest_name, ratings, image, time and address are required keys; numberOfReviews
        // is optional.
        newRestaurant.id = restaurantObj.get("rest_id").toString();
        newRestaurant.name = restaurantObj.get("rest_name").toString();
        newRestaurant.rating = restaurantObj.get("ratings").toString();
        if (restaurantObj.has("numberOfReviews"))
          newRestaurant.reviewCount = restaurantObj.getInt("numberOfReviews");
        newRestaurant.imageUrl = restaurantObj.get("image").toString();
        newRestaurant.storeTime = restaurantObj.get("time").toString();
        newRestaurant.address = restaurantObj.get("address").toString();
        // closing time of the current weekday
        JSONObject workingTime = restaurantObj.getJSONObject("working_time_setting");
        // For example, on a Wednesday getDay() is 3, which selects "wednesday", and that day's
        // end_time passes through formatEndTime.
        JSONObject dayObj = workingTime.getJSONObject(weekdays[new Date().getDay()]);
        String time = formatEndTime(dayObj.get("end_time").toString());
        newRestaurant.closeTime = time;
        // Get restaurant availability
        newRestaurant.availability = restaurantObj.getInt("availability") + "";
        // Get restaurant availability
        JSONObject available = restaurantObj.getJSONObject("restaurant_availability");
        // opt returns Java null for a missing key, and JSONObject.NULL.equals treats both Java
        // null and JSON null as equal, so the override happens only for a real boolean.
        if (!JSONObject.NULL.equals(available.opt("isOpen")))
          newRestaurant.availability = available.getBoolean("isOpen") ? "1" : "0";
        // isOpen and scheduleOrder are only ever set to true here.
        if (available.has("isOpen")) {
          if (!JSONObject.NULL.equals(available.opt("isOpen")))
            if (available.getBoolean("isOpen")) {
              newRestaurant.isOpen = true;
            }
        }
        if (available.has("accept_schedule_order")) {
          if (!JSONObject.NULL.equals(available.opt("accept_schedule_order")))
            if (available.getBoolean("accept_schedule_order")) {
              newRestaurant.scheduleOrder = true;
            }
        }

        // cuisines
        if (restaurantObj.has("cusine")) {
          JSONArray cuisines = restaurantObj.getJSONArray("cusine");
          ArrayList<Cuisine> cuisinesContainer = new ArrayList<>();
          if (cuisines.length() > 0) {
            for (int j = 0; j < cuisines.length(); j++) {
              JSONObject current_object = cuisines.getJSONObject(j);
              Cuisine cuisine = new Cuisine();
              cuisine.id = current_object.get("_id").toString();
              cuisine.name = current_object.get("name").toString();
              cuisinesContainer.add(cuisine);
            }
          }
          newRestaurant.cuisines = cuisinesContainer;
        }
        // cobrands
        if (restaurantObj.has("cobrands")) {
          JSONArray cobrands = restaurantObj.getJSONArray("cobrands");
          ArrayList<Cobrand> cobrandsContainer = new ArrayList<>();
          if (cobrands.length() > 0) {
            for (int j = 0; j < cobrands.length(); j++) {
              JSONObject current_object = cobrands.getJSONObject(j);
              Cobrand cobrand = new Cobrand();
              cobrand.id = current_object.get("_id").toString();
              // citation comes from the "ctaction" key.
              cobrand.citation = current_object.get("ctaction").toString();
              cobrand.status = current_object.getInt("status");
              // Stickers come from the restaurant-level "stickers" array and are attached to a
              // cobrand by equal _id; the array is scanned again for every cobrand.
              if (restaurantObj.has("stickers")) {
                JSONArray stickers = restaurantObj.getJSONArray("stickers");
                if (stickers.length() > 0) {
                  for (int k = 0; k < stickers.length(); k++) {
                    JSONObject sticker_obj = stickers.getJSONObject(k);
                    if (sticker_obj.get("_id").toString().equals(cobrand.id)) {
                      Sticker sticker = new Sticker();
                      sticker.id = sticker_obj.get("_id").toString();
                      sticker.status = sticker_obj.getInt("status");
                      sticker.url = sticker_obj.get("imageurl").toString();
                      cobrand.stickers.add(sticker);
                    }
                  }
                }
              }
              cobrandsContainer.add(cobrand);
            }
          }
          newRestaurant.cobrands = cobrandsContainer;
        }
        // Offers
        if (restaurantObj.has("offers")) {
          // offers and discount are mapped with JsonUtils into the Gson types Offers and Discount.
          newRestaurant.offers =
              (Offers) JsonUtils.fromJson(restaurantObj.getJSONObject("offers").
                  toString(), TypeToken.get(Offers.class).getType());
        }
        if (restaurantObj.has("discount")) {
          newRestaurant.discount =
              (Discount) JsonUtils.fromJson(restaurantObj.getJSONObject("discount").
                  toString(), TypeToken.get(Discount.class).getType());
        }
        // For a dark store, the first entry of "services" becomes the restaurant's service, which
        // openStore then uses for routing. Its displayName is a language map, and optString gives
        // "" when the device language is absent.
        if (restaurantObj.has("store_type"))
          if (!JSONObject.NULL.equals(restaurantObj.opt("store_type")))
            if (restaurantObj.get("store_type").toString().equalsIgnoreCase("dark_store")) {
              JSONArray array = restaurantObj.getJSONArray("services");
              JSONObject obj = array.getJSONObject(0);
              ServiceItem serviceItem = new ServiceItem();
              serviceItem.darkStore = true;
              serviceItem.id = obj.get("_id").toString();
              serviceItem.displayName = obj.getJSONObject("displayName").optString(Locale.getDefault().getLanguage());
              serviceItem.name = obj.get("name").toString();
              serviceItem.imageUrl = obj.get("imageUrl").toString();
              newRestaurant.service = serviceItem;
            }
        Log.i("rest object", newRestaurant.toString());
        container.add(newRestaurant);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return container;
  }


  // /////////////////////////////////HANDLERS
  // //////////////////////////////////
  // called when a position is found
  @Override
  public void onPositionFound() {
    // Re-reads location from preferences and runs LocationCallback on the UI thread. If the
    // fragment has no activity, requireActivity throws, and the position is requested again.
    Log.i("TrackingService", "on position found");
    location = getPrefManager().getLocation();
    try {
      requireActivity().runOnUiThread(new LocationCallback(this));
    } catch (Exception e) {
      e.printStackTrace();
      locationHelper.requestLocation();
    }
  }

  @Override
  public void onError() {
    Log.i("TrackingService", "on error");
    // Retries through ErrorRetryCallback after 2000 ms, on a Handler bound to the calling thread's
    // looper.
    new Handler().postDelayed(new ErrorRetryCallback(this), 2000);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SwipeRefreshLayout swipe_refresh = view.findViewById(R.id.refresh_swiper);
    // Pull-to-refresh is handed to RefreshListener with this fragment and the view.
    swipe_refresh.setOnRefreshListener(new RefreshListener(this, view));
    // A location request is made every time the view is created, including when onCreateView
    // already loaded a saved address.
    locationHelper.requestLocation();

    /****************************
     *
     * FACEBOOK ANALYTICS BROADCAST
     *
     ****************************/
    final AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
    // Logs a main-screen analytics event with the user's currency each time the view is created.
    String currency = getPrefManager().getCurrency();
    Bundle eventParameters = new Bundle();
    eventParameters.putString("fb_level", "main_screen_level");
    eventParameters.putString("fb_currency", currency);
    eventParameters.putString("fb_content_id", "users who get to the main screen");
    logger.logEvent("main_screen_level", eventParameters);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Log.e("onAttach", "onAttach");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (locationReceiver != null) {
      // Unregisters the receiver added in onActivityCreated and clears the field, so the guard
      // there would allow a new registration.
      activity.unregisterReceiver(locationReceiver);
      locationReceiver = null;
    }
  }
}
