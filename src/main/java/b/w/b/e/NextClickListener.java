/*
 * Moves the walkthrough's pager one page forward per click, starting from whatever page is
 * current, so swipes and clicks share one position.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.WalkThroughActivity;

/**
 * "Next" of the walkthrough: shows the following page.
 */
public class NextClickListener implements View.OnClickListener {
    private final WalkThroughActivity activity;

    public NextClickListener(WalkThroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
    }
}
