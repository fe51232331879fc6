/*
 * Opens HomeActivity for user u1 with a saved work address and drives the explore tab, which is
 * fragment 1 of the activity's fragment manager. Every test waits for the store list's adapter
 * first, since the list is loaded from the stub server. The filters are exercised three ways. The
 * filter dialog tests open-only stores and sorting by rating. The cuisine checkbox strip inside
 * the tab narrows the list further. FilterActivity is a separate screen whose applied choice
 * reloads the tab's list. Results are read by store name from the adapter's Restaurant items.
 */
package com.lantevex.yassirfoodclient.fragment;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static com.lantevex.yassirfoodclient.TestSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;
import app.main.core.filter.ui.FilterDialog;
import app.shared.core.models.Restaurant;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.FilterActivity;
import com.lantevex.yassirfoodclient.activities.HomeActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The explore tab lists the stores near the delivery place; its filters narrow the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {
    /**
     * Kept so that tearDown can take the activity down through pause, stop and destroy after each
     * test.
     */
    private ActivityController<HomeActivity> controller;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void setUp() {
        // The last argument passes no intent flags, whereas ServicesSectionsFragmentTest passes
        // NEW_TASK and CLEAR_TASK.
        controller = openHome("u1", new SelectedAddress("36.3650", "6.6147", "Rue Abane Ramdane", "work"), 0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static List<String> names(HomeFragment explore) {
        // Keeps the adapter's order, which the list assertions depend on; any item that is not a
        // Restaurant would throw on the cast.
        List<String> names = new ArrayList<>();
        ListAdapter adapter = explore.restaurantList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((Restaurant) adapter.getItem(i)).name);
        return names;
    }

    @Test
    public void listsStoresNearThePlaceAndFiltersNarrowIt() throws Exception {
        HomeActivity home = controller.get();
        home.findViewById(R.id.activity_main_home_LAY_explore).performClick();
        // Index 1 holds only while the home tab is fragment 0 and the explore tab is fragment 1.
        HomeFragment explore = (HomeFragment) home.getSupportFragmentManager().getFragments().get(1);
        await(() -> explore.restaurantList.getAdapter() != null);
        // nearest first; the closed one is listed as closed
        assertEquals(List.of("Pizza Rhumel", "Tajine Cirta", "Burger Sidi Mabrouk"), names(explore));
        // The label "work" saved with the address is shown as "Work".
        assertEquals("Work", explore.locationHintView.getText().toString());

        // filter dialog: open stores only, best rated first
        explore.filterBtnView.performClick();
        // The dialog's fragment transaction is posted to the main looper, and findFragmentByTag
        // finds it only after the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        FilterDialog dialog = (FilterDialog) explore.getChildFragmentManager().findFragmentByTag("filter market");
        dialog.requireView().findViewById(R.id.dialog_filter_RB_sort_rating).performClick();
        dialog.requireView().findViewById(R.id.dialog_filter_CB_open).performClick();
        dialog.requireView().findViewById(R.id.dialog_filter_BTN_apply).performClick();
        // Open-only drops the closed "Pizza Rhumel", leaving 2 of 3. Sorting by rating then puts
        // "Tajine Cirta" ahead, where distance had put it second.
        await(() -> explore.restaurantList.getAdapter().getCount() == 2);
        assertEquals(List.of("Tajine Cirta", "Burger Sidi Mabrouk"), names(explore));

        // cuisine strip: the cuisines served here; "Burgers" leaves the burger place
        await(() -> explore.categoryFragment.choiceLayout.getChildCount() == 3);
        CheckBox burgers = (CheckBox) explore.categoryFragment.choiceLayout.getChildAt(1);
        assertEquals("Burgers", burgers.getText().toString());
        burgers.performClick();
        // The Burgers box narrows the two open stores left by the dialog to one, so both filters
        // apply together.
        await(() -> explore.restaurantList.getAdapter().getCount() == 1);
        assertEquals(List.of("Burger Sidi Mabrouk"), names(explore));
    }

    @Test
    public void cuisineFilterScreenAppliesTheTickedCuisines() throws Exception {
        HomeActivity home = controller.get();
        // The tab is not tapped here: the explore fragment already sits at index 1 once the home
        // screen is open.
        HomeFragment explore = (HomeFragment) home.getSupportFragmentManager().getFragments().get(1);
        await(() -> explore.restaurantList.getAdapter() != null);
        explore.filterRipple.performClick();
        Intent next = awaitStarted(home);
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());

        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, next).setup().get();
        ListView list = filter.filterList;
        await(() -> list.getAdapter() != null);
        // the cuisines served near the place: Pizza, Burgers, Traditional
        assertEquals(3, list.getAdapter().getCount());
        // The list has not been laid out, so getView builds the row at position 2 for the click
        // that ticks it.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        filter.applyButton.performClick();
        await(filter::isFinishing);
        // Applying ends FilterActivity, and the tab's list then shrinks from 3 stores to the 2
        // that match the ticked cuisine.
        await(() -> explore.restaurantList.getAdapter().getCount() == 2);
        assertEquals(List.of("Tajine Cirta", "Burger Sidi Mabrouk"), names(explore));
    }

    @Test
    public void cuisineFilterScreenWithNoCuisinesHereSaysToPickOneOnApply() {
        HomeActivity home = controller.get();
        HomeFragment explore = (HomeFragment) home.getSupportFragmentManager().getFragments().get(1);
        await(() -> explore.restaurantList.getAdapter() != null);
        // the delivery place moves where no store delivers, so the server has no cuisines for it
        new SessionManager(home).saveSelectedAddress(new SelectedAddress("22.7850", "5.5228", "Tamanrasset", "home"));
        explore.filterRipple.performClick();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, awaitStarted(home)).setup().get();
        // With no cuisines the adapter stays null, so the closing of the progress dialog is the
        // sign that the request has finished.
        await(() -> !filter.progressDialog.isShowing());
        assertNull(filter.filterList.getAdapter());
        filter.applyButton.performClick();
        await(() -> filter.getString(R.string.error_select_filter_type).equals(ShadowToast.getTextOfLatestToast()));
        // With nothing to tick, Apply shows the toast and keeps the screen open.
        assertFalse(filter.isFinishing());
    }
}
