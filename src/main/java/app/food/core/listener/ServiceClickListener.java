package app.food.core.listener;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/**
 * Tap on the delivery-place card of the home tab: opens the location search screen (named by
 * class name: that screen is not in the build yet).
 */
public class ServiceClickListener implements View.OnClickListener {
    static final String LOCATION_SEARCH = "com.lantevex.yassirfoodclient.activities.location.LocationSearchActivity";

    private final ServicesSectionsFragment fragment;

    public ServiceClickListener(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(fragment.requireContext(), LOCATION_SEARCH);
        // started only once the screen is declared, so a tap before then does not crash the app
        if (intent.resolveActivity(fragment.requireContext().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }
}
