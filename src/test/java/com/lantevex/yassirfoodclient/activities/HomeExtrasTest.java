/*
 * Exercises screens reached from the home screen under Robolectric against the stub server: the
 * campaign panel, a section's market list, the cart store's co-brand products and the terms web
 * page. Each test builds its screen with setup(), waits with await for data loaded in the
 * background, and then checks view fields exposed by the activities and fragments. Where one
 * screen opens another, the test captures the started intent with awaitStarted and builds the next
 * activity from it, so the extras checked are those actually sent. setUp registers Picasso's
 * content provider before each test, because these screens load images.
 */
package com.lantevex.yassirfoodclient.activities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.fragment.CoBrandProductFragment;
import com.lantevex.yassirfoodclient.fragment.HomeFragment;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;
import com.lantevex.yassirfoodclient.ui.view.CoBrandActivity;
import com.lantevex.yassirfoodclient.ui.view.MarketListActivity;
import com.squareup.picasso.PicassoProvider;

import common.app.core.model.Product;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's extras: the campaign panel it opens, a section's market list, co-brand products, the terms page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeExtrasTest {
    @Rule
    public final ExternalResource server = TestSupport.server();
    /**
     * Application context reused by every test for intents, SessionManager and CartManager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // PicassoProvider hands Picasso its context, so Picasso.get() can find one under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void aNewCampaignOpensItsPanelOnceUntilSkipped() {
        // Opens home for u1 at an address in Alger; the campaign the server offers makes home
        // start the onboarding panel.
        HomeActivity home = TestSupport.openHome("u1", new SelectedAddress("36.7525", "3.042", "Alger", "home"), 0).get();
        Intent panelIntent = awaitStarted(home, OnBoardingPanelActivity.class);
        OnBoardingPanelActivity panel = Robolectric.buildActivity(OnBoardingPanelActivity.class, panelIntent).setup().get();
        await(() -> panel.slideViewPager.getAdapter() != null);
        // Two slides: on the first the button reads Next and skip is visible; one click moves to
        // the last slide, where the button reads Get started and a second click finishes the
        // panel.
        assertEquals(2, panel.slideViewPager.getAdapter().getCount());
        assertEquals("Next", panel.swipeButton.getText().toString());
        assertEquals(View.VISIBLE, panel.skipTextView.getVisibility());
        panel.swipeButton.performClick();
        assertEquals("Get started", panel.swipeButton.getText().toString());
        panel.swipeButton.performClick();
        assertTrue(panel.isFinishing());
        // Finishing stores the campaign's id under the CompaignID preference key; that id is
        // already present when home is built again below.
        assertEquals("cp1", new SessionManager(app).preferences.getString("CompaignID", ""));

        // The same campaign does not open the panel again.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two seconds on the main looper let any delayed start from home happen before the started
        // intents are inspected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next;
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // ends; none of those intents may target the panel.
        while ((next = shadowOf(again).getNextStartedActivity()) != null) {
            assertTrue(!OnBoardingPanelActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void aSectionsTitleOpensAllItsStoresInTheMarketList() {
        HomeActivity home = TestSupport.openHome("u1", new SelectedAddress("36.7660", "3.0570", "rue Didouche", "home"), 0).get();
        // Fragment 0 of the home's fragment manager is taken as the services sections tab.
        ServicesSectionsFragment tab = (ServicesSectionsFragment) home.getSupportFragmentManager().getFragments().get(0);
        await(() -> tab.sections != null && !tab.sections.isEmpty());
        RecyclerView sections = tab.sectionList;
        // A RecyclerView creates view holders only during layout, so it is measured at 1080 px
        // wide (up to 5000 px tall) and laid out; without this, findViewHolderForAdapterPosition
        // below would return null.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        sections.layout(0, 0, 1080, sections.getMeasuredHeight());
        View row = sections.findViewHolderForAdapterPosition(0).itemView;
        // The number of stores shown in the first section's row is kept to compare with the full
        // market list.
        int storesInRow = ((RecyclerView) row.findViewById(R.id.item_section_LIST_stores)).getAdapter().getItemCount();
        row.findViewById(R.id.item_section_TXT_title).performClick();

        Intent opened = awaitStarted(home, MarketListActivity.class);
        // Clicking the title opens the market list with the section's title passed as the title
        // extra.
        assertEquals("Popular near you", opened.getStringExtra("title"));
        MarketListActivity market = Robolectric.buildActivity(MarketListActivity.class, opened).setup().get();
        HomeFragment list = (HomeFragment) market.getSupportFragmentManager().findFragmentById(R.id.market_list_frame);
        await(() -> list.restaurantList.getAdapter() != null);
        // The market list shows as many stores as the section row, with Pizza Roma first.
        assertEquals(storesInRow, list.restaurantList.getAdapter().getCount());
        assertEquals("Pizza Roma", ((app.shared.core.models.Restaurant) list.restaurantList.getAdapter().getItem(0)).name);
    }

    @Test
    public void theCartsStoreCoBrandProductsAreListed() {
        android.content.ContentValues store = new android.content.ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        // Seeding r1 as the cart's restaurant gives the co-brand screen a store whose products it
        // lists; here there is one, orange juice.
        new CartManager(app).database.insert(CartManager.TABLE_RESTAURANT, null, store);
        CoBrandActivity screen = Robolectric.buildActivity(CoBrandActivity.class).setup().get();
        CoBrandProductFragment products = (CoBrandProductFragment) screen.getSupportFragmentManager().findFragmentById(R.id.activity_co_brand_FRG);
        await(() -> products.productList.getAdapter() != null);
        assertEquals(1, products.productList.getAdapter().getCount());
        assertEquals("Orange juice", ((Product) products.productList.getAdapter().getItem(0)).name);
        // The fragment's back button finishes its host activity.
        products.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePrivacyTitleLoadsThePrivacyPage() {
        TermsWebActivity terms = Robolectric.buildActivity(TermsWebActivity.class,
                new Intent(app, TermsWebActivity.class).putExtra("myHeaderTXT", app.getString(R.string.terms_text2))).setup().get();
        // The header text passed in selects the privacy variant, so the web view's last load is
        // the local server's terms address with type privacy.
        assertEquals("http://127.0.0.1:8089/users/termsandconditions?type=privacy", shadowOf(terms.webView).getLastLoadedUrl());
        terms.backLayout.performClick();
        assertTrue(terms.isFinishing());
    }
}
