/*
 * Shows the foods of one restaurant category, either as a list or a recommended grid, or first
 * fetches that category's sub categories, and keeps a cart summary bar in step with the cart.
 * onCreate reads the intent extras, binds the views and creates the session, cart and network
 * helpers, then calls loadFoodList or loadSubCategories. The cart bar views, the current screen,
 * the adapters, the managers and the currency symbol are static, so refreshCartViews can be called
 * without an instance. refreshCartViews does nothing until onCreate sets currentActivity, and
 * onDestroy clears that state again. Tapping the cart bar either posts the cart to the server or
 * sends a guest to the home screen.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import shared.client.core.ui.foodlist.AddCartCallback;
import shared.client.core.ui.foodlist.AddonsListType;
import shared.client.core.ui.foodlist.AppBarOffsetListener;
import shared.client.core.ui.foodlist.BannerClickListener;
import shared.client.core.ui.foodlist.BasePackListType;
import shared.client.core.ui.foodlist.BackClickListener;
import shared.client.core.ui.foodlist.FoodRefreshListener;
import shared.client.core.ui.foodlist.ImageBackClickListener;
import shared.client.core.ui.foodlist.RecommendedRefreshListener;
import shared.client.core.ui.foodlist.SubCategoryDelayedLoader;
import shared.client.core.ui.foodlist.SubMenuRefreshListener;
import shared.client.core.adapters.CategoryExpandableAdapter;
import shared.client.core.adapters.NormalFoodAdapter;
import shared.client.core.adapters.RecommendedFoodAdapter;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.client.core.cart.CartPriceState;
import app.food.client.base.BaseActivity2;
import com.food.client.model.BannerItem;
import app.food.client.models.BasePack;
import app.food.client.models.CartFoodItem;
import app.food.client.models.CartItem;
import shared.client.core.models.SubCategory;
import app.food.client.session.SessionManager;
import app.food.client.helpers.NetworkChecker;

import com.cjj.MaterialRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.utils.DynamicHeightListview;
import com.lantevex.yassirfoodclient.utils.ExpandableHeightGridView;
import com.lantevex.yassirfoodclient.utils.ExpandableHeightListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
This activity is used to show both food list & recommended food list
based on type param from previous screen, if it is recommended type
then call recommended list method otherwise it will navigate to
simple normal food list method
 */

public class FoodListActivity extends BaseActivity2 implements ActivityCallback, View.OnClickListener {

    /**
     * foodListType is set in onCreate from the category name to "recomended" or "normal". It is
     * sent as the "type" parameter of both requests and picks which adapter shows the loaded
     * foods.
     */
    public String foodListType, categoryImage = "", storeTime, storeImage;
    public Boolean scheduleOrder;
    public ShimmerFrameLayout placeholderLayout;
    /**
     * Static, so it keeps the symbol from the last successful food list response, even one loaded
     * by an earlier instance. Until a load sets it, the cart text is built with an empty symbol.
     */
    public static String currencySymbol = "";
    /**
     * Static so the static refreshCartViews can reach the bar. It is set in onCreate and cleared
     * in onDestroy only when the destroyed instance is still the current one.
     */
    public static RelativeLayout cartLayout;
    public static CustomTextView cartItemCountText;
    /**
     * isChild decides the first request in onCreate: "no" loads foods directly, and any other
     * value loads sub categories.
     */
    public String restaurantId, selectedCategoryId, isChild, categoryName, previousStoreName;
    public ArrayList<SubCategory> subCategories = null;
    public ArrayList<CartFoodItem> foodItems = null;
    /**
     * Set at the start of onCreate. refreshCartViews returns at once while it is null, which is
     * how it avoids touching views of a screen that is gone.
     */
    public static Activity currentActivity;
    public static SessionManager sessionManager;
    public NetworkChecker connectivityChecker;
    public ApiRequest requestManager;
    public ExpandableHeightListView submenuListView;
    public MaterialRefreshLayout submenuRefresh, recommendedRefresh, foodRefresh;
    /**
     * Static and replaced by each onCreate. Both the cart bar totals and the cart post read their
     * items from it.
     */
    public static CartManager cartManager;
    /**
     * These three adapters are static so refreshCartViews can notify whichever ones have been
     * created. showNormalFoodList and showRecommendedFoodList replace them, and onDestroy does not
     * reset them.
     */
    public static CategoryExpandableAdapter expandableAdapter = null;
    public static RecommendedFoodAdapter recommendedAdapter = null;
    public static NormalFoodAdapter normalAdapter = null;
    public DynamicHeightListview foodListView;
    public CustomTextView emptyText;
    public ExpandableHeightGridView recommendedGridView;
    public ConstraintLayout brandBannerLayout;
    public ImageView brandImageView;
    public ImageView newBackImageView;

    /**
     * Reset to 0 each time a sub category response arrives, just before the delayed sub category
     * loader is posted.
     */
    public int subCategoryIndex = 0;

