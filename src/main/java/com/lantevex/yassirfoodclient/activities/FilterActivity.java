/*
 * Lets the user pick cuisine filters and hands the selection back by broadcast. onCreate wires the
 * back, retry, filter and apply buttons and calls loadCuisineFilters, which posts a latitude and
 * longitude and passes the reply to CuisineFilterListener. restoreSelection binds a non-empty
 * filter list to filterAdapter and re-ticks entries that match the JSON saved under the
 * "selectedFilter" preference. In onRippleComplete the filter button asks for confirmation when
 * any item is selected, and apply serialises the adapter's items, saves them and broadcasts them
 * with the "com.finish.filterpage" action before finishing. filterAdapter stays null until
 * restoreSelection binds a list, and both buttons check for that first.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.client.core.listeners.CuisineFilterListener;
import app.client.core.listeners.FilterBackClickListener;
import app.client.core.listeners.FilterDialogNoListener;
import app.client.core.listeners.FilterDialogYesListener;
import app.client.core.listeners.FilterItemClickListener;
import app.client.core.listeners.FilterTypeToken;
import app.client.core.listeners.RetryClickListener;
import app.client.core.adapters.FilterAdapter;
import app.food.client.utils.AppUtils;
import app.food.core.location.LocationHelper;
import app.food.client.base.BaseActivity2;
import app.client.core.models.FilterItem;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.helpers.NetworkChecker;

import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.RippleView;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterActivity extends BaseActivity2 implements RippleView.OnRippleCompleteListener {

    public static final int INITIAL_STATE = 0;

    // LISTS
    public ArrayList<FilterItem> filterItems = null;
    /**
     * Set from the saved JSON in restoreSelection; stays null when nothing was saved.
     */
    public ArrayList<FilterItem> selectedFilters = null;

    // NETWORK CHECK
    public NetworkChecker networkChecker;

    // VARIABLES
    public LoadingDialog progressDialog;
    /**
     * Reset to false on every apply press and set again only if some item is selected.
     */
    public boolean hasSelection = false;
    public ApiRequest apiRequest;

    // SESSION
    public SessionManager preferences;

    // ADAPTER
    public FilterAdapter filterAdapter;

    // WIDGETS
    public RelativeLayout backLayout;
    public ListView filterList;
    public RippleView filterButton, applyButton, retryButton;

    public FilterActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        AppUtils.setupEdgeToEdge(getWindow().getDecorView(), this);

        backLayout = (RelativeLayout) findViewById(R.id.activity_filter_LAY_back);
        backLayout.setOnClickListener(new FilterBackClickListener(this));

        preferences = new SessionManager(this);

        filterItems = new ArrayList<>();

        networkChecker = new NetworkChecker(this);

        filterList = findViewById(R.id.activity_filter_LV_filter);
        filterButton = findViewById(R.id.activity_filter_RV_filter);
        applyButton = findViewById(R.id.activity_filter_RV_apply);

        LinearLayout noInternetInflate = (LinearLayout) findViewById(R.id.activity_main_FRG_no_internet_connection);
        // The retry button sits inside the included no-internet layout, so it is looked up from
        // that container.
        retryButton = (RippleView) noInternetInflate.findViewById(R.id.layout_inflate_no_internet_RV_taptry);

        // A failure while attaching listeners is only logged; the filter load below still runs.
        try {
            retryButton.setOnRippleCompleteListener(new RetryClickListener(this));

            filterButton.setOnRippleCompleteListener(this);
            applyButton.setOnRippleCompleteListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadCuisineFilters();
    }

    @Override
    public void onRippleComplete(RippleView view) {
        // Both ripple buttons report here and are told apart by view id.
        switch (view.getId()) {
            case R.id.activity_filter_RV_filter:
                if (filterAdapter != null) {
                    // The inner break leaves the loop at the first selected item, so one press
                    // shows at most one dialog and none when nothing is selected.
                    if (filterItems.size() > 0) {
                        for (int i = 0; i < filterItems.size(); i++) {
                            if (filterItems.get(i).selected) {
                                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                                dialogBuilder.title(getResources().getString(R.string.filter_activity_TXT_confirmation));
                                dialogBuilder.titleColor(getResources().getColor(R.color.darkcolor_1));
                                dialogBuilder.content(getResources().getString(R.string.filter_activity_TXT_confirmation_alert));
                                dialogBuilder.positiveText(getResources().getString(R.string.yes_TXT_title));
                                dialogBuilder.negativeColor(getResources().getColor(R.color.darkcolor_1));
                                dialogBuilder.negativeText(getResources().getString(R.string.no_TXT_title));
                                dialogBuilder.positiveColor(getResources().getColor(R.color.red_color));
                                // Yes and No are handled by separate listeners, each given this
                                // activity.
                                dialogBuilder.onPositive(new FilterDialogYesListener(this));
                                dialogBuilder.onNegative(new FilterDialogNoListener(this));
                                dialogBuilder.show();
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.activity_filter_RV_apply:

                hasSelection = false;
                if (filterAdapter == null) {
                    AppUtils.showToast(this, getResources().getString(R.string.error_select_filter_type));
                    break;
                }
                // This local hides the field of the same name, so the apply branch works on the
                // adapter's list.
                ArrayList<FilterItem> filterItems = filterAdapter.items;
                String filterString = "";
                // An empty list is saved as "" rather than "[]", which restoreSelection treats as
                // nothing saved.
                if (filterItems.size() > 0) {
                    filterString = new Gson().toJson(filterItems);
                }
                // The key is cleared and committed before saveSelectedFilter writes the new value.
                preferences.editor.putString("selectedFilter", "");
                preferences.editor.commit();
                preferences.saveSelectedFilter(filterString);
                for (int i = 0; i < filterItems.size(); i++) {
                    if (filterItems.get(i).selected) {
                        hasSelection = true;
                    }
                }

                // The JSON is saved even when nothing is selected; only the broadcast and finish
                // need at least one selection.
                if (!hasSelection) {
                    AppUtils.showToast(this, getResources().getString(R.string.error_select_filter_type));
                } else {
                    Intent filterIntent = new Intent();
                    filterIntent.setAction("com.finish.filterpage");
                    // The receiver gets the same JSON that was just saved, under "SELECTEDINFO".
                    filterIntent.putExtra("SELECTEDINFO", filterString);
                    filterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(filterIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Requests the cuisine filters near the user; with no connection it only shows the no-internet
     * view and sends nothing.
     */
    public final void loadCuisineFilters() {

        if (networkChecker.isConnected()) {
            AppUtils.showNoInternetView(this, false, R.id.activity_common_LAY_inflate_no_internet_filter);
            if (!(progressDialog = new LoadingDialog(this)).isShowing()) {
                progressDialog.show();
            }
            HashMap<String, String> request = new HashMap<String, String>();
            // A saved location takes priority; each coordinate is sent as text via "" + double, so
            // 36.75 becomes "36.75".
            if (preferences.getSavedLocation() != null) {
                request.put("latitude", "" + preferences.getSavedLocation().latitude);
                request.put("longitude", "" + preferences.getSavedLocation().longitude);
            } else {
                // Without a saved location, LocationHelper must already hold a current location,
                // since currentLocation is read directly.
                request.put("latitude", "" + LocationHelper.getInstance().currentLocation.getLatitude());
                request.put("longitude", "" + LocationHelper.getInstance().currentLocation.getLongitude());
            }
            apiRequest = new ApiRequest(this);
            apiRequest.sendRequest(
                    getString(R.string.BASE_URL) + getString(R.string.GET_CUISINE_FILTER_LIST), Request.Method.POST, request, new CuisineFilterListener(this));
        } else {
            AppUtils.showNoInternetView(this, true, R.id.activity_common_LAY_inflate_no_internet_filter);
        }
    }




    /**
     * Binds cuisineFilters to the list and item-click listener, then re-applies a saved selection;
     * with an empty list nothing is bound and filterAdapter stays null.
     */
    public static void restoreSelection(FilterActivity filterActivity, ArrayList<FilterItem> cuisineFilters) {
        String selectedFilterJson = "";
        if (cuisineFilters.size() > 0) {
            filterActivity.filterAdapter = new FilterAdapter(filterActivity, cuisineFilters);
            filterActivity.filterList.setAdapter(filterActivity.filterAdapter);
            filterActivity.filterList.setOnItemClickListener(new FilterItemClickListener(filterActivity, cuisineFilters));
            String selectedFilterString;
            try {
                // A failure reading the preference counts as nothing saved.
                selectedFilterString = filterActivity.preferences.prefs.getString("selectedFilter", "");
            } catch (Exception e) {
                e.printStackTrace();
                selectedFilterString = "";
            }
            if (!selectedFilterString.equalsIgnoreCase("")) {
                filterActivity.selectedFilters = new ArrayList<>();
                Gson gson = new Gson();
                try {
                    selectedFilterJson = filterActivity.preferences.prefs.getString("selectedFilter", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // FilterTypeToken supplies the generic list type Gson needs to rebuild FilterItem
                // objects from the saved JSON.
                filterActivity.selectedFilters = gson.fromJson(selectedFilterJson,
                        new FilterTypeToken(filterActivity).getType());

                // For each index i, any saved entry that is selected and whose id matches
                // filterItems entry i, ignoring case, marks that entry selected; saved [{id "a",
                // selected}, {id "b", not selected}] ticks only "a".
                for (int i = 0; i < cuisineFilters.size(); i++) {
                    for (int j = 0; j < filterActivity.selectedFilters.size(); j++) {
                        if (filterActivity.selectedFilters.get(j).selected) {
                            if (filterActivity.filterItems.get(i).id.equalsIgnoreCase(filterActivity.selectedFilters.get(j).id)) {
                                filterActivity.filterItems.get(i).selected = true;
                            }
                        }
                    }

                }
                // Redraws the rows so the restored ticks show.
                filterActivity.filterAdapter.notifyDataSetChanged();
            }
        }
    }
}
