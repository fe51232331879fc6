package app.client.core.listeners;

import com.lantevex.yassirfoodclient.RippleView;
import com.lantevex.yassirfoodclient.activities.FilterActivity;

/** "Tap to try again" of the cuisine filter's no-internet view: loads the cuisines again. */
public class RetryClickListener implements RippleView.OnRippleCompleteListener {
    private final FilterActivity activity;

    public RetryClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        activity.loadCuisineFilters();
    }
}
