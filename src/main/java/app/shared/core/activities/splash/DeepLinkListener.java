/*
 * Handles a resolved dynamic link on the splash. It reads the store code from the link's
 * restaurantId query parameter and records it on the splash as restaurantId. It then posts a
 * restaurant-details request, and RestaurantDetailsListener turns the reply into the store's
 * screen. Setting restaurantId also makes ContinueRunnable skip its delayed start, so the store
 * screen and the plain next screen do not both open.
 */
package app.shared.core.activities.splash;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.shared.core.models.Restaurant;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.login.SplashActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * A dynamic link resolved to its deep link: when that names a store (restaurantId) the intent's
 * own data did not, the store's details are asked for as for a plain deep link.
 */
public class DeepLinkListener implements OnSuccessListener<PendingDynamicLinkData> {
    private final SplashActivity activity;

    public DeepLinkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData data) {
        Uri link = data == null ? null : data.getLink();
        if (link == null) return;
        String code = link.getQueryParameter("restaurantId");
        Log.d("DeepLink", "dynamic link " + link);
        // Stops early in three cases: the link names no store, a store code is already set on the
        // splash, or the splash is closing. The first code that arrives is the one loaded.
        if (code == null || activity.restaurantId != null || activity.isFinishing()) return;
        activity.restaurantId = code;
        HashMap<String, String> param = new HashMap<>();
        // A signed-out user is sent with an empty user_id; the key is still present.
        param.put("user_id", activity.sessionManager.isLoggedIn() ? activity.sessionManager.getUser().getUserId() : "");
        param.put("unique_code", code);
        activity.apiRequest = new ApiRequest(activity);
        activity.apiRequest.sendRequest(activity.getString(R.string.BASE_URL) + activity.getString(R.string.RESTAURENT_DETAILS)
                        + "?lang=" + Locale.getDefault().getLanguage(),
                Request.Method.POST, param, new RestaurantDetailsListener(activity, new Restaurant()));
    }
}
