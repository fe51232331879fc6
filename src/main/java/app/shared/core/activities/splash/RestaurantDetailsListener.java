/*
 * Parses the store-details reply into the Restaurant it was given, then opens that store's screen
 * and finishes the splash. Any status other than "1", or a missing required field, falls back
 * through onError to DelayedStartRunnable, which opens home or the welcome screen. The Restaurant
 * is filled in place, so fields set before a parse failure stay on it, but it is not opened.
 */
package app.shared.core.activities.splash;

import android.os.Handler;
import android.util.Log;

import app.food.client.network.ApiRequest;
import app.shared.core.models.Cobrand;
import app.shared.core.models.Restaurant;

import com.lantevex.yassirfoodclient.activities.login.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply to the deep-linked store's details: fills the store and opens it, a dark store
 * (store_type "dark_store") in the dark store's screen, any other in the restaurant's menu. A
 * refused or failed request opens the screen a plain start would.
 */
public class RestaurantDetailsListener implements ApiRequest.ApiCallback {
    /**
     * Compared ignoring case, so "Dark_Store" counts as a dark store too.
     */
    public static final String DARK_STORE = "dark_store";

    private final SplashActivity activity;
    private final Restaurant restaurant;

    public RestaurantDetailsListener(SplashActivity activity, Restaurant restaurant) {
        this.activity = activity;
        this.restaurant = restaurant;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // optString gives "" for a missing status, so an absent status is handled like a
            // refusal.
            if (!"1".equals(reply.optString("status"))) {
                Log.e(activity.logTag, "store not found: " + reply.optString("errors"));
                onError();
                return;
            }
            // Only restaurant, _id and restaurantname are required: getJSONObject and getString
            // throw JSONException when they are missing, which ends in onError. The other fields
            // fall back to "" or false.
            JSONObject store = reply.getJSONObject("restaurant");
            restaurant.id = store.getString("_id");
            restaurant.name = store.getString("restaurantname");
            restaurant.storeType = store.optString("store_type", "");
            restaurant.rating = store.optString("rating", "");
            restaurant.imageUrl = store.optString("image_url", "");
            restaurant.storeTime = store.optString("store_time", "");
            restaurant.closeTime = store.optString("close_time", "");
            restaurant.scheduleOrder = store.optBoolean("schedule_order");
            restaurant.isOpen = store.optBoolean("is_open");
            restaurant.address = store.optString("address", "");
            JSONObject info = store.optJSONObject("store_info");
            if (info != null) {
                restaurant.storeInfo = new Restaurant.StoreInfo();
                restaurant.storeInfo.name = info.optString("name", "");
                restaurant.storeInfo.image = info.optString("image", "");
            }
            // The list is replaced, not appended to, so earlier cobrands never remain. A missing
            // cobrands array leaves the list empty.
            restaurant.cobrands = new ArrayList<>();
            JSONArray cobrands = store.optJSONArray("cobrands");
            for (int i = 0; cobrands != null && i < cobrands.length(); i++) {
                JSONObject item = cobrands.getJSONObject(i);
                Cobrand cobrand = new Cobrand();
                // An explicit JSON null keeps citation null; optString alone would give the text
                // "null".
                cobrand.citation = item.isNull("citation") ? null : item.optString("citation");
                cobrand.stickers = new ArrayList<>();
                JSONArray stickers = item.optJSONArray("stickers");
                for (int j = 0; stickers != null && j < stickers.length(); j++) {
                    Cobrand.Sticker sticker = new Cobrand.Sticker();
                    // Each sticker must be an object with a url; otherwise the whole reply fails
                    // into onError.
                    sticker.url = stickers.getJSONObject(j).getString("url");
                    cobrand.stickers.add(sticker);
                }
                restaurant.cobrands.add(cobrand);
            }
        } catch (JSONException e) {
            Log.e(activity.logTag, "store details", e);
            onError();
            return;
        }
        if (DARK_STORE.equalsIgnoreCase(restaurant.storeType)) {
            SplashActivity.openDarkStore(activity, restaurant);
        } else {
            SplashActivity.openRestaurantDetails(activity, restaurant);
        }
        // Reached only after a successful parse. The error paths return before this line and leave
        // the splash to DelayedStartRunnable.
        activity.finish();
    }

    @Override
    public void onError() {
        // Posted rather than run directly. DelayedStartRunnable does nothing if the splash is
        // already finishing.
        new Handler().post(new DelayedStartRunnable(activity));
    }
}
