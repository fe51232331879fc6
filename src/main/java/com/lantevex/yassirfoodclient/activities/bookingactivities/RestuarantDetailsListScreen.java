/*
 * Shows one store's menu screen. It reads the store's details from the launching intent, fills the
 * header, and embeds an offers fragment. It then posts to a menu-categories endpoint and uses the
 * JSON reply to fill the category list, a brand banner and the offers fragment. A shimmer
 * placeholder covers the list while the request runs, and populateCategories swaps it for either
 * the list or an empty layout. The static instance field and the public view fields let the
 * listener objects built in onCreate, and the static helpers, act on the live screen. Marking the
 * store as a favorite posts to a separate endpoint behind a loading dialog.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.android.volley.Request;
import app.food.client.activities.booking.BackClickListener;
import com.food.client.activities.booking.BrandClickListener;
import com.food.client.activities.booking.CategoryClickListener;
import com.food.client.activities.booking.LikeListener;
import com.food.client.activities.booking.RefreshListener;
import com.food.client.activities.booking.RippleCompleteListener;
import com.food.client.adapters.CategoryAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.utils.AppUtils;
import app.food.client.base.BaseFragment;
import app.food.client.data.ActivityCallback;
import app.food.core.location.LocationHelper;
import com.food.client.model.BannerItem;
import com.food.client.model.Category;
import app.food.client.models.SelectedAddress;
import app.food.client.network.ApiRequest.ApiCallback;
import com.food.client.offers.model.Discount;
import com.food.client.offers.model.Offer;
import com.food.client.offers.model.OfferItem;
import com.food.client.offers.model.Offers;
import com.food.client.offers.ui.OffersFragment;
import com.food.client.utils.ErrorListener;
import app.food.core.helper.JsonUtils;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.cjj.MaterialRefreshLayout;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.like.LikeButton;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.Volley.AppController;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.WalkThroughActivity;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.utils.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On deep-link launches the location helper gets this activity as its listener, so
 * setDefaultLocation and onError serve as callbacks. Most fields are public because the listener
 * classes and the static helpers receive the activity and read them directly.
 */
