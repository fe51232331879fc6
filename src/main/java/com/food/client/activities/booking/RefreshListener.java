/*
 * Reloads the restaurant menu on a pull-down by calling the activity's connection check and load,
 * then stops the refresh indicator as soon as that call returns.
 */
package com.food.client.activities.booking;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

/** Pull-down on the menu: loads it again. */
public class RefreshListener extends MaterialRefreshListener {
    private final RestuarantDetailsListScreen activity;

    public RefreshListener(RestuarantDetailsListScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout layout) {
        activity.checkConnectionAndLoad();
        layout.finishRefresh();
    }
}
