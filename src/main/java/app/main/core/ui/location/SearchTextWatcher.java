/*
 * Drives the place search of GoogleLocationActivity and keeps all its state in that activity's
 * fields. Each text change, and the keyboard's search key, calls search, which posts the trimmed
 * text to the place search endpoint; the reply fills placeNames, placeAddresses and a new
 * AddressSaver holding the positions. searchInProgress, searchPending and pendingText make
 * searches run one after another: done clears the running flag and, if text arrived in the
 * meantime, searches the latest of it.
 */
package app.main.core.ui.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.food.client.helpers.NetworkChecker;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.main.core.adapters.AddressSaver;

/**
 * Searches the places as the user types. One search runs at a time: text typed meanwhile is kept
 * (pendingText) and searched when the running one ends.
 */
public class SearchTextWatcher implements TextWatcher {
    private final GoogleLocationActivity activity;

    public SearchTextWatcher(GoogleLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so text of only spaces counts as empty and clears the results.
        search(activity, s.toString().trim());
    }

    /** Asks the server for the places matching the text and lists them (nothing for empty text). */
    static void search(final GoogleLocationActivity activity, final String text) {
        // While a search runs, only the newest text is kept. Typing "pa", "par" and "pari" during
        // one request leaves pendingText as "pari", and done then makes one follow-up search.
        if (activity.searchInProgress) {
            activity.pendingText = text;
            activity.searchPending = true;
            return;
        }
        // lastQuery is set even for empty text, so show then hides the no-results text.
        activity.lastQuery = text;
        if (text.isEmpty()) {
            // Empty text clears the list without a request and without touching the progress bar.
            show(activity, new JSONArray());
            return;
        }
        if (activity.connectivityChecker == null) {
            activity.connectivityChecker = new NetworkChecker(activity);
        }
        // When offline, the alert shows and the old results stay. searchInProgress is still false,
        // so the next keystroke tries again.
        if (!activity.connectivityChecker.isConnected()) {
            activity.alertLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.alertLayout.setVisibility(View.GONE);
        // The flag is set before the request so that text typed while it runs goes to pendingText.
        activity.searchInProgress = true;
        activity.progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("query", text);
        activity.apiRequest = new ApiRequest(activity);
        activity.apiRequest.sendRequest(activity.getString(R.string.BASE_URL) + activity.getString(R.string.PLACE_SEARCH_URL), Request.Method.POST, params,
                new ApiRequest.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONArray places = new JSONArray();
                        try {
                            JSONObject reply = new JSONObject(response);
                            if (reply.get("status").toString().equals("1")) {
                                places = reply.getJSONArray("places");
                            }
                        } catch (JSONException e) {
                            // A malformed reply is logged and shows as no results.
                            Log.e("place_search", "bad reply", e);
                        }
                        // show runs before done, so a pending search starts only after these
                        // results are listed.
                        show(activity, places);
                        done(activity);
                    }

                    @Override
                    public void onError() {
                        // A failed request keeps the previous results but still clears the running
                        // flag; otherwise every later search would only be queued.
                        done(activity);
                    }
                });
    }

    private static void done(GoogleLocationActivity activity) {
        activity.searchInProgress = false;
        activity.progressBar.setVisibility(View.GONE);
        if (activity.searchPending) {
            activity.searchPending = false;
            // The follow-up goes through search again, so it can queue newer text of its own; an
            // empty pending text just clears the list.
            search(activity, activity.pendingText);
        }
    }

    private static void show(GoogleLocationActivity activity, JSONArray places) {
        activity.placeNames.clear();
        activity.placeAddresses.clear();
        // positions is built in the same loop as the two lists, so index i of each refers to the
        // same place, as AddressSaver and the tap handler expect.
        double[][] positions = new double[places.length()][];
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            activity.placeNames.add(place.optString("name"));
            activity.placeAddresses.add(place.optString("address"));
            positions[i] = new double[]{place.optDouble("lat"), place.optDouble("lng")};
        }
        // A new adapter is built each time, because positions is final in AddressSaver.
        activity.addressSaver = new AddressSaver(activity, positions);
        activity.placesListView.setAdapter(activity.addressSaver);
        // The no-results text shows only for a non-empty query that returned zero places. For
        // example, "zzz" with an empty places array shows it, while empty text never does.
        activity.emptyText.setVisibility(places.length() == 0 && !activity.lastQuery.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
