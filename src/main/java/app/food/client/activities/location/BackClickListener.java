package app.food.client.activities.location;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

/** Back arrow of the save-delivery screen: leaves it without saving. */
public class BackClickListener implements View.OnClickListener {
    private final SaveDeliveryActivity activity;

    public BackClickListener(SaveDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
