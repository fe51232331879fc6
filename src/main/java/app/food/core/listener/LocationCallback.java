package app.food.core.listener;

import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/** Run on the main thread when a position was found: loads the home tab for it. */
public class LocationCallback implements Runnable {
    private final ServicesSectionsFragment fragment;

    public LocationCallback(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