    /**
     * Method to update cart layout
     */
    public static void refreshCartViews() {
        // The bar text is the sum of every cart item's quantity, then the singular or plural
        // label, then the symbol and the subtotal to two decimals. For example, quantities "2" and
        // "1" with totals "10.5" and "4" give "3 <items label> <symbol> 14.50".
        float sub_total = 0;
        int items_count = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        // With no live screen there are no views to update, so the method exits before it touches
        // the adapters or the bar.
        if (currentActivity == null) {
            return;
        }

        // A quantity or totalPrice that does not parse, or a missing resource, is caught here. The
        // adapters have already been refreshed by then, and the bar keeps its previous text.
        try {
            // Refresh all adapters, if they have used
            if (expandableAdapter != null) {
                expandableAdapter.notifyDataSetChanged();
            }
            if (recommendedAdapter != null) {
                recommendedAdapter.notifyDataSetChanged();
            }
            if (normalAdapter != null) {
                normalAdapter.notifyDataSetChanged();
            }
            ArrayList<CartItem> cartItems;

            // The totals are built from getFoodItems. The cart post in onClick reads getCartItems
            // instead.
            cartItems = cartManager.getFoodItems();

            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    items_count = items_count + Integer.parseInt(cartItems.get(i).quantity);
                    sub_total = sub_total + Float.parseFloat(cartItems.get(i).totalPrice);
                }

                // The slide-up runs only when the bar goes from hidden to shown, so repeated
                // refreshes with a non-empty cart do not replay it.
                if (cartLayout.getVisibility() == View.GONE) {
                    cartLayout.setVisibility(View.VISIBLE);
                    Animation animSlideUp = AnimationUtils.loadAnimation(currentActivity,
                            R.anim.slide_up);
                    cartLayout.startAnimation(animSlideUp);
                }

                if (items_count == 1) {
                    cartItemCountText.setText(items_count + " " + currentActivity.getResources().getString(R.string.item_TXT_slash)
                            + " " + currencySymbol + " " + df.format(sub_total));
                } else {
                    cartItemCountText.setText(items_count + " " + currentActivity.getResources().getString(R.string.items_TXT_slash)
                            + " " + currencySymbol + " " + df.format(sub_total));
                }
            } else {
                // This branch runs whenever the cart is empty, even if the bar is already hidden.
                // The slide-down animation then starts again on the hidden view.
                Animation animSlideDown = AnimationUtils.loadAnimation(currentActivity,
                        R.anim.slide_down);
                cartLayout.setVisibility(View.GONE);
                cartLayout.startAnimation(animSlideDown);
            }
        } catch (NumberFormatException | Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns "1" when the current local clock time lies inside the window, "0" when it does not,
     * and "" when either string fails to parse. Only the time of day is used; the date parts of
     * both strings are ignored.
     */
    public static String isWithinTimeWindow(FoodListActivity foodListActivity, String startTime, String endTime)
    {
        String time_status = "";

        Calendar local_calendar = Calendar.getInstance();
        // Current local wall-clock time. It is converted to milliseconds since local midnight
        // below so it can be compared with the two bounds.
        int HOUR = local_calendar.get(Calendar.HOUR_OF_DAY);
        int MIN = local_calendar.get(Calendar.MINUTE);
        int SEC = local_calendar.get(Calendar.SECOND);

        // Get local time offset (zone and daylight saving) in milliseconds
        int offset = local_calendar.get(Calendar.ZONE_OFFSET) + local_calendar.get(Calendar.DST_OFFSET);
        // Truncates the offset to whole minutes. For example, UTC+1 gives 3600000 / 60000 = 60,
        // and 60 * 60 * 1000 = 3600000 again.
        long clientOffsetInMilliseconds = (offset/60000) * 60 * 1000;

        // Get current time
        long current_time = ((HOUR * 60 * 60) * 1000) + (MIN * 60 * 1000) + SEC * 1000;

        try {
            SimpleDateFormat sdf;

            // Convert start time to milliseconds
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date start_date = null;

            start_date = sdf.parse(startTime);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(start_date);
            // The local offset is added to the parsed instant. With a +1 hour offset, a start
            // string of "…T08:00:00.000Z" reads as 09:00 on the local clock below.
            long startingTime = calendar1.getTimeInMillis() + clientOffsetInMilliseconds;
            Date startDate = new Date();
            startDate.setTime(startingTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            int sec = cal.get(Calendar.SECOND);
            // The start bound as milliseconds since midnight, built the same way as current_time
            // so the two can be compared.
            long delivery_start_time_millis = ((hour * 60 * 60) * 1000) + (min * 60 * 1000) + sec * 1000;

            // Convert end time to milliseconds
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date end_date = null;

            end_date = sdf.parse(endTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(end_date);
            long endingTime = calendar2.getTimeInMillis() + clientOffsetInMilliseconds;

            Date endDate = new Date();
            endDate.setTime(endingTime);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(endDate);
            int hour2 = cal2.get(Calendar.HOUR_OF_DAY);
            int min2 = cal2.get(Calendar.MINUTE);
            int sec2 = cal2.get(Calendar.SECOND);

            // The end bound, built the same way, so all three values fall between 0 and 86399000.
            long delivery_end_time_millis = ((hour2 * 60 * 60) * 1000) + (min2 * 60 * 1000) + sec2 * 1000;

            // Only the time of day is compared, and both bounds are exclusive, so the current time
            // must fall strictly between start and end on the clock. A window whose end time of
            // day is earlier than its start is taken to span midnight.
            if ((delivery_start_time_millis < current_time && delivery_end_time_millis > current_time)
                    || (delivery_end_time_millis < delivery_start_time_millis
                    && (delivery_start_time_millis < current_time || delivery_end_time_millis > current_time)))
            {
                // Worked case: a start of 22:00 (79200000), an end of 02:00 (7200000) and a time
                // of 23:00 (82800000). The end is before the start and the start is before the
                // current time, so the result is "1". Equal start and end always give "0".
                time_status = "1";
            }
            else time_status = "0";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a ParseException time_status is still "", and loadFoodList stores that value as the
        // item's availability.
        return time_status;
    }

    /**
     * Stops the loading shimmer, then shows foods in the list view and hides the grid. Each call
     * builds a fresh adapter and stores it in the static normalAdapter, so refreshCartViews can
     * later notify it of cart changes.
     */
    public static void showNormalFoodList(FoodListActivity foodListActivity, ArrayList<CartFoodItem> foodItems)
    {

        foodListActivity.placeholderLayout.stopShimmer();
        foodListActivity.placeholderLayout.setVisibility(View.GONE);
        // With no items the list is hidden; the static adapter is not replaced.
        if (foodItems.size() > 0)
        {
            foodListActivity.foodListView.setVisibility(View.VISIBLE);
            foodListActivity.recommendedGridView.setVisibility(View.GONE);

            // The store name, image and time from the intent and the current currency symbol are
            // handed to the adapter along with the items.
            normalAdapter = new NormalFoodAdapter(foodListActivity, foodItems,
                    foodListActivity.restaurantId, foodListActivity.previousStoreName, foodListActivity.storeImage, foodListActivity.storeTime, currencySymbol);

            foodListActivity.foodListView.setAdapter(normalAdapter);
        }
        else
        {
            foodListActivity.foodListView.setVisibility(View.GONE);
        }
    }

    /**
     * The grid counterpart of showNormalFoodList. It shows the grid, hides the list, and stores
     * the new adapter in the static recommendedAdapter.
     */
    public static void showRecommendedFoodList(FoodListActivity foodListActivity, ArrayList<CartFoodItem> foodItems)
    {

        foodListActivity.placeholderLayout.stopShimmer();
        foodListActivity.placeholderLayout.setVisibility(View.GONE);
        // As with the normal list, an empty list is hidden.
        if (foodItems.size() > 0)
        {
            foodListActivity.recommendedGridView.setVisibility(View.VISIBLE);
            foodListActivity.foodListView.setVisibility(View.GONE);

            recommendedAdapter = new RecommendedFoodAdapter(foodListActivity, foodItems,
                    foodListActivity.restaurantId, foodListActivity.previousStoreName, foodListActivity.storeImage, foodListActivity.storeTime, currencySymbol);

            foodListActivity.recommendedGridView.setAdapter(recommendedAdapter);
            // Called after the adapter is set, on the grid that was just filled.
            foodListActivity.recommendedGridView.setExpanded(true);
        }
        else
        {
            foodListActivity.recommendedGridView.setVisibility(View.GONE);
        }
    }

    /**
     * Get sub category list from API
     */
    public final void loadSubCategories() {
        // Posts the restaurant id, the selected category as "menu_id" and the list type. On
        // success it fills subCategories and then hands them to SubCategoryDelayedLoader after 300
        // ms. With no sub categories, or on failure, it only hides the shimmer.
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("rest_id", restaurantId);
        postParams.put("menu_id", selectedCategoryId);
        postParams.put("type", foodListType);
        Log.e("subCat", postParams.toString());

        requestManager = new ApiRequest(this);
        requestManager.sendRequest(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_SUB_CATEGORIES_URL),
                Request.Method.POST, postParams, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("subCatRes", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.get("status").toString().equalsIgnoreCase("1")) {
                                JSONArray menu = json.getJSONArray("menu");
                                if (menu.length() > 0) {
                                    // The list is cleared only when the new menu has entries. A
                                    // status other than "1" or an empty menu leaves the previous
                                    // entries in place, and the step below posts the loader for
                                    // those entries again.
                                    subCategories.clear();
                                    for (int i = 0; i < menu.length(); i++) {
                                        SubCategory subCategory = new SubCategory();
                                        JSONObject subCur = menu.getJSONObject(i);
                                        subCategory.name = subCur.get("name").toString();
                                        subCategory.id = subCur.get("_id").toString();
                                        subCategories.add(subCategory);
                                    }
                                }
                            }

                            // Show sub categories based on it's size
                            final FoodListActivity activity = FoodListActivity.this;
                            final int delay = 300;
                            // This local name shadows the field but refers to the same list, now
                            // filled from the response.
                            final ArrayList<SubCategory> subCategories = activity.subCategories;
                            subCategoryIndex = 0;

                            try {
                                if (subCategories.size() > 0) {

                                    // The handler is passed to the loader along with the list, so
                                    // the loader can post further steps on it.
                                    final Handler handler = new Handler();
                                    handler.postDelayed(new SubCategoryDelayedLoader(activity, subCategories, handler), delay);

                                } else {
                                    placeholderLayout.stopShimmer();
                                    placeholderLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request hides the shimmer and leaves the sub category list
                        // unchanged.
                        placeholderLayout.stopShimmer();
                        placeholderLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Method to update cart layout partially
     */
    public void updateCartText() {
        // Rebuilds the bar text using the same sum and format as refreshCartViews, but never
        // shows, hides or animates the bar. With an empty cart the text is left as it was. A
        // quantity or price that fails to parse is not caught here.
        float sub_total = 0;
        int items_count = 0;
        DecimalFormat df = new DecimalFormat("0.00");

        ArrayList<CartItem> cartItems;

        cartItems = cartManager.getFoodItems();

        if (cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                items_count = items_count + Integer.parseInt(cartItems.get(i).quantity);
                sub_total = sub_total + Float.parseFloat(cartItems.get(i).totalPrice);
            }

            if (items_count == 1) {
                cartItemCountText.setText(items_count + " " + getResources().getString(R.string.item_TXT_slash)
                        + " " + currencySymbol + " " + df.format(sub_total));
            } else {
                cartItemCountText.setText(items_count + " " + getResources().getString(R.string.items_TXT_slash)
                        + " " + currencySymbol + " " + df.format(sub_total));
            }
        }

    }

    @Override
    public void onClick(View view) {

        // Only the cart bar is handled. Clicks on any other view fall through the switch and do
        // nothing.
        switch (view.getId()) {

            case R.id.cartStateLAY:

                // A logged-in user's cart is posted to the server before the home screen opens. A
                // guest goes to the home screen without any request.
                if (sessionManager.isLoggedIn()) {
                    ArrayList<CartItem> items;

                    items = cartManager.getCartItems();
                    HashMap<String, String> postParams = new HashMap<>();
                    postParams.put("user_id", sessionManager.getUserDetails().userId);
                    postParams.put("restaurant_id", restaurantId);

                    if (items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            // Each cart item i becomes form-style keys. For example, a second item
                            // with two add-ons adds food[1][id], food[1][instruction],
                            // food[1][quantity], food[1][addons][0][_id] and
                            // food[1][addons][1][_id].
                            postParams.put("food[" + i + "][id]", items.get(i).foodId);
                            postParams.put("food[" + i + "][instruction]", items.get(i).instruction);
                            postParams.put("food[" + i + "][quantity]", items.get(i).quantity);
                            // A maxQuantity of zero is not sent. The unit code and name are sent
                            // only together with a non-zero quantityPerUnit.
                            if (items.get(i).maxQuantity != 0) {
                                postParams.put("food[" + i + "][maxQuantity]", "" + items.get(i).maxQuantity);
                            }
                            if (items.get(i).quantityPerUnit != 0) {
                                postParams.put("food[" + i + "][quantityPerUnit]", "" + items.get(i).quantityPerUnit);
                                postParams.put("food[" + i + "][unit][code]", items.get(i).unitCode);
                                postParams.put("food[" + i + "][unit][name]", items.get(i).unitName);
                            }

                            // Add-ons are stored on the item as a JSON array of ids. Null or empty
                            // JSON sends no add-on keys.
                            if (items.get(i).addonsJson != null && !items.get(i).addonsJson.equalsIgnoreCase("")) {
                                ArrayList<String> addOns;
                                addOns = new Gson().fromJson(items.get(i).addonsJson,
                                        new AddonsListType(this).getType());
                                if (addOns.size() > 0) {
                                    for (int j = 0; j < addOns.size(); j++) {
                                        postParams.put("food[" + i + "][addons][" + j + "][_id]", addOns.get(j));
                                    }
                                }
                            }

                            if (items.get(i).basePacksJson != null && !items.get(i).basePacksJson.equalsIgnoreCase("")) {
                                ArrayList<BasePack> basePacks;
                                basePacks = new Gson().fromJson(items.get(i).basePacksJson,
                                        new BasePackListType(this).getType());
                                if (basePacks.size() > 0) {
                                    for (int j = 0; j < basePacks.size(); j++) {
                                        postParams.put("food[" + i + "][base_pack][" + j + "][_id]", basePacks.get(j).id);

                                        // Sub pack ids are added only when the base pack has a
                                        // non-empty subPackName.
                                        if (!basePacks.get(j).subPackName.equalsIgnoreCase("")) {
                                            for (int k = 0; k < basePacks.get(j).subPacks.size(); k++) {
                                                postParams.put("food[" + i + "][base_pack][" + j + "][sub_pack][" + k + "][_id]", basePacks.get(j).subPacks.get(k).id);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // The response goes to AddCartCallback. The lines below run right after the
                    // send, without waiting for that response.
                    requestManager = new ApiRequest(this);
                    requestManager.sendRequest(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_ADD_CART_URL),
                            Request.Method.POST, postParams, new AddCartCallback(this));

                    // Clears the shared price and coupon state to zero values before the home
                    // screen opens the cart.
                    CartPriceState.subTotal = "0.0";
                    CartPriceState.deliveryFee = "0.0";
                    CartPriceState.taxAmount = "0.0";
                    CartPriceState.serviceFee = "0.0";
                    CartPriceState.discountAmount = "0.0";
                    CartPriceState.tipAmount = "0.0";
                    CartPriceState.couponAmount = "0.0";
                    CartPriceState.totalAmount = "0.0";
                    CartPriceState.couponCode = "";
                    CartPriceState.couponId = "";
                    CartPriceState.offerText = "";
                    CartPriceState.note = "";

                    // The open-cart flag is stored in the session before HomeActivity starts. On
                    // this logged-in path, this screen is not finished.
                    sessionManager.setOpenCart(true);
                    startActivity(new Intent(this, HomeActivity.class));

                    overridePendingTransition(R.anim.enter, R.anim.exit);

                } else {
                    // On the guest path, the restaurant details screen and this screen are
                    // finished, so both leave the back stack.
                    if (RestuarantDetailsListScreen.instance != null)
                        RestuarantDetailsListScreen.instance.finish();
                    sessionManager.setOpenCart(true);
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: views are bound and the lists and managers are created
        // before loadFoodList or loadSubCategories runs, because both loaders and their callbacks
        // use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);
        AppUtils.setupUI(getWindow().getDecorView(), this);

        // Set first so the static refreshCartViews works for this instance from now on.
        currentActivity = this;

        ImageView bannerImageView;
        RelativeLayout backButtonLay, imageBackButtonLay;
        RelativeLayout imageHeaderLayout, normalHeaderLayout;
        TextView bannerTitleText;
        AppBarLayout appBarLayout;
        CollapsingToolbarLayout collapsingToolbarLayout;

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        backButtonLay = (RelativeLayout) findViewById(R.id.activity_food_list_LAY_back);
        bannerTitleText = (BoldCustomTextView) findViewById(R.id.activity_food_list_TXT_banner_title);
        imageBackButtonLay = (RelativeLayout) findViewById(R.id.activity_food_list_LAY_image_back);
        imageHeaderLayout = (RelativeLayout) findViewById(R.id.activity_food_list_LAY_image_header);
        normalHeaderLayout = (RelativeLayout) findViewById(R.id.activity_food_list_LAY_normal_header);
        bannerImageView = (ImageView) findViewById(R.id.activity_food_list_IMG_banner);
        newBackImageView = (ImageView) findViewById(R.id.activity_food_IMG_new_back);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        placeholderLayout = findViewById(R.id.product_list_placeholder);


        brandBannerLayout = findViewById(R.id.activity_menu_CoBrand_Image_LAY);
        brandBannerLayout.setVisibility(View.GONE);
        brandImageView = findViewById(R.id.brand_IMG_image_header);

        // Without extras, the ids, names, isChild and foodListType stay null, and categoryImage
        // keeps its "" default.
        if (getIntent().getExtras() != null) {
            restaurantId = getIntent().getExtras().getString("store_id");
            selectedCategoryId = getIntent().getExtras().getString("selected_cat_id");
            isChild = getIntent().getExtras().getString("ischild");
            categoryName = getIntent().getExtras().getString("categoryname");
            previousStoreName = getIntent().getExtras().getString("previous_store_name");
            scheduleOrder = getIntent().getBooleanExtra("schedule_order", false);
            storeImage = getIntent().getExtras().getString("store_image");
            storeTime = getIntent().getExtras().getString("store_time");
            categoryImage = getIntent().getExtras().getString("cat_image");

            // Identify food list type, it is recommended or normal food list
            // Value will be differ based on category name assigned, if it
            // is recommended, then name will be Recommended for default.
            // But it may changes according to translation
            if (categoryName.equalsIgnoreCase("Recommended")) {
                // This exact string is sent as the "type" parameter. The check is case-insensitive
                // but needs the literal name "Recommended".
                foodListType = "recomended";
            } else {
                foodListType = "normal";
            }
        }

        // With no category image the app bar starts collapsed. Both branches show the image header
        // and set the same title.
        if (categoryImage.equalsIgnoreCase("")) {
            appBarLayout.setExpanded(false);
            imageHeaderLayout.setVisibility(View.VISIBLE);
            normalHeaderLayout.setVisibility(View.GONE);
            bannerTitleText.setText(categoryName);
            collapsingToolbarLayout.setTitle(categoryName);
        } else {
            imageHeaderLayout.setVisibility(View.VISIBLE);
            normalHeaderLayout.setVisibility(View.GONE);
            bannerTitleText.setText(categoryName);
            collapsingToolbarLayout.setTitle(categoryName);

            RequestCreator requestCreator = Picasso.get().load(categoryImage);
            requestCreator.centerCrop();
            // Picasso resizes the image to 500 by 220 and crops it to that box, showing a grey
            // placeholder while loading and a no-image drawable on error.
            requestCreator.resize(500,220);
            requestCreator.placeholder(currentActivity.getResources().getDrawable(R.drawable.bg_grey2_round_corner, currentActivity.getTheme()));
            requestCreator.error(currentActivity.getResources().getDrawable(R.drawable.icon_no_image, currentActivity.getTheme()));
            requestCreator.into(bannerImageView, null);
        }

        imageBackButtonLay.setOnClickListener(new ImageBackClickListener(this));
        backButtonLay.setOnClickListener(new BackClickListener(this));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));


        // The shimmer runs until a show method, a failure callback, a JSON error or an empty sub
        // category result hides it.
        placeholderLayout.startShimmer();
        placeholderLayout.setVisibility(View.VISIBLE);

        // These lists must exist before a load starts, since the callbacks clear and fill them in
        // place.
        subCategories = new ArrayList<>();
        foodItems = new ArrayList<>();
        // Initialize session manager
        sessionManager = new SessionManager(this);
        // Initialize cart manager
        cartManager = new CartManager(this);
        // initialze network connection checker
        connectivityChecker = new NetworkChecker(this);

        submenuListView = (ExpandableHeightListView) findViewById(R.id.activity_food_list_LV_submenu);
        submenuRefresh = (MaterialRefreshLayout) findViewById(R.id.activity_food_list_LAY_submenu_refresh);
        // The static bar and its text are rebound to this instance's views, which is what
        // refreshCartViews will update.
        cartLayout = (RelativeLayout) findViewById(R.id.cartStateLAY);
        cartLayout.setOnClickListener(this);
        cartItemCountText = (CustomTextView) findViewById(R.id.cartStateItemNum);
        foodListView = (DynamicHeightListview) findViewById(R.id.activity_food_list_LV_food);
        recommendedGridView = (ExpandableHeightGridView) findViewById(R.id.activity_food_list_LV_recommended_food);
        recommendedRefresh = (MaterialRefreshLayout) findViewById(R.id.activity_food_list_LAY_recommended_foods);
        foodRefresh = (MaterialRefreshLayout) findViewById(R.id.activity_food_list_LAY_refresh_foods);
        emptyText = (CustomTextView) findViewById(R.id.activity_food_list_TXT_empty);

        // The session's schedule-order flag is cleared only when it is set and the intent's
        // schedule_order extra is also true.
        if(sessionManager.isScheduleOrder() && scheduleOrder)
        {
            sessionManager.setScheduleOrder(false);
        }
        // Method to refresh list
        try {
            submenuRefresh.setMaterialRefreshListener(new SubMenuRefreshListener(this));
            recommendedRefresh.setMaterialRefreshListener(new RecommendedRefreshListener(this));
            foodRefresh.setMaterialRefreshListener(new FoodRefreshListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When offline, only a toast is shown. No request is sent and the shimmer keeps running.
        if (connectivityChecker.isConnected()) {
            if (isChild.equalsIgnoreCase("no")) {
                foodListView.setVisibility(View.VISIBLE);
                submenuListView.setVisibility(View.GONE);
                loadFoodList();
            } else {
                // Based on selected category, get sub category list
                // from server.If it is 'no', get recommended and normal
                // food list
                foodListView.setVisibility(View.GONE);
                submenuListView.setVisibility(View.VISIBLE);
                loadSubCategories();
            }
        } else {
            Toast.makeText(currentActivity, "" +
                    getResources().getString(R.string.nointernet_text), Toast.LENGTH_SHORT).show();
        }

        cartLayout.setOnClickListener(this);

        // The bar is first updated 200 ms after creation, from the cart stored by CartManager.
        new Handler().postDelayed(this::updateCartBar, 200);

        // Event tracking
        HashMap<String, String> eventClickData = new HashMap<>();
        // The AddItem event is sent every time this screen is created, with the session's user id
        // and the store id. A guest (the cart bar's not-logged-in path) has no session user: sent
        // as null.
        eventClickData.put("userId", sessionManager.getUser() == null ? null : sessionManager.getUser().getUserId());
        eventClickData.put("restaurantId", restaurantId);
        // Sent under the event name "AddItem" with the user and store ids in the map built above.
        AppUtils.trackEvent("AddItem", "EVENT_TOKEN", eventClickData);
    }

    public void updateCartBar() {
        // Instance version of refreshCartViews: the same totals, bar animations and text, but
        // without notifying any adapters and without catching parse errors.
        float sub_total = 0;
        int items_count = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        ArrayList<CartItem> cartItems;

        // For example, one item with quantity "1" and total "7" shows the singular label and
        // "7.00".
        cartItems = cartManager.getFoodItems();

        if (cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                items_count = items_count + Integer.parseInt(cartItems.get(i).quantity);
                sub_total = sub_total + Float.parseFloat(cartItems.get(i).totalPrice);
            }

            if (cartLayout.getVisibility() == View.GONE) {
                cartLayout.setVisibility(View.VISIBLE);
                Animation animSlideUp = AnimationUtils.loadAnimation(this,
                        R.anim.slide_up);
                cartLayout.startAnimation(animSlideUp);
            }

            if (items_count == 1) {
                cartItemCountText.setText(items_count + " " + getResources().getString(R.string.item_TXT_slash) + " " +
                        currencySymbol + " " + df.format(sub_total));
            } else {
                cartItemCountText.setText(items_count + " " + getResources().getString(R.string.items_TXT_slash) + " " +
                        currencySymbol + " " + df.format(sub_total));
            }

        } else {
            Animation animSlideDown = AnimationUtils.loadAnimation(FoodListActivity.this,
                    R.anim.slide_down);
            cartLayout.setVisibility(View.GONE);
            cartLayout.startAnimation(animSlideDown);
        }
    }


    /**
     * To load Food list from server
     */
    public final void loadFoodList() {
        // Requests the category's foods with the device's UTC offset, parses each food into a
        // CartFoodItem, shows the first banner if any, then fills the list or grid by
        // foodListType.
        Calendar calendar = Calendar.getInstance();
        int localoffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);

        long longOffset = Long.valueOf(localoffset);
        // Whole minutes in milliseconds, sent as text. For example, UTC+2 is sent as "7200000".
        long clientOffsetInMilliseconds = (longOffset/60000) * 60 * 1000;
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("rest_id", restaurantId);
        postParams.put("cat_id", selectedCategoryId);
        postParams.put("type", foodListType);
        postParams.put("client_offset",""+clientOffsetInMilliseconds);

        Log.d("foodBody", postParams.toString());
        requestManager = new ApiRequest(this);
        requestManager.sendRequest(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_FOOD_LIST_URL),
                Request.Method.POST, postParams, new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d("productsList", response);
                            JSONObject json = new JSONObject(response);
                            // Cleared before the status check, so a response with a status other
                            // than "1" shows an empty list.
                            foodItems.clear();
                            if (json.get("status").toString().equalsIgnoreCase("1")) {
                                // Get currency symbol
                                currencySymbol = json.get("currency_symbol").toString();
                                sessionManager.setCurrencySymbol(currencySymbol);

                                // Save food items to array
                                JSONArray jsonArray = json.getJSONArray("food");
                                if (jsonArray.length() > 0) {
                                    // Old items were cleared above, so an empty array shows none.
                                    foodItems.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Get json value
                                        JSONObject foodCur = jsonArray.getJSONObject(i);
                                        CartFoodItem foodItem = new CartFoodItem();
                                        foodItem.foodId = foodCur.get("food_id").toString();
                                        foodItem.foodName = foodCur.get("food_name").toString();
                                        foodItem.price = foodCur.get("price").toString();
                                        // Starts as available. The availability fields below can
                                        // set it to "0", or to the result of the time window
                                        // check.
                                        foodItem.available = "1";
                                        // A missing or null unit leaves empty code and name, which
                                        // is what the cart post sends with a non-zero
                                        // quantityPerUnit.
                                        if (foodCur.has("unit")) {
                                            if (!JSONObject.NULL.equals(foodCur.opt("unit"))) {
                                                JSONObject unit = foodCur.getJSONObject("unit");
                                                foodItem.unitCode = unit.get("code").toString().isEmpty() ? "" : unit.get("code").toString();
                                                foodItem.unitName = unit.get("name").toString().isEmpty() ? "" : unit.get("name").toString();
                                            } else {
                                                foodItem.unitCode = "";
                                                foodItem.unitName = "";
                                            }
                                        } else {
                                            foodItem.unitCode = "";
                                            foodItem.unitName = "";
                                        }

                                        if (foodCur.has("gallery_food")) {


                                            if (!JSONObject.NULL.equals(foodCur.opt("gallery_food"))) {


                                                JSONArray gallery_food = foodCur.getJSONArray("gallery_food");
                                                foodItem.galleryImages = new ArrayList<>();

                                                for (int k = 0; k < gallery_food.length(); k++) {

                                                    JSONObject path = gallery_food.getJSONObject(k);

                                                    // Each gallery path loses its first "./" and is
                                                    // joined to the image base URL. For example,
                                                    // "./uploads/a.jpg" becomes the base URL plus
                                                    // "uploads/a.jpg".
                                                    String url = path.get("path").toString().replaceFirst("./","");
                                                    String final_url = getResources().getString(R.string.BASE_URL_IMAGES)+url;
                                                    Log.i("GalleryURL", ""+final_url);
                                                    foodItem.galleryImages.add(final_url);

                                                }

                                                // The main image is appended last, as given, without
                                                // the base URL prefix.
                                                foodItem.galleryImages.add(foodCur.get("image").toString());
                                            }
                                        }

                                        // quantityPerUnit and maxQuantity are set only when
                                        // present and not JSON null; otherwise they keep
                                        // CartFoodItem's defaults. onClick skips them when they
                                        // are zero.
                                        if (foodCur.has("quantityPerUnit")) {
                                            if (!JSONObject.NULL.equals(foodCur.opt("quantityPerUnit")))
                                                foodItem.quantityPerUnit = foodCur.getInt("quantityPerUnit");
                                        }

                                        if (foodCur.has("maxQuantity")) {
                                            if (!JSONObject.NULL.equals(foodCur.opt("maxQuantity")))
                                                foodItem.maxQuantity = foodCur.getInt("maxQuantity");
                                        }

                                        if (foodCur.get("food_availability").toString().equalsIgnoreCase("0")) {
                                            // Set food not available
                                            foodItem.available = "0";
                                        }

                                        // Availability "1" with a food_time status of "1" takes
                                        // "1", "0" or "" from the time window. A missing or
                                        // malformed food_time is caught here and leaves the item
                                        // available.
                                        if (foodCur.get("food_availability").toString().equalsIgnoreCase("1")) {
                                            try {
                                                JSONObject foodAvail = foodCur.getJSONObject("food_time");

                                                if (foodAvail.get("status").toString().equalsIgnoreCase("1")) {

                                                    String time_status;

                                                    time_status = isWithinTimeWindow(FoodListActivity.this, foodAvail.get("from_time").toString(), foodAvail.get("to_time").toString());

                                                    foodItem.available = time_status;

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        foodItem.offer = foodCur.get("offer").toString();
                                        if (foodCur.get("offer").toString()
                                                .equalsIgnoreCase("yes")) {
                                            foodItem.offerPercent = foodCur.get("offer_percent").toString();
                                        } else {
                                            foodItem.offerPercent = "0";
                                        }

                                        foodItem.description = foodCur.get("description").toString();
                                        foodItem.image = foodCur.get("image").toString();
                                        foodItem.more = foodCur.get("more").toString();

                                        // opt returns null only for a missing key, so a missing
                                        // maxAddons or minAddons becomes "0".
                                        if (foodCur.opt("maxAddons") != null) {
                                            foodItem.maxAddons = foodCur.get("maxAddons").toString();
                                        } else {
                                            foodItem.maxAddons = "0";
                                        }

                                        if (foodCur.opt("minAddons") != null) {
                                            foodItem.minAddons = foodCur.get("minAddons").toString();
                                        } else {
                                            foodItem.minAddons = "0";
                                        }

                                        foodItems.add(foodItem);
                                    }
                                }
                                // Every banner is parsed, but only the first is shown, in the
                                // brand header. Its url, which may be null when absent, is handed
                                // to the click listener.
                                if (json.has("banners")) {
                                    JSONArray array = json.getJSONArray("banners");
                                    if (array.length() > 0) {
                                        ArrayList<BannerItem> bannerItems;
                                        bannerItems = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject bannerJson = array.getJSONObject(i);
                                            BannerItem bannerItem = new BannerItem();
                                            bannerItem.status = bannerJson.getInt("status");
                                            bannerItem.id = bannerJson.get("_id").toString();

                                            if (bannerJson.has("url")) {
                                                bannerItem.url = bannerJson.get("url").toString();
                                            }

                                            bannerItem.position = bannerJson.get("position").toString();
                                            bannerItem.imageUrl = bannerJson.get("imageurl").toString();

                                            bannerItems.add(bannerItem);
                                        }

                                        //  Placeholder image when it is loading
                                        Resources res = getResources();
                                        Drawable placeHolder = res.getDrawable(R.drawable.icon_no_image, getTheme());
                                        String banner_campaign_urls = bannerItems.get(0).url;

                                        // The banner image URL is the image base URL joined with
                                        // the banner's imageurl.
                                        RequestCreator requestCreator = Picasso.get().load(getString(R.string.BASE_URL_IMAGES)+bannerItems.get(0).imageUrl);

                                        requestCreator.placeholder(FoodListActivity.this.getResources().getDrawable(R.drawable.bg_grey2_round_corner, FoodListActivity.this.getTheme()));
                                        requestCreator.fit();

                                        requestCreator.centerCrop();

                                        requestCreator.error(placeHolder);
                                        requestCreator.into(brandImageView, null);
                                        brandBannerLayout.setVisibility(View.VISIBLE);
                                        brandBannerLayout.setOnClickListener(new BannerClickListener(banner_campaign_urls));

                                    }
                                }


                            } else {
                                // A status other than "1" shows the server errors and an empty list.
                                AppUtils.showAlert(FoodListActivity.this, json.get("errors").toString());
                            }
                            // Show food in seperate adapter based food list type
                            if (foodListType.equalsIgnoreCase("normal")) {
                                showNormalFoodList(FoodListActivity.this, foodItems);
                            } else {
                                showRecommendedFoodList(FoodListActivity.this, foodItems);
                            }
                        } catch (JSONException e) {
                            // A parse error hides the shimmer without showing any list. foodItems
                            // may then hold the items parsed before the error.
                            e.printStackTrace();
                            placeholderLayout.stopShimmer();
                            placeholderLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed request only hides the shimmer, and the previous list stays as
                        // it was.
                        placeholderLayout.stopShimmer();
                        placeholderLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // An older instance destroyed after a newer one has started must not clear the newer one's
        // static views. The check on currentActivity guards this case.
        if (currentActivity == this) {
            currentActivity = null;
            cartLayout = null;
            cartItemCountText = null;
        }
        super.onDestroy();
    }

}
