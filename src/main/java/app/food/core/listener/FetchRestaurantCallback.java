package app.food.core.listener;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.food.client.network.ApiRequest;

import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/**
 * Reply of the stores-near-the-address request: with status "1" the stores of rest_list are
 * parsed and shown; any other reply shows the empty store list.
 */
public class FetchRestaurantCallback implements ApiRequest.ApiCallback {
    private final ServicesSectionsFragment fragment;

    public FetchRestaurantCallback(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.get("status").toString().equalsIgnoreCase("1") && object.has("rest_list")) {
                fragment.stores = fragment.parseRestaurants(object.getJSONArray("rest_list"));
            }
        } catch (JSONException e) {
            Log.e("AllStores", "bad reply", e);
        }
        fragment.showStores(fragment.stores);
    }

    @Override
    public void onError() {
        fragment.showStores(fragment.stores);
    }
}
