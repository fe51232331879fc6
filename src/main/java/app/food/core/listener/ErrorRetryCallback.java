package app.food.core.listener;

import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/** Asks for the position again after a failed location request. */
public class ErrorRetryCallback implements Runnable {
    private final ServicesSectionsFragment fragment;

    public ErrorRetryCallback(ServicesSectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.locationHelper.requestLocation();
    }
}
