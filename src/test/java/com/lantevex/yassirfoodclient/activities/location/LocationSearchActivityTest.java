/*
 * Opens the home screen as u1 at a first selected address and taps the home tab's location card.
 * The test then builds the search screen from the intent that tap started. Clicking the first
 * saved address finishes the search and reloads the home tab. The test waits on the tab's fields
 * and then checks the session for the new place. The home controller is torn down after each test.
 */
package com.lantevex.yassirfoodclient.activities.location;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home tab's location card opens the location search; a saved address becomes the delivery place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSearchActivityTest {
    /**
     * The controller is kept so the teardown can take the home screen through the rest of its
     * lifecycle.
     */
    private ActivityController<HomeActivity> home;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void setUp() {
        // The starting latitude differs from the saved address picked later, which lets the wait
        // on the tab's location tell when the reload has happened.
        home = openHome("u1", new SelectedAddress("36.7660", "3.0570", "rue Didouche", "home"), 0);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in that order, the reverse of the way setup brought the
        // screen up.
        home.pause().stop().destroy();
    }

    @Test
    public void pickingASavedAddressReloadsTheHomeTabForIt() throws Exception {
        // The tab is taken as the first fragment in the home screen's manager.
        ServicesSectionsFragment tab = (ServicesSectionsFragment) home.get().getSupportFragmentManager().getFragments().get(0);
        tab.locationCard.performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LocationSearchActivity.class.getName(), next.getComponent().getClassName());

        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, next).setup().get();
        ListView saved = search.addressList;
        // The address list gets its adapter only after the server answers, so its count is read
        // once the adapter exists.
        await(() -> saved.getAdapter() != null);
        // the user's two saved addresses, from the server
        assertEquals(View.VISIBLE, search.savedAddressesLabel.getVisibility());
        assertEquals(2, saved.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, which is then both
        // read and handed to performItemClick.
        View row = saved.getAdapter().getView(0, null, saved);
        assertEquals("Rue Abane Ramdane, Constantine", ((TextView) row.findViewById(R.id.item_address_TXT_line)).getText().toString());

        // Clicks position 0 with id 0, the first of the two saved addresses.
        saved.performItemClick(row, 0, 0);
        assertTrue(search.isFinishing());
        // The wait needs both a non-empty store list and the picked latitude, so the tab must have
        // reloaded for the new place and not just kept its old stores.
        await(() -> tab.stores != null && !tab.stores.isEmpty() && "36.3650".equals(tab.location.latitude));

        // the home tab shows the chosen place and the stores near it (Constantine's, not Algiers')
        assertEquals("Work", tab.currentLocationHint.getText().toString());
        // The search text shows the picked address line, and the session now holds its latitude as
        // well.
        assertEquals("Rue Abane Ramdane, Constantine", tab.searchText.getText().toString());
        assertEquals("36.3650", new SessionManager(search).getSelectedAddress().latitude);
        RecyclerView stores = tab.storeList;
        // The store list is filled asynchronously, and three stores are expected near the picked
        // place.
        await(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 3);
    }
}
