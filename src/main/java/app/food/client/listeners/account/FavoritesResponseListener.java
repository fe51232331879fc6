/*
 * Turns the favourites reply into Favorite entries and hands them to the fragment. A failed
 * request hands the fragment an empty list instead.
 */
package app.food.client.listeners.account;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

import app.food.client.models.Favorite;
import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.activities.account.FavoritesFragment;

/**
 * Reply of the favourites request: with status "1" each store of "favorites" becomes a Favorite
 * (closing time of today from its working hours); any other reply shows the empty list.
 */
public class FavoritesResponseListener implements ApiRequest.ApiCallback {
    private final FavoritesFragment fragment;

    public FavoritesResponseListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<Favorite> favorites = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            // Status is compared as text, so numeric 1 and string "1" both match.
            if (object.get("status").toString().equalsIgnoreCase("1")) {
                JSONArray list = object.getJSONArray("favorites");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject store = list.getJSONObject(i);
                    Favorite favorite = new Favorite();
                    favorite.id = store.getString("rest_id");
                    favorite.name = store.getString("rest_name");
                    favorite.rating = store.getString("ratings");
                    favorite.imageUrl = store.getString("image");
                    favorite.storeTime = store.getString("time");
                    favorite.address = store.getString("address");
                    // Date.getDay gives 0 for Sunday through 6 for Saturday, which indexes the
                    // fragment's weekdays array to pick today's entry in working_time_setting; a
                    // store missing that day throws and ends parsing.
                    JSONObject today = store.getJSONObject("working_time_setting")
                            .getJSONObject(fragment.weekdays[new Date().getDay()]);
                    favorite.closeTime = FavoritesFragment.formatTime(fragment, today.getString("end_time"));
                    JSONObject availability = store.getJSONObject("restaurant_availability");
                    favorite.isOpen = availability.getBoolean("isOpen");
                    // optBoolean gives false when the key is missing, unlike getBoolean above,
                    // which throws.
                    favorite.scheduleOrder = availability.optBoolean("accept_schedule_order");
                    favorites.add(favorite);
                }
            }
        } catch (JSONException e) {
            // Stores parsed before a bad one are still shown.
            Log.e("favorites", "bad reply", e);
        }
        FavoritesFragment.showFavorites(fragment, favorites);
    }

    @Override
    public void onError() {
        // A failed request looks the same to the user as having no favourites.
        FavoritesFragment.showFavorites(fragment, new ArrayList<>());
    }
}
