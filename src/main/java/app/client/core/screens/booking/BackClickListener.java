package app.client.core.screens.booking;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.OrderStatusActivity;

/** The status screen's back arrow: the same as the back key. */
public class BackClickListener implements View.OnClickListener {
    private final OrderStatusActivity activity;

    public BackClickListener(OrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
