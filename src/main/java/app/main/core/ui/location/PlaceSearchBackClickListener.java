package app.main.core.ui.location;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

import app.food.client.utils.AppUtils;

/** The place search's back arrow: the keyboard goes away and the screen closes. */
public class PlaceSearchBackClickListener implements View.OnClickListener {
    private final GoogleLocationActivity activity;

    public PlaceSearchBackClickListener(GoogleLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
