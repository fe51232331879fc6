package com.food.client.activities.booking;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

/** The restaurant's banner: opens the page it links to, if it links to one. */
public class BrandClickListener implements View.OnClickListener {
    private final RestuarantDetailsListScreen activity;

    public BrandClickListener(RestuarantDetailsListScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.bannerUrl == null || activity.bannerUrl.isEmpty()) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.bannerUrl)));
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link; ignore the tap.
        }
    }
}
