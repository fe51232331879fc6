/*
 * Shows the foods of one restaurant category in a grid and keeps a cart summary bar in step with
 * the stored cart. onCreate reads the store and category from the intent extras and wires the back
 * button, pull-to-refresh and cart bar. When the device is online and the "ischild" extra is "no",
 * it calls loadFoodList, which posts the query and turns the JSON reply into CartFoodItem rows for
 * a RecommendedFoodAdapter. The static fields let updateCartView run without an instance,
 * recomputing count and total from CartManager. Tapping the cart bar posts the whole cart to the
 * add-cart endpoint, or sends a guest to HomeActivity with login required.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.food.core.activities.recommendedgrid.AddCartCallback;
import app.food.core.activities.recommendedgrid.AddonsTypeToken;
import app.food.core.activities.recommendedgrid.BackClickListener;
import app.food.client.screens.login.BasePackTypeToken;
import app.food.core.activities.recommendedgrid.DelayedLoadTask;
import app.food.core.activities.recommendedgrid.RefreshListener;
import shared.client.core.adapters.RecommendedFoodAdapter;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.base.BaseActivity2;
import app.food.client.models.BasePack;
import app.food.client.models.CartFoodItem;
import app.food.client.models.CartItem;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;
import app.food.client.utils.AppUtils;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.network.ApiRequest.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but onClick only reacts to the cart bar, the one view registered
 * with this.
 */
public class RecommendedGridActivity extends BaseActivity2 implements ActivityCallback, View.OnClickListener {

    public RelativeLayout backLayout;
    public MaterialRefreshLayout refreshLayout;
    public TextView titleText;
    public String restaurantId = "";
    public String categoryId = "";
    public String previousStoreName = "";
    /**
     * Controls whether loadFoodList shows its loading dialog; only the value "normal" (any case)
     * does, and no code shown here changes it.
     */
    public String loadMode = "normal";
    public String isChild = "";
    public String categoryName = "";
    public GridView foodGrid;
    /**
     * These statics are shared by every instance and read by the static updateCartView.
     * cartManager and userSession are replaced on each onCreate but are not cleared in onDestroy.
     */
    public static CartManager cartManager;
    public static SessionManager userSession;
    public ApiRequest httpRequest;
    public LoadingDialog progressDialog;
    public ArrayList<CartFoodItem> foodList = null;
    public static RecommendedFoodAdapter foodAdapter;
    public NetworkChecker connectionChecker;
    public static RelativeLayout cartLayout;
    public static CustomTextView cartCountText;
    /**
     * Each onCreate and onResume overwrites this and the other static views, so they point at the
     * most recently shown screen. They are cleared when that screen is destroyed.
     */
    public static Activity currentActivity;
    /**
     * Sent as the "type" parameter: "recomended" when the category name is "Recommended" in any
     * case, otherwise "normal". It stays "" when the intent has no extras.
     */
    public String foodType = "";
    public String storeImage = "";
    public String storeTime = "";

    /**
     * Filled from the server reply in loadFoodList and read by updateCartView when it formats the
     * cart total.
     */
    public static String currencySymbol = "";