public class RestuarantDetailsListScreen extends BaseActivity2 implements ActivityCallback, ErrorListener {
    public ListView categoryListView;
    /**
     * Created in onCreate before the first fetch. A successful reply clears and refills this same
     * list, which is then handed to the adapter and to the item click listener.
     */
    public ArrayList<Category> categories = null;
    public CategoryAdapter categoryAdapter;
    public LinearLayout categoryListLayout, emptyLayout;
    public BoldCustomTextView restaurantNameText;
    public CustomTextView ratingText, deliveryTimeText, addressText, timeDisplayText, closedText, closedMarqueeText;
    public ImageView mainImage;
    public RippleView retryRipple;
    public RelativeLayout backLayout;
    public MaterialRefreshLayout refreshLayout;
    public ShimmerFrameLayout shimmerPlaceholder;
    public ConstraintLayout brandLayout;
    public RoundedImageView brandImage;
    public LikeButton likeButton;
    /**
     * Becomes true only once a banner image has been requested into brandImage and the brand
     * layout has been made visible.
     */
    public boolean bannerShown;
    /**
     * Points at the screen currently shown, for code that works on the activity statically. It is
     * cleared in onDestroy only while it still refers to the instance being destroyed, so a newer
     * screen keeps its reference.
     */
    public static RestuarantDetailsListScreen instance = null;
    /**
     * These start as empty strings, but onCreate overwrites most of them with getStringExtra,
     * which returns null when an extra is absent. That is why later checks test for null before
     * emptiness. stickersLink and citation keep "" unless their extras exist.
     */
    public String ratingValue = "", storeId = "", imageUrl = "", storeName = "", storeTime = "", stickersLink = "", citation = "", closeTime = "", address = "";
    public NetworkChecker networkChecker;
    /**
     * bannerUrl comes from the first banner and stays null if that banner has no url. discountId
     * is set only from the discount_id extra and is sent with the fetch only when non-null.
     */
    public String bannerUrl, discountId;
    /**
     * Replaced by the session's selected address whenever setDefaultLocation runs.
     */
    public SelectedAddress locationInfo = new SelectedAddress();
    public LocationHelper locationHelper;
    /**
     * Read from the schedule_order extra, with false when the extra is missing. For a closed store
     * it picks between the scheduling banner and the closed banner.
     */
    public Boolean scheduleOrder;
    public ArrayList<BannerItem> banners = null;
    public LoadingDialog progressDialog;
    /**
     * Receives both an Offers bundle and a Discount through updateOffers once the menu reply
     * arrives.
     */
    public BaseFragment offersFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restuarant_details);
        AppUtils.setupWindow(getWindow().getDecorView(), this);
        // Set early, before any listener or request is created, so code holding the static
        // reference sees this screen.
        instance = this;

        // The offers fragment is added to offers_frame before the fetch starts, so the fetch
        // callback always has a fragment to pass offers to.
        offersFragment = new OffersFragment();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.offers_frame, offersFragment);
        fragmentTransaction.commit();

        // Each getStringExtra yields null for a missing key. The optional extras below are guarded
        // by hasExtra, so their fields keep their defaults when absent.
        if (getIntent() != null) {
            ratingValue = getIntent().getStringExtra("rating");
            storeId = getIntent().getStringExtra("store_id");
            imageUrl = getIntent().getStringExtra("image_url");
            scheduleOrder = getIntent().getBooleanExtra("schedule_order", false);
            storeName = getIntent().getStringExtra("store_name");
            storeTime = getIntent().getStringExtra("store_time");
            address = getIntent().getStringExtra("address");
            ratingValue = getIntent().getStringExtra("rating");
            closeTime = getIntent().getStringExtra("closetime");

            if (getIntent().hasExtra("stickers_url"))
                stickersLink = getIntent().getStringExtra("stickers_url");

            if (getIntent().hasExtra("citation"))
                citation = getIntent().getStringExtra("citation");

            if (getIntent().hasExtra("discount_id"))
                discountId = getIntent().getStringExtra("discount_id");

            // Deep-link launches start location updates with this activity as the listener and
            // mark the helper as requested. onBackPressed uses the same flag to return to the home
            // screen.
            if (getIntent().getBooleanExtra("deep_link_status", false)) {
                locationHelper = LocationHelper.getInstance();
                locationHelper.listener = this;
                locationHelper.requested = true;
                locationHelper.startLocationUpdates();
            }
        }

        // Records an app event each time the menu screen is created, tagged with the session's
        // currency code.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle event = new Bundle();
        event.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "shopMenu_screen_level");
        event.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "users who get to the shop menu screen");
        event.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, getSession().getCurrencyCode());
        logger.logEvent("shopMenu_screen_level", event);


        // Must exist before checkConnectionAndLoad below, because the fetch callback and
        // populateCategories both use this list.
        categories = new ArrayList<>();
        networkChecker = new NetworkChecker(this);

        brandImage = (RoundedImageView) findViewById(R.id.brand_IMG);
        CustomTextView maxOffText = findViewById(R.id.activity_restuarant_details_TXT_maxOff);
        brandLayout = findViewById(R.id.activity_restuarant_brand_LAY);
        ratingText = findViewById(R.id.activity_restuarant_details_TXT_rating);
        shimmerPlaceholder = findViewById(R.id.categories_list_placeholder);
        restaurantNameText = findViewById(R.id.activity_restuarant_details_TXT_restname);
        categoryListView = findViewById(R.id.activity_restuarant_details_EXPLV);
        categoryListLayout = findViewById(R.id.category_list);
        backLayout = findViewById(R.id.activity_restuarant_details_LAY_back);
        RelativeLayout headerLayout = findViewById(R.id.activity_resturant_details_LAY_header);
        CardView detailsCard = findViewById(R.id.activity_restuarant_details_cardview);
        deliveryTimeText = findViewById(R.id.activity_restuarant_details_TXT_delivery_time);
        refreshLayout = findViewById(R.id.activity_restuarant_details_LAY_refresh);
        addressText = findViewById(R.id.activity_restuarant_details_TXT_address);
        timeDisplayText = findViewById(R.id.activity_restuarant_details_TXT_time_display);
        emptyLayout = findViewById(R.id.activity_restuaran_details_LAY_empty);
        closedText = findViewById(R.id.activity_restuarant_details_TXT_closed);
        closedMarqueeText = findViewById(R.id.activity_restuarant_details_TXT_closed_marguee);
        mainImage = findViewById(R.id.activity_restuarant_details_IMG_main);
        BoldCustomTextView offerText = findViewById(R.id.activity_restuarant_details_TXT_offer);
        CustomTextView abovePriceText = findViewById(R.id.activity_restuarant_details_TXT_aboveprice);
        ConstraintLayout offerLayout = findViewById(R.id.activity_restuarant_details_LAY_offer);
        likeButton = findViewById(R.id.activity_restuarant_details_LKE_BTN);
        bannerShown = false;

        LinearLayout noInternetConnectionLayout = findViewById(R.id.activity_main_FRG_no_internet_connection);
        // The retry ripple lives inside the inflated no-internet layout, so it is looked up from
        // that layout and not from the activity root.
        retryRipple = noInternetConnectionLayout.findViewById(R.id.layout_inflate_no_internet_RV_taptry);
        // The request is sent before the header views are filled. The header filling below does
        // not depend on the reply.
        checkConnectionAndLoad();

        try {
            // The "0.0" pattern always prints exactly one fraction digit. For example, a rating
            // extra of "4" shows as "4.0" and "3.96" shows as "4.0". The decimal separator follows
            // the default locale.
            DecimalFormat precision = new DecimalFormat("0.0");
            precision.setMaximumFractionDigits(1);
            if (ratingValue != null && !ratingValue.equalsIgnoreCase(""))
                ratingText.setText(precision.format(Float.parseFloat(ratingValue)));
            restaurantNameText.setText(storeName);
            deliveryTimeText.setText(storeTime);
            addressText.setText(address);
            timeDisplayText.setText(closeTime);
            // Hidden until the menu reply carries at least one banner.
            brandLayout.setVisibility(View.GONE);


            // The header image is requested only for a non-empty URL. A grey rounded drawable
            // shows while it loads, and the no-image icon shows on failure.
            if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
                RequestCreator imageRequest = Picasso.get().load(imageUrl);
                imageRequest.placeholder(getResources().getDrawable(R.drawable.bg_grey2_round_corner));
                imageRequest.error(getResources().getDrawable(R.drawable.icon_no_image));
                imageRequest.into(mainImage, null);
            }

            // The open or closed styling is applied only when online. Offline, both closed views
            // keep whatever state the layout gives them.
            if (networkChecker.isConnected()) {
                // Open store: both closed views are hidden. Closed store with scheduling: the
                // marquee shows the scheduling text, centred, on the schedule colour. Closed store
                // without scheduling: the closed label and the closed marquee text are both shown.
                if (!getSession().isStoreClosed()) {
                    closedMarqueeText.setVisibility(View.GONE);
                    closedText.setVisibility(View.INVISIBLE);
                } else {
                    if (scheduleOrder) {
                        closedText.setVisibility(View.INVISIBLE);
                        closedMarqueeText.setText(getResources().getString(R.string.schedule_orders_TXT));
                        closedMarqueeText.setGravity(Gravity.CENTER);
                        closedMarqueeText.setBackgroundColor(getResources().getColor(R.color.schedule_orders));
                        closedMarqueeText.setVisibility(View.VISIBLE);
                        // setSelected(true) makes a marquee TextView scroll, since marquee text
                        // moves only while the view is selected or focused.
                        closedMarqueeText.setSelected(true);
                    } else {
                        closedText.setVisibility(View.VISIBLE);
                        closedMarqueeText.setText(getResources().getString(R.string.activity_restuarant_details_TXT_closed_marguee));
                        closedMarqueeText.setVisibility(View.VISIBLE);
                        closedMarqueeText.setSelected(true);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        try {
            refreshLayout.setMaterialRefreshListener(new RefreshListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The banner tap handler is attached only on API 23 and above. On older devices tapping
        // the banner does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            brandImage.setOnClickListener(new BrandClickListener(this));

        backLayout.setOnClickListener(new BackClickListener(this));

        retryRipple.setOnRippleCompleteListener(new RippleCompleteListener(this));

        likeButton.setOnLikeListener(new LikeListener(this));

        // The favorite button appears only when the session enables favorites. The like listener
        // is attached either way.
        if (getSession().isFavoriteEnabled())
            likeButton.setVisibility(View.VISIBLE);
        else
            likeButton.setVisibility(View.GONE);

        // The restaurant-view events are sent to both analytics services only when a store name
        // came with the intent.
        if (storeName != null && !storeName.isEmpty()) {
            AppEventsLogger loggerViewReasturant = AppEventsLogger.newLogger(this);
            Bundle param = new Bundle();
            param.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "restaurant_details_view");
            param.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, storeName);
            param.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, getSession().getCurrencyCode());
            loggerViewReasturant.logEvent("restaurant_details_view", param);


            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundleReasturant = new Bundle();
            bundleReasturant.putString("restaurant_name", storeName);
            mFirebaseAnalytics.logEvent("restaurant_details_view", bundleReasturant);
        }


        HashMap<String, String> eventParams = new HashMap<>();
        // userId is null when no user is signed in, whereas the request bodies below send "" in
        // that case.
        eventParams.put("userId", getSessionManager().getUser() == null ? null : getSessionManager().getUser().getUserId());
        eventParams.put("restaurantId", storeId);
        AppUtils.logScreenEvent("ScreenRestrautant_meals", "YOUR_EVENT_TOKEN", eventParams);

        // Clears the session's walkthrough flag every time this screen is created.
        getSession().setShowWalkthrough(false);
    }

    /**
     * Takes the screen as a parameter so listener code can call it statically. When online it
     * posts the favorite request, otherwise it shows the no-internet toast. Nothing here changes
     * the like button's state. Any exception is printed and swallowed.
     */
    public static void toggleFavoriteIfOnline(RestuarantDetailsListScreen instance) {
        try {
            if (instance.networkChecker.isConnected()) {
                instance.addToFavorites();
            } else {
                Toast.makeText(instance,
                        instance.getResources().getString(R.string.toast_nointernet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors reported through this callback are ignored on this screen.
     */
    @Override
    public void onError() {

    }

    /**
     * Runs only through the location callback path. It copies the session's selected address. Only
     * if an address exists and its name is empty, it fills in the helper's current latitude and
     * longitude, labels it with the localized current-location string, and saves it back. A null
     * session address leaves everything unchanged. The helper's currentLocation must be set
     * whenever this fills an address.
     */
    @Override
    public void setDefaultLocation() {
        locationInfo = getSession().getSelectedAddress();

        if (locationInfo != null && locationInfo.addressName.equalsIgnoreCase("")) {
            locationInfo.latitude = String.valueOf(LocationHelper.getInstance().currentLocation.getLatitude());
            locationInfo.longitude = String.valueOf(LocationHelper.getInstance().currentLocation.getLongitude());
            locationInfo.addressName = AppController.getInstance().getApplicationContext().getString(R.string.activity_location_search_TXT_currentlocation);
            getSession().setSelectedAddress(locationInfo);
        }
    }

    /**
     * Online: hides the no-internet layout, shows and starts the shimmer, hides the list, then
     * sends the menu request. Offline: shows the no-internet layout and sends nothing. Exceptions
     * are printed and swallowed.
     */
    public final void checkConnectionAndLoad() {
        try {
            if (networkChecker.isConnected()) {
                AppUtils.showNoInternetLayout(this, false,
                        R.id.activity_common_LAY_inflate_no_internet_restuarant);
                shimmerPlaceholder.setVisibility(View.VISIBLE);
                categoryListLayout.setVisibility(View.GONE);
                shimmerPlaceholder.startShimmer();
                fetchRestaurantDetails();
            } else {
                AppUtils.showNoInternetLayout(this, true,
                        R.id.activity_common_LAY_inflate_no_internet_restuarant);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the store id, user id, device timezone and UTC offset to the main-categories endpoint.
     * The reply drives the like state, the category list, the banner and the offers fragment, and
     * populateCategories always runs last on success paths.
     */
    public final void fetchRestaurantDetails() {
        TimeZone timeZone = TimeZone.getDefault();
        String timezoneID = timeZone.getID();

        // UTC offset including daylight saving, in minutes
        Calendar cal = Calendar.getInstance();
        int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // The millisecond offset is divided by 60000, so the value sent is in minutes despite the
        // variable's name. For example, a zone at UTC+1 during daylight saving gives 3600000 +
        // 3600000 = 7200000 ms, which becomes 120. UTC-5 without daylight saving gives -18000000
        // ms, which becomes -300.
        long offsetInMillis = offset / 60000;
        String mainCategories = getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_MAIN_CATEGORIES_URL);

        HashMap<String, String> params = new HashMap<>();
        params.put("rest_id", storeId);
        // With no signed-in user, user_id is sent as an empty string instead of being left out.
        params.put("user_id", getSessionManager().getUser() == null ? "" : getSessionManager().getUser().getUserId());
        params.put("client_timezone", timezoneID);
        params.put("client_offset", "" + offsetInMillis);
        if (discountId != null) {
            params.put("discount_id", discountId);
        }
        Log.i("RestDetailsBody", params.toString());
        getApiRequest().sendRequest(mainCategories, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("Restuarant", response);
                try {

                    JSONObject jsonMainNode = new JSONObject(response);
                    // Only status "1" parses the body. Any other status skips straight to
                    // populateCategories with the list unchanged.
                    if (jsonMainNode.get("status").toString().equalsIgnoreCase("1")) {
                        // A favourite value of "1" marks the button liked, and any other value
                        // unmarks it. A missing key throws JSONException, which skips
                        // populateCategories and leaves the shimmer running.
                        if (jsonMainNode.get("favourite").toString().equalsIgnoreCase("1"))
                            likeButton.setLiked(true);
                        else
                            likeButton.setLiked(false);

                        // A missing currency_symbol clears the user's session data, closes the
                        // task's activities with finishAffinity and opens the walkthrough. Parsing
                        // still continues below on this finishing screen.
                        if (jsonMainNode.has("currency_symbol")) {
                            // the symbol is read but not kept
                            jsonMainNode.get("currency_symbol").toString();

                        } else {
                            getSession().clearUserData();
                            Intent intent = new Intent(RestuarantDetailsListScreen.this, WalkThroughActivity.class);
                            finishAffinity();
                            startActivity(intent);
                        }

                        // The menu array is required. The list is cleared only when the array is
                        // non-empty, so an empty menu keeps the categories from an earlier load.
                        // Each entry must carry _id, name and has_child, while avatar is optional.
                        JSONArray jsonArray = jsonMainNode.getJSONArray("menu");
                        if (jsonArray.length() > 0) {
                            categories.clear();
                            for (int count = 0; count < jsonArray.length(); count++) {
                                JSONObject jsonChildNode = jsonArray.getJSONObject(count);
                                Category category = new Category();
                                category.id = jsonChildNode.get("_id").toString();
                                category.name = jsonChildNode.get("name").toString();
                                category.hasChild = jsonChildNode.get("has_child").toString();
                                if (jsonChildNode.has("avatar"))
                                    category.avatar = jsonChildNode.get("avatar").toString();

                                // A category named "Recommended", in any letter case, goes to the
                                // front. For example, Pizza, Recommended, Drinks becomes
                                // Recommended, Pizza, Drinks. If several match, the last one read
                                // ends up first.
                                if (jsonChildNode.get("name").toString().equalsIgnoreCase("Recommended"))
                                    categories.add(0, category);
                                else
                                    categories.add(category);

                            }
                        }

                        // The banner list is rebuilt on every reply that has the key, but only the
                        // first banner is displayed. Its image path is joined to the image base
                        // URL, fitted and centre-cropped into the rounded brand image. An empty
                        // array leaves the brand layout hidden and bannerShown unchanged.
                        if (jsonMainNode.has("banners")) {
                            JSONArray bannersJson = jsonMainNode.getJSONArray("banners");
                            banners = new ArrayList<>();
                            if (bannersJson.length() > 0) {
                                for (int i = 0; i < bannersJson.length(); i++) {
                                    JSONObject bannerObj = bannersJson.getJSONObject(i);
                                    BannerItem bannerItem = new BannerItem();
                                    // status, _id, position and imageurl are required for each
                                    // banner, and a missing one throws. url is optional, which is
                                    // why bannerUrl can end up null.
                                    bannerItem.status = bannerObj.getInt("status");
                                    bannerItem.id = bannerObj.get("_id").toString();
                                    if (bannerObj.has("url"))
                                        bannerItem.url = bannerObj.get("url").toString();
                                    bannerItem.position = bannerObj.get("position").toString();
                                    bannerItem.imageUrl = bannerObj.get("imageurl").toString();
                                    banners.add(bannerItem);
                                }

                                Drawable placeErrorImage = getResources().getDrawable(R.drawable.icon_no_image);
                                bannerUrl = banners.get(0).url;
                                brandImage.setCornerRadius(10);
                                Log.e("BANNER", banners.get(0).imageUrl);
                                RequestCreator imageRequest = Picasso.get().load(getString(R.string.BASE_URL_IMAGES) + banners.get(0).imageUrl);
                                imageRequest.fit();
                                imageRequest.centerCrop();
                                imageRequest.error(placeErrorImage);
                                imageRequest.into(brandImage, null);

                                brandLayout.setVisibility(View.VISIBLE);
                                bannerShown = true;
                            }

                        }

                        Log.i("offer_rest_id", storeId);
                        Log.i("offer_user", "__ " + (getSessionManager().getUser() == null ? "" : getSessionManager().getUser().getUserId()));
                        // Offers is built from the optional free_delivery, offer and offersList
                        // keys, converted through JsonUtils, and passed to the fragment even when
                        // all three are absent.
                        Offers offers1 = new Offers();
                        if (jsonMainNode.has("free_delivery")) {
                            offers1.setFreeDelivery(jsonMainNode.getBoolean("free_delivery"));
                        }

                        if (jsonMainNode.has("offer")) {
                            offers1.setOffer((Offer) JsonUtils.fromJson(jsonMainNode.getJSONObject("offer").toString(),
                                    com.google.gson.reflect.TypeToken.get(Offer.class).getType()));
                        }

                        if (jsonMainNode.has("offersList")) {
                            offers1.setOffersList((ArrayList<OfferItem>) JsonUtils.fromJson(jsonMainNode.getJSONArray("offersList").toString(),
                                    com.google.gson.reflect.TypeToken.getParameterized(ArrayList.class, OfferItem.class).getType()));
                        }
                        offersFragment.updateOffers(offers1);

                        // The discount gets its own try block so that a conversion failure there
                        // does not stop populateCategories from running.
                        try {
                            if (jsonMainNode.has("discount")) {
                                offersFragment.updateOffers((Discount) JsonUtils.fromJson(jsonMainNode.getJSONObject("discount").toString(),
                                        com.google.gson.reflect.TypeToken.get(Discount.class).getType()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Reached on any parsed response. A JSONException skips it, and the shimmer
                    // keeps running.
                    populateCategories(RestuarantDetailsListScreen.this, categories);
                } catch (JSONException e) {
                    Log.e("Exception", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A failed request still ends the loading state. It shows the empty layout on a
                // first load, or redisplays the earlier list on a reload.
                populateCategories(RestuarantDetailsListScreen.this, categories);
            }
        });
    }

    /**
     * Static so it can be called with the screen passed in. It always stops and hides the shimmer
     * and shows the list container. A non-empty list gets a fresh adapter and click listener on
     * every call. An empty list shows the empty layout and hides the ListView.
     */
    public static void populateCategories(RestuarantDetailsListScreen instance, ArrayList categories) {
        try {
            instance.shimmerPlaceholder.stopShimmer();
            instance.shimmerPlaceholder.setVisibility(View.GONE);
            instance.categoryListLayout.setVisibility(View.VISIBLE);
            if (categories.size() > 0) {
                instance.emptyLayout.setVisibility(View.GONE);
                instance.categoryListView.setVisibility(View.VISIBLE);
                instance.categoryAdapter = new CategoryAdapter(instance, categories);
                instance.categoryListView.setAdapter(instance.categoryAdapter);
                instance.categoryListView.setOnItemClickListener(new CategoryClickListener(instance, categories));
            } else {
                instance.emptyLayout.setVisibility(View.VISIBLE);
                instance.categoryListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new loading dialog on every call and stores it in the field that the callbacks
     * dismiss. Only the store and user ids are sent, so the reply decides what happens to the
     * favorite. The like button is not updated from the reply.
     */
    public final void addToFavorites() {
        progressDialog = new LoadingDialog(RestuarantDetailsListScreen.this);
        if (!progressDialog.isShowing())
            progressDialog.show();

        String favUrl = getString(R.string.BASE_URL) + getString(R.string.ADD_FAVORITES_URL);
        HashMap<String, String> params = new HashMap<>();
        params.put("rest_id", storeId);
        params.put("user_id", getSessionManager().getUser() == null ? "" : getSessionManager().getUser().getUserId());
        Log.i("Rest_fav_Body", params.toString());

        getApiRequest().sendRequest(favUrl, Request.Method.POST, params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("favorites update", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status "1" closes the dialog. Any other status shows the server's "errors"
                    // text as a toast. The dismiss after the try closes the dialog in every parsed
                    // or unparsable case.
                    if (jsonObject.get("status").toString().equalsIgnoreCase("1")) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else {
                        AppUtils.showErrorToast(RestuarantDetailsListScreen.this, jsonObject.get("errors").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure() {

                // A failed request only closes the dialog. No message is shown.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

    }

    /**
     * super.onBackPressed runs first. A deep-link launch then opens the home screen. Otherwise the
     * screen broadcasts the com.finish.favoritespage action before finishing.
     */
    public void onBackPressed() {
        super.onBackPressed();

        try {
            if (getIntent().getBooleanExtra("deep_link_status", false)) {
                Intent intent = new Intent(RestuarantDetailsListScreen.this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent filterintent = new Intent();
                filterintent.setAction("com.finish.favoritespage");
                sendBroadcast(filterintent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Compares against this so that destroying an older screen does not clear a reference
        // already taken by a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
