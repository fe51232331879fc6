/*
 * Builds the onboarding activity on its own and checks that each of its two pages shows its own
 * drawable.
 */
package com.lantevex.yassirfoodclient.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The onboarding pages, as a menu reply without the user's currency opens them. */
@RunWith(RobolectricTestRunner.class)
public class WalkThroughActivityTest extends TestSupport.SharedServer {
    @Test
    public void eachPageShowsItsImage() {
        WalkThroughActivity walkThrough = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        for (int page = 0; page < 2; page++) {
            // Without smooth scrolling the pager moves to the page at once, before its child is
            // read.
            walkThrough.viewPager.setCurrentItem(page, false);
            // The page's view is taken by child index, which matches the page while the pager's
            // children stay in page order.
            ViewGroup shown = (ViewGroup) walkThrough.viewPager.getChildAt(page);
            ImageView image = (ImageView) shown.getChildAt(0);
            // Robolectric's drawable shadow records the resource id the image was created from,
            // compared here with the first or second onboarding image.
            assertEquals(page == 0 ? R.drawable.onboarding_page_1 : R.drawable.onboarding_page_2,
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}
