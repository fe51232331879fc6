/*
 * Drives the home screen's favourites tab under Robolectric against the test server rule. Before
 * each test, openHome signs in "u2" with a selected address. The test then clicks the tab, finds
 * the favourites fragment and waits for its list. It lays the list out so its first row exists,
 * checks that row, and clicks it to check which store screen it starts. The controller from setUp
 * is taken through the rest of its lifecycle after each test.
 */
package com.lantevex.yassirfoodclient.activities.account;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.food.client.models.SelectedAddress;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The favourites tab of the home screen lists the stores the user marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesFragmentTest {
    /**
     * Set afresh before each test and shared by setUp, the test and tearDown, so each test gets
     * its own home screen.
     */
    private ActivityController<HomeActivity> controller;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void setUp() {
        controller = openHome("u2", new SelectedAddress("35.6970", "-0.6330", "rue Larbi Ben M'hidi", "home"), 0);
    }

    @After
    public void tearDown() {
        // Runs the remaining lifecycle steps so this home screen is destroyed before the next test
        // opens another.
        controller.pause().stop().destroy();
    }

    @Test
    public void favouriteTabListsTheMarkedStoreAndOpensIt() throws Exception {
        HomeActivity home = controller.get();
        home.findViewById(R.id.activity_main_home_LAY_favorite).performClick();
        // Runs the main looper's pending work so the tab change takes effect before the fragment
        // manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last FavoritesFragment it meets; its result is copied into favourites
        // because found is reassigned and so cannot be captured by the lambda below.
        FavoritesFragment found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoritesFragment) found = (FavoritesFragment) f;
        }
        FavoritesFragment favourites = found;
        // Waits until the list has an adapter before its rows are counted.
        await(() -> favourites.favoritesList.getAdapter() != null);
        assertEquals(1, favourites.favoritesList.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout, so it is measured 1080 wide
        // exactly and at most 1920 high, then laid out. Without this,
        // findViewHolderForAdapterPosition(0) below would return null.
        favourites.favoritesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        favourites.favoritesList.layout(0, 0, 1080, favourites.favoritesList.getMeasuredHeight());
        View row = favourites.favoritesList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Burger Oran", ((TextView) row.findViewById(R.id.item_store_TXT_name)).getText().toString());
        // With one favourite listed, the empty-state layout stays hidden.
        assertEquals(View.GONE, favourites.emptyLayout.getVisibility());

        row.performClick();
        // Robolectric records the started intent instead of opening the store screen, so the test
        // reads its target and its store_id extra.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RestuarantDetailsListScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("r3", next.getStringExtra("store_id"));
    }
}
