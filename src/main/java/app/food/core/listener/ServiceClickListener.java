package app.food.core.listener;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/**
 * Tap on the delivery-place card of the home tab: opens the location search screen.
 */
public class ServiceClickListener implements View.OnClickListener {
    private final ServicesSectionsFragment fragment;

    public ServiceClickListener(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.requireContext(), LocationSearchActivity.class));
    }
}
