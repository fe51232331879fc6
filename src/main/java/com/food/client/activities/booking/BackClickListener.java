package com.food.client.activities.booking;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

/** The menu's back arrow: leaves as the back key does. */
public class BackClickListener implements View.OnClickListener {
    private final RestuarantDetailsListScreen activity;

    public BackClickListener(RestuarantDetailsListScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
