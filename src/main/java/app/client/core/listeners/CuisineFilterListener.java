/*
 * Turns the cuisine-list reply into the filter screen's items. The reply callback first closes the
 * loading dialog and checks the status. It then rebuilds activity.filterItems from cuisine_list
 * and hands them to FilterActivity.restoreSelection so saved choices are ticked again. A failed
 * request shows the screen's no-internet view instead.
 */
package app.client.core.listeners;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.FilterActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.client.core.models.FilterItem;
import app.food.client.network.ApiRequest;
import app.food.client.utils.AppUtils;

/**
 * Reply of the cuisine filter list: the cuisines served near the place become the screen's items,
 * and the saved choices are ticked again (FilterActivity.restoreSelection).
 */
public class CuisineFilterListener implements ApiRequest.ApiCallback {
    private final FilterActivity activity;

    public CuisineFilterListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before parsing, so the dialog closes on every reply, including refusals and
        // malformed JSON.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            // The status is compared as text, so both a number 1 and a string "1" count as
            // success; a missing status throws JSONException, which is only printed.
            if (!object.get("status").toString().equals("1")) {
                AppUtils.showMessage(activity, object.optString("errors"));
                return;
            }
            JSONArray list = object.getJSONArray("cuisine_list");
            // Cleared before refilling so a reload replaces the list instead of appending
            // duplicates; new items start unticked until restoreSelection runs.
            activity.filterItems.clear();
            for (int i = 0; i < list.length(); i++) {
                FilterItem item = new FilterItem();
                item.id = list.getJSONObject(i).getString("_id");
                item.name = list.getJSONObject(i).getString("name");
                activity.filterItems.add(item);
            }
            FilterActivity.restoreSelection(activity, activity.filterItems);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        AppUtils.toggleNoInternetView(activity, true, R.id.activity_common_LAY_inflate_no_internet_filter);
    }
}