    /**
     * Without extras, isChild stays "", so the first load is skipped and only the delayed task and
     * refresh listener remain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receommended_list);
        AppUtils.setupUI(getWindow().getDecorView(), RecommendedGridActivity.this);
        currentActivity = RecommendedGridActivity.this;
        if (getIntent().getExtras() != null) {
            restaurantId = getIntent().getExtras().getString("store_id");
            categoryId = getIntent().getExtras().getString("selected_cat_id");
            isChild = getIntent().getExtras().getString("ischild");
            categoryName = getIntent().getExtras().getString("categoryname");
            previousStoreName = getIntent().getExtras().getString("previous_store_name");
            storeImage = getIntent().getExtras().getString("store_image");
            storeTime = getIntent().getExtras().getString("store_time");
            if (categoryName.equalsIgnoreCase("Recommended")) {
                foodType = "recomended";
            } else {
                foodType = "normal";
            }
        }
        backLayout = (RelativeLayout) findViewById(R.id.activity_food_list_LAY_back);
        titleText = (TextView) findViewById(R.id.activity_food_list_TXT_title);
        titleText.setText(categoryName);
        backLayout.setOnClickListener(new BackClickListener(RecommendedGridActivity.this));
        foodList = new ArrayList<>();
        foodList = new ArrayList<>();
        userSession = new SessionManager(RecommendedGridActivity.this);
        cartManager = new CartManager(RecommendedGridActivity.this);
        connectionChecker = new NetworkChecker(RecommendedGridActivity.this);
        cartLayout = (RelativeLayout) findViewById(R.id.cartStateLAY);
        cartCountText = (CustomTextView) findViewById(R.id.cartStateItemNum);
        CustomTextView cartTitleText = (CustomTextView) findViewById(R.id.cartStateTitle);
        foodGrid = (GridView) findViewById(R.id.activity_food_list_LV_recommended_food);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.activity_food_list_LAY_recommended_foods);
        try {
            // A failure while attaching the refresh listener is printed and ignored, so the screen
            // still opens without pull-to-refresh.
            refreshLayout.setMaterialRefreshListener(new RefreshListener(RecommendedGridActivity.this));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (connectionChecker.isConnected()) {
            // The list is fetched here only for a category whose "ischild" extra is "no"; any
            // other value leaves the grid with no adapter.
            if(isChild.equalsIgnoreCase("no")) {
                loadFoodList();
            }
        }
        cartLayout.setOnClickListener(this);
        int SPLASH_TIME_OUT = 100;
        // The Handler is created on the main thread in onCreate, so the task runs there about 100
        // ms later, after the first layout pass has been queued.
        new Handler().postDelayed(new DelayedLoadTask(RecommendedGridActivity.this), SPLASH_TIME_OUT);
    }

    /**
     * Re-points the shared static views at this screen, so cart changes made elsewhere update the
     * bar of whichever grid is in front. foodAdapter is null here until loadFoodList has set an
     * adapter on the grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentActivity = RecommendedGridActivity.this;
        cartLayout = (RelativeLayout) findViewById(R.id.cartStateLAY);
        cartCountText = (CustomTextView) findViewById(R.id.cartStateItemNum);
        foodAdapter = (RecommendedFoodAdapter) foodGrid.getAdapter();
    }

    /**
     * Clears the statics only if this instance is still the current one, so destroying an older
     * screen cannot wipe the references of a newer screen opened on top of it.
     */
    @Override
    public void onDestroy() {
        if (currentActivity == RecommendedGridActivity.this) {
            currentActivity = null;
            cartLayout = null;
            cartCountText = null;
            foodAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Each call makes its own dialog, so only the success and failure callbacks of the same call
     * can dismiss it. The reply replaces foodList in place and, when non-empty, a new adapter is
     * built over it.
     */
    public final void loadFoodList() {
        LoadingDialog loadingDialog = new LoadingDialog(RecommendedGridActivity.this);
        if ((loadMode.equalsIgnoreCase("normal")) && (!loadingDialog.isShowing())) {
            loadingDialog.show();
        }
        Calendar cal = Calendar.getInstance();
        // Local time zone offset in minutes, including daylight saving time
        long timeOffset = (cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET)) / (60 * 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("rest_id", restaurantId);
        params.put("cat_id", categoryId);
        params.put("type", foodType);
        params.put("client_offset", timeOffset+"");
        httpRequest = new ApiRequest(RecommendedGridActivity.this);
        httpRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_FOOD_LIST_URL),
                Request.Method.POST, params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("food", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The list is emptied before the status check, so an error reply also
                            // leaves it empty and the grid is hidden below.
                            foodList.clear();
                            if (jsonObject.get("status").toString().equalsIgnoreCase("1")) {
                                // Stored in the static field and in the session, so updateCartView
                                // and later screens use the currency of the last successful load.
                                currencySymbol = jsonObject.get("currency_symbol").toString();
                                userSession.setCurrencySymbol(currencySymbol);
                                JSONArray jsonArray = jsonObject.getJSONArray("food");
                                // An empty food array leaves foodList empty.
                                if (jsonArray.length() > 0) {
                                    foodList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        CartFoodItem foodItem = new CartFoodItem();
                                        foodItem.foodId = jsonObject1.get("food_id").toString();
                                        foodItem.foodName = jsonObject1.get("food_name").toString();
                                        foodItem.price = jsonObject1.get("price").toString();
                                        // Availability defaults to "1". A flag of "0" forces "0".
                                        // A flag of "1" with a food_time status of "1" defers to
                                        // isWithinTimeWindow, which can also give "" on a parse
                                        // error. Any other flag keeps "1".
                                        foodItem.available = "1";
                                        if(jsonObject1.get("food_availability").toString().equalsIgnoreCase("0")){
                                            foodItem.available = "0";
                                        }else if(jsonObject1.get("food_availability").toString().equalsIgnoreCase("1")){
                                            JSONObject timingObject = jsonObject1.getJSONObject("food_time");
                                            if(timingObject.get("status").toString().equalsIgnoreCase("1")){
                                                foodItem.available = isWithinTimeWindow(RecommendedGridActivity.this, timingObject.get("from_time").toString(), timingObject.get("to_time").toString());
                                            }
                                        }
                                        foodItem.offer = jsonObject1.get("offer").toString();
                                        // offerPercent is read only when offer is "yes"; otherwise
                                        // it is set to "0", so the adapter always gets a
                                        // number-like string.
                                        if (jsonObject1.get("offer").toString().equalsIgnoreCase("yes")) {
                                            foodItem.offerPercent = jsonObject1.get("offer_percent").toString();
                                        } else {
                                            foodItem.offerPercent = "0";
                                        }
                                        foodItem.description = jsonObject1.get("description").toString();
                                        foodItem.image = jsonObject1.get("image").toString();
                                        foodItem.more = jsonObject1.get("more").toString();
                                        foodList.add(foodItem);
                                    }
                                }
                            } else {
                                AppUtils.showMessage(RecommendedGridActivity.this, jsonObject.get("errors").toString());
                            }

                            // The grid is made visible and given a new adapter only when items
                            // exist. Otherwise it is hidden.
                            if (foodList.size() > 0) {
                                foodGrid.setVisibility(View.VISIBLE);
                                foodAdapter = new RecommendedFoodAdapter(
                                        RecommendedGridActivity.this,
                                        foodList,
                                        restaurantId,
                                        previousStoreName,
                                        storeImage,
                                        storeTime,
                                        currencySymbol);
                                foodGrid.setAdapter(foodAdapter);
                            } else {
                                foodGrid.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * A guest is never sent to the add-cart endpoint. The cart is posted only when userSession
     * reports a login.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cartStateLAY) {
            if (userSession.isLoggedIn()) {
                ArrayList<CartItem> cartList = cartManager.getCartItems();
                // Kept in a field, unlike the local dialog in loadFoodList. Nothing in this method
                // dismisses it.
                progressDialog = new LoadingDialog(RecommendedGridActivity.this);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", userSession.getUserId());
                params.put("restaurant_id", restaurantId);
                // With an empty cart, only user_id and restaurant_id are sent.
                if (cartList.size() > 0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        // Keys use bracketed indexes, one group per cart line. For example, the
                        // second line's first addon becomes "food[1][addons][0][_id]", and its
                        // first base pack's second sub pack becomes
                        // "food[1][base_pack][0][sub_pack][1][_id]".
                        params.put("food[" + i + "][id]", cartList.get(i).foodId);
                        params.put("food[" + i + "][instruction]", cartList.get(i).instruction);
                        params.put("food[" + i + "][quantity]", cartList.get(i).quantity);
                        // addonsJson holds a JSON list of addon id strings. A null or empty value
                        // adds no addon keys for that line.
                        if (cartList.get(i).addonsJson != null && !cartList.get(i).addonsJson.equalsIgnoreCase("")) {
                            Type listType = new AddonsTypeToken(RecommendedGridActivity.this).getType();
                            ArrayList<String> offerHashMap = new Gson().fromJson(cartList.get(i).addonsJson, listType);
                            if (offerHashMap.size() > 0) {
                                for (int j = 0; j < offerHashMap.size(); j++) {
                                    params.put("food[" + i + "][addons][" + j + "][_id]", offerHashMap.get(j));
                                }
                            }
                        }
                        if (cartList.get(i).basePacksJson != null && !cartList.get(i).basePacksJson.equalsIgnoreCase("")) {
                            Type listType = new BasePackTypeToken(RecommendedGridActivity.this).getType();
                            ArrayList<BasePack> offerHashMap = new Gson().fromJson(cartList.get(i).basePacksJson, listType);
                            if (offerHashMap.size() > 0) {
                                for (int j = 0; j < offerHashMap.size(); j++) {
                                    params.put("food[" + i + "][base_pack][" + j + "][_id]", offerHashMap.get(j).id);
                                    // Sub pack ids are sent only when the base pack has a
                                    // non-empty subPackName; otherwise just the base pack id goes
                                    // out.
                                    if (!offerHashMap.get(j).subPackName.equalsIgnoreCase("")) {
                                        for (int k = 0; k < offerHashMap.get(j).subPacks.size(); k++) {
                                            params.put("food[" + i + "][base_pack][" + j + "][sub_pack][" + k + "][_id]", offerHashMap.get(j).subPacks.get(k).id);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                httpRequest = new ApiRequest(RecommendedGridActivity.this);
                httpRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_ADD_CART_URL),
                        Request.Method.POST, params, new AddCartCallback(RecommendedGridActivity.this));
            } else {
                // The details screen is closed first, so after login the user does not return to a
                // stale details page beneath HomeActivity.
                if (RestuarantDetailsListScreen.instance != null)
                    RestuarantDetailsListScreen.instance.finish();
                userSession.setLoginRequired(true);
                startActivity(new Intent(RecommendedGridActivity.this, HomeActivity.class));
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }
    }

    /**
     * Safe to call from any screen at any time. It does nothing once no grid is current, and uses
     * the statics set by the latest onCreate or onResume.
     */
    public static void updateCartView() {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setMinimumFractionDigits(2);
        if (currentActivity == null) {
            return;
        }
        try {
            if (foodAdapter != null) {
                foodAdapter.notifyDataSetChanged();
            }
            Float price = 0.0f;
            // Quantity and totalPrice are stored as strings. For example, lines with quantity "2",
            // total "10.5" and quantity "1", total "4" give itemCount 3 and price 14.5, shown as
            // "3 <items text> <symbol> 14.50".
            ArrayList<CartItem> cartItems = cartManager.getCartItems();
            int itemCount = 0;
            if (cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    itemCount = itemCount + Integer.parseInt(cartItems.get(i).quantity);
                    price = price + Float.parseFloat(cartItems.get(i).totalPrice);
                }
                // The slide-up plays only when the bar is hidden, so repeated updates with a
                // non-empty cart just change the text.
                if (cartLayout.getVisibility() == View.GONE) {
                    cartLayout.setVisibility(View.VISIBLE);
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_up);
                    cartLayout.startAnimation(slideUpAnimation);
                }
                // The singular text is used only for exactly one unit in total, not one cart line.
                if (itemCount == 1) {
                    cartCountText.setText(itemCount + " " + currentActivity.getResources().getString(R.string.item_TXT_slash) + " " + currencySymbol + " " + df.format(price));
                } else {
                    cartCountText.setText(itemCount + " " + currentActivity.getResources().getString(R.string.items_TXT_slash) + " " + currencySymbol + " " + df.format(price));
                }
            } else {
                // An empty cart always hides the bar and plays the slide-down, even when it was
                // already hidden.
                Animation slideDownAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.slide_down);
                cartLayout.setVisibility(View.GONE);
                cartLayout.startAnimation(slideDownAnimation);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Returns "1" if the current time of day lies between the shifted from/to times, "0" if not, "" if parsing fails
    public static String isWithinTimeWindow(RecommendedGridActivity activity,String from, String to){
        // Times of day are held as milliseconds since midnight. The pattern's 'Z' is a literal, so
        // "from" and "to" are read in the device zone, shifted by the device offset, and then read
        // back as local hours. For example, at UTC+1 a "from" time of 09:00 becomes 10:00, or
        // 36000000 ms.
        String available = "1";
        Calendar cal = Calendar.getInstance();
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);
        // The device's UTC offset converted to milliseconds. For example, at UTC+1 without
        // daylight saving, 3600000 / 60000 = 60, and 60 * 60 * 1000 = 3600000. Integer
        // division drops any part of a minute.
        long timeOffset = (cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET)) / 60000 * 60 * 1000;
        // This is now as milliseconds since local midnight. For example, 14:30:15 gives 52215000.
        long startInMillis = (hours*60*60*1000)+(minutes*60*1000)+(seconds*1000);
        try {
            SimpleDateFormat formatter6=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date date=formatter6.parse(from);
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(date);
            long timeadd = calendar.getTimeInMillis();
            // This moves the parsed instant forward by the local offset before the time of day is
            // read from it. The "to" value gets the same shift below.
            timeadd = timeadd+timeOffset;
            Date calDate=new Date();
            calDate.setTime(timeadd);
            Calendar updatedCalendar=Calendar.getInstance();
            updatedCalendar.setTime(calDate);
            int hour = updatedCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = updatedCalendar.get(Calendar.MINUTE);
            int second = updatedCalendar.get(Calendar.SECOND);
            long fromTime = (hour*60*60*1000)+(minute*60*1000)+(second*1000);
            SimpleDateFormat formatter7=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date date2=formatter7.parse(to);
            Calendar calendar2=Calendar.getInstance();
            calendar2.setTime(date2);
            long timeadd2 = calendar2.getTimeInMillis();
            timeadd2 = timeadd2+timeOffset;
            Date calDate2=new Date();
            calDate2.setTime(timeadd2);
            Calendar updatedCalendar2=Calendar.getInstance();
            updatedCalendar2.setTime(calDate2);
            int hour2 = updatedCalendar2.get(Calendar.HOUR_OF_DAY);
            int minute2 = updatedCalendar2.get(Calendar.MINUTE);
            int second2 = updatedCalendar2.get(Calendar.SECOND);
            long endTime = (hour2*60*60*1000)+(minute2*60*1000)+(second2*1000);
            // Both bounds are strict, so a current time equal to either end gives "0". A window
            // whose end falls earlier in the day than its start wraps past midnight.
            if((fromTime<=endTime) ? ((fromTime<startInMillis)&&(endTime>startInMillis)) : ((fromTime<startInMillis)||(endTime>startInMillis))){

            }else{
                available="0";
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // A bad "to" string also lands here after "from" parsed, so the whole check gives ""
            // rather than a partial answer.
            available = "";
        }
        return available;
    }
}
