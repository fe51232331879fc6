package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.HomeActivity;

/** Bottom bar of the home screen: a tap on the cart tab selects tab 3. */
public class CartTabListener implements View.OnClickListener {
    private final HomeActivity activity;

    public CartTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(3);
    }
}
