package app.food.core.listener;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.OrderDetailActivity;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/**
 * Tap on the pending-rating banner: opens the details of the delivered order awaiting a rating.
 */
public class RatingClickListener implements View.OnClickListener {
    private final ServicesSectionsFragment fragment;

    public RatingClickListener(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), OrderDetailActivity.class);
        intent.putExtra("selected_orderid", fragment.orderId);
        fragment.startActivity(intent);
    }
}
