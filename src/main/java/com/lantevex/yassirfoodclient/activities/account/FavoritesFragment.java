/*
 * Loads the user's favorite items from the server and shows them in a list, with a shimmer
 * placeholder while the request runs and an empty layout when nothing comes back. onCreateView
 * binds the views, registers a receiver for the "com.finish.favoritespage" broadcast on the host
 * activity, and then calls loadFavorites. The same receiver calls loadFavorites again each time
 * that broadcast arrives, and onDestroy unregisters it. loadFavorites posts the user id, a
 * location and the device's UTC offset in minutes, and hands this fragment to a
 * FavoritesResponseListener. The static showFavorites and formatTime take the fragment as an
 * argument, so code holding a reference to it can call them.
 */
package com.lantevex.yassirfoodclient.activities.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.food.client.adapters.FavoritesAdapter;
import app.food.client.base.BaseFragment;
import app.food.client.callbacks.FavoriteItemListener;
import app.food.client.data.ActivityCallback;
import app.food.client.helpers.NetworkChecker;
import app.food.client.listeners.account.FavoritesResponseListener;
import app.food.client.models.Favorite;
import app.food.client.models.UserInfo;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lantevex.yassirfoodclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import androidx.fragment.app.FragmentActivity;

public class FavoritesFragment extends BaseFragment implements ActivityCallback, FavoriteItemListener {

    /**
     * Set from requireActivity in onCreateView and used for the receiver, the network checker, the
     * no-internet view and the list adapter.
     */
    public Activity activity;

    public ShimmerFrameLayout placeholder;
    public RecyclerView favoritesList;
    public ConstraintLayout emptyLayout;
    public NetworkChecker networkChecker;
    public FavoritesReceiver receiver;
    public ArrayList<Favorite> favorites;
    public final String weekdays[] = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.activity_favorites, container, false);
        // This runs before activity is reassigned below, so a receiver left from an earlier view
        // is unregistered from the activity it was registered on.
        if (this.receiver != null) {
            this.activity.unregisterReceiver(this.receiver);
        }
        this.receiver = new FavoritesReceiver();
        this.activity = requireActivity();
        IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("com.finish.favoritespage");
        // Registered on the activity rather than the fragment, so it stays active until onDestroy
        // unregisters it.
        this.activity.registerReceiver(this.receiver, theFilter);
        networkChecker = new NetworkChecker(activity);
        placeholder = root.findViewById(R.id.favorites_placeholder);
        favoritesList = root.findViewById(R.id.activity_favorites_LV);
        emptyLayout = root.findViewById(R.id.activity_favorites_LAY_empty);

        // Must come last, because loadFavorites needs networkChecker and the placeholder bound
        // above.
        loadFavorites();
        return root;
    }

    public final void loadFavorites() {
        if (networkChecker.isConnected()) {
            // The host activity must be a FragmentActivity, or this cast throws ClassCastException.
            AppUtils.toggleNoInternetView((FragmentActivity) activity, false, R.id.activity_common_LAY_inflate_no_internet_favorites);
            placeholder.setVisibility(View.VISIBLE);
            placeholder.startShimmer();
            Calendar mCalendar = Calendar.getInstance();
            // Device offset from UTC, daylight saving included
            int mGMTOffset = mCalendar.get(Calendar.ZONE_OFFSET) + mCalendar.get(Calendar.DST_OFFSET);

            // Integer division turns milliseconds into whole minutes: UTC+1 gives 3,600,000 /
            // 60000 = 60, and UTC+5:30 gives 19,800,000 / 60000 = 330.
            long timeOffsetMinutes = (mGMTOffset / 60000);
            HashMap<String, String> body = new HashMap<>();
            // A guest (explore from the welcome screen) has no session user: sent as null, as the
            // home screen's requests do.
            UserInfo user = getSessionManager().getUser();
            body.put("user_id", user == null ? null : user.getUserId());

            // A location the user picked takes priority. Otherwise the tracker's current
            // coordinates are sent, converted to strings.
            if (getSessionManager().getSelectedLocation() != null) {
                body.put("longitude", getSessionManager().getSelectedLocation().longitude);
                body.put("latitude", getSessionManager().getSelectedLocation().latitude);
            } else {
                body.put("longitude", String.valueOf(getLocationTracker().getLongitude()));
                body.put("latitude", String.valueOf(getLocationTracker().getLatitude()));
            }
            // Appending an empty string turns the long into text for the string map.
            body.put("client_offset", timeOffsetMinutes + "");

            Log.i("rest_fav_Body", body.toString());
            ApiRequest mApi = getApiRequest();

            String url = getString(R.string.BASE_URL) + getString(R.string.GET_FAVORITES_URL);

            // The request is asynchronous: the shimmer keeps running until the response path hides
            // it.
            mApi.makeRequest(url , Request.Method.POST, body, new FavoritesResponseListener(this));
        } else { AppUtils.toggleNoInternetView((FragmentActivity) activity, true, R.id.activity_common_LAY_inflate_no_internet_favorites); }
    }

    /**
     * The 'T' and 'Z' are quoted literals, so the zone marker is matched but not applied, and the
     * time is read in the device's default zone. For example, a time part of 14:05:09.123 gives
     * "14:05". If parsing fails, the stack trace is printed and an empty string is returned.
     */
    public static String formatTime(FavoritesFragment favoritesPage, String createdAt) {
        String finalDateTime = "";

        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = null;
        try {
            date = inFormat.parse(createdAt);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The millisecond value passes through unchanged, so finalDate holds the same instant
            // as the parsed date.
            long timestamp = cal.getTimeInMillis();
            Date finalDate = new Date();
            finalDate.setTime(timestamp);
            finalDateTime = new SimpleDateFormat("HH:mm").format(finalDate);
            Log.e("output", finalDateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDateTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on in onCreateView.
        if (this.receiver != null) {
            this.activity.unregisterReceiver(this.receiver);
        }
    }

    /**
     * The shimmer is stopped and hidden in both branches. A non-empty list gets a fresh adapter on
     * each call, with the fragment as its item listener. An empty list swaps the list for the
     * empty layout.
     */
    public static void showFavorites(FavoritesFragment favoritesPage, ArrayList<Favorite> favorites) {
        favoritesPage.placeholder.stopShimmer();
        favoritesPage.placeholder.setVisibility(View.GONE);
        if (favorites.size() > 0) {
            favoritesPage.emptyLayout.setVisibility(View.GONE);
            favoritesPage.favoritesList.setVisibility(View.VISIBLE);
            FavoritesAdapter adapter = new FavoritesAdapter(favoritesPage.activity, favorites, favoritesPage);
            favoritesPage.favoritesList.setAdapter(adapter);
            favoritesPage.favoritesList.setLayoutManager(new LinearLayoutManager(favoritesPage.activity));
        } else {
            favoritesPage.emptyLayout.setVisibility(View.VISIBLE);
            favoritesPage.favoritesList.setVisibility(View.GONE);
        }
    }

    /**
     * An inner, non-static class, so it can reach this fragment's loadFavorites.
     */
    public class FavoritesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, and the filter registers only this one action.
            if (intent.getAction().equalsIgnoreCase("com.finish.favoritespage")) {
                loadFavorites();
            }
        }
    }
}
