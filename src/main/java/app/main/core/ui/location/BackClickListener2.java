package app.main.core.ui.location;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

import app.food.client.utils.AppUtils;

/** The place search's back arrow: the keyboard goes away and the screen closes. */
public class BackClickListener2 implements View.OnClickListener {
    private final GoogleLocationActivity activity;

    public BackClickListener2(GoogleLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
