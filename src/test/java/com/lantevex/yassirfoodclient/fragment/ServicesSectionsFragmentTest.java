/*
 * Opens HomeActivity for user u1 at an address near the seeded stores and checks the home tab,
 * which is fragment 0. The first test waits for the server data and then checks several parts of
 * the tab. These are the service tiles, the first section, the nearby stores, the rating banner
 * and the screen a store tap opens. The second test fills tab.services by hand and calls the
 * static showServicesAndSections directly, bypassing the server. This checks the cap on the number
 * of tiles. The text helper lays out a RecyclerView before reading a row, because view holders
 * exist only for laid-out positions.
 */
package com.lantevex.yassirfoodclient.fragment;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.food.client.models.SelectedAddress;
import app.food.core.model.ServiceItem;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The home tab of a signed-in user whose saved delivery place is near the seeded stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesSectionsFragmentTest {
    private ActivityController<HomeActivity> controller;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void setUp() {
        // Opens home as a fresh task with both flags set, the way a launch that clears the back
        // stack would.
        controller = openHome("u1", new SelectedAddress("36.7660", "3.0570", "rue Didouche", "home"),
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private ServicesSectionsFragment homeTab() {
        return (ServicesSectionsFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Robolectric does not lay out views unprompted. The list is measured 1080 wide and up to
        // 5000 tall and then laid out, so rows within that height get view holders; a row outside
        // it returns a null holder and the lookup throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsServicesSectionsAndStoresNearTheAddressAndOpensAStore() throws Exception {
        ServicesSectionsFragment tab = homeTab();
        // Waits until both the stores and the order for the rating banner have arrived, since
        // either may come last.
        await(() -> tab.stores != null && !tab.stores.isEmpty() && !tab.orderId.isEmpty());

        assertEquals("Home", tab.currentLocationHint.getText().toString());
        assertEquals("Rue Didouche", tab.searchText.getText().toString());
        // both seeded services deliver here; the section lists its stores near the address
        assertEquals(2, tab.serviceList.getAdapter().getItemCount());
        assertEquals("Restaurants", text(tab.serviceList, 0, R.id.item_service_TXT_name));
        assertEquals("Market", text(tab.serviceList, 1, R.id.item_service_TXT_name));
        assertEquals("Popular near you", text(tab.sectionList, 0, R.id.item_section_TXT_title));
        // Oran's store is too far away
        assertEquals(2, tab.storeList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.storesTitle.getVisibility());
        assertEquals("Pizza Roma", text(tab.storeList, 0, R.id.item_store_TXT_name));
        // the delivered, unrated order of the user shows the rating banner
        assertEquals(View.VISIBLE, tab.ratingsParent.getVisibility());
        assertEquals("o1", tab.orderId);
        assertEquals("Yacine", tab.driverName);

        tab.storeList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call after the next
        // click sees only the dark store intent.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RestuarantDetailsListScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("store_id"));
        assertEquals("Pizza Roma", next.getStringExtra("store_name"));
        // the closed dark store that takes scheduled orders opens the dark store screen
        tab.storeList.findViewHolderForAdapterPosition(1).itemView.performClick();
        next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DarkStoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("ID"));
        assertEquals("Market", next.getStringExtra("store_name"));
        assertTrue(next.getBooleanExtra("acceptOrdersWhenClosed", false));
    }

    @Test
    public void atMostEightServiceTilesTheLastOneViewMore() {
        ServicesSectionsFragment tab = homeTab();
        tab.services = new ArrayList<>();
        // Ten services, named "Service 0" to "Service 9", go past the tile cap.
        for (int i = 0; i < 10; i++) tab.services.add(new ServiceItem(0, "s" + i, "n" + i, "Service " + i, ""));
        ServicesSectionsFragment.showServicesAndSections(tab);

        // Of the 10 services, 8 tiles are shown: services 0 to 6, then a "View more" tile at
        // position 7.
        assertEquals(8, tab.serviceList.getAdapter().getItemCount());
        assertEquals("Service 6", text(tab.serviceList, 6, R.id.item_service_TXT_name));
        assertEquals("View more", text(tab.serviceList, 7, R.id.item_service_TXT_name));
        assertEquals("Service 7", tab.services.get(7).displayName);
        // The cap applies only to the tiles shown: services keeps all 10 entries, and entry 7 is
        // still "Service 7".
        assertTrue(tab.services.size() == 10);
    }
}
