package app.main.core.listeners;

import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.fragment.HomeFragment;

/** "Tap to try again" of the store list's no-internet view. */
public class RetryRippleListener implements RippleView.OnRippleCompleteListener {
    private final HomeFragment fragment;

    public RetryRippleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        fragment.refreshRestaurants();
    }
}
