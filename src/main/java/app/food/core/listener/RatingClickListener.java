package app.food.core.listener;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/**
 * Tap on the pending-rating banner: opens the details of the delivered order awaiting a rating
 * (named by class name: that screen is not in the build yet).
 */
public class RatingClickListener implements View.OnClickListener {
    static final String ORDER_DETAIL = "com.lantevex.yassirfoodclient.activities.OrderDetailActivity";

    private final ServicesSectionsFragment fragment;

    public RatingClickListener(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(fragment.requireContext(), ORDER_DETAIL);
        intent.putExtra("selected_orderid", fragment.orderId);
        // started only once the screen is declared, so a tap before then does not crash the app
        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
