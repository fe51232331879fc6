/*
 * Handles the reply to a cart the recommended grid sent. Both onSuccess and onError first close
 * the grid activity's progress dialog, so it goes away whatever the outcome. onError does nothing
 * else.
 */
package app.food.core.activities.recommendedgrid;

import android.content.Intent;

import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the cart sent from the grid: the server's item count goes to the session and home
 * opens on the cart tab; a refusal is shown.
 */
public class AddCartCallback implements ApiRequest.ApiCallback {
    private final RecommendedGridActivity activity;

    public AddCartCallback(RecommendedGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // Only the status "1", in any letter case, counts as accepted; for example,
            // {"status":"1","cart_count":3} stores 3. A missing status or count throws a
            // JSONException, which is caught below, and then nothing is stored or opened.
            if (json.getString("status").equalsIgnoreCase("1")) {
                RecommendedGridActivity.userSession.setCartCount(json.getInt("cart_count"));
                RecommendedGridActivity.userSession.setViewCart(true);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                // optString gives "" rather than throwing when "errors" is absent.
                AppUtils.showMessage(activity, json.optString("errors"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        dismiss();
    }

    private void dismiss() {
        // The check guards against a dialog that is null or already closed when the reply comes
        // in.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
