/*
 * Runs SplashActivity under Robolectric against the stub server that TestSupport.SharedServer
 * provides, and checks which screen it starts next. The @Before step sets up what the splash
 * touches on start: the location permission, a package signature and the Picasso provider.
 * Signed-in cases store user u1 before the splash is built. Deep links are VIEW intents whose
 * restaurantId query parameter carries a store code. The server resolves that code to either a
 * restaurant menu or a dark store. Two tests then build the screen the splash started from its
 * recorded intent and check what that screen loads.
 */
package com.lantevex.yassirfoodclient.activities.login;

import static com.lantevex.yassirfoodclient.TestSupport.text;
import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.food.client.model.Category;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The start of the app: the splash copies the bundled database, then opens the welcome screen for
 * a new user, home for a signed-in one, or the store a deep link names (asked of the server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest extends TestSupport.SharedServer {
    /**
     * The Robolectric application context, fetched again before each test; every shadow and intent
     * here goes through it.
     */
    private Application app;

    @Before
    public void allowLocation() {
        app = ApplicationProvider.getApplicationContext();
        // What the user answers to the location prompt the splash shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // An installed app is signed; the splash logs its certificate's digest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void newUserGetsTheWelcomeScreen() {
        // setup() runs create, start and resume, so the splash has begun routing when get()
        // returns; awaitStarted hands back the first screen it starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup().get();
        Intent next = awaitStarted(app);
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        // The splash ends itself after handing over, so Back from the welcome screen does not lead
        // to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserGetsHome() {
        // Must come before the splash is built, because the splash routes on the session it finds
        // when it starts.
        signIn();
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        assertEquals(HomeActivity.class.getName(), awaitStarted(app).getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensTheRestaurantMenu() {
        signIn();
        // The code "pizza-roma" resolves on the server to store r1; the splash copies that store's
        // fields into the extras the menu screen reads.
        Robolectric.buildActivity(SplashActivity.class, deepLink("pizza-roma")).setup();
        Intent menu = awaitStarted(app);
        assertEquals(RestuarantDetailsListScreen.class.getName(), menu.getComponent().getClassName());
        assertEquals("r1", menu.getStringExtra("store_id"));
        assertEquals("http://127.0.0.1:8089/images/sticker-new.png", menu.getStringExtra("stickers_url"));
        assertEquals("New on the app", menu.getStringExtra("citation"));
        // The deep_link_status extra tells the menu screen it was reached from a link rather than
        // from the store list.
        assertTrue(menu.getBooleanExtra("deep_link_status", false));

        // Built from the splash's own intent, so the menu screen gets only what the splash put
        // into the extras.
        RestuarantDetailsListScreen screen = Robolectric.buildActivity(RestuarantDetailsListScreen.class, menu).setup().get();
        assertEquals("Pizza Roma", text(screen, R.id.activity_restuarant_details_TXT_restname));
        assertEquals("4.5", text(screen, R.id.activity_restuarant_details_TXT_rating));
        assertEquals("12 Rue Didouche Mourad, Alger", text(screen, R.id.activity_restuarant_details_TXT_address));

        // The menu comes from the server, "Recommended" first; the heart marks the store there.
        ListView categories = screen.findViewById(R.id.activity_restuarant_details_EXPLV);
        // The adapter stays null until the menu request has answered, so an assertion made
        // straight away would fail.
        await(() -> categories.getAdapter() != null);
        // Three categories are expected for r1, and the Category cast below requires the adapter
        // to hold Category items.
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Recommended", ((Category) categories.getAdapter().getItem(0)).name);
        // The result of the heart tap is checked on the server side: a favourite row for u1 and r1
        // must appear in the stub store.
        screen.findViewById(R.id.activity_restuarant_details_LKE_BTN).performClick();
        await(() -> StubServer.store().find("favourite", "user_id", "u1", "restaurant_id", "r1") != null);
    }

    @Test
    public void guestDeepLinkOpensTheRestaurantMenu() {
        // There is no signIn here, so this checks that a link resolves and the menu loads without
        // a session.
        Robolectric.buildActivity(SplashActivity.class, deepLink("pizza-roma")).setup();
        Intent menu = awaitStarted(app);
        assertEquals("r1", menu.getStringExtra("store_id"));
        RestuarantDetailsListScreen screen = Robolectric.buildActivity(RestuarantDetailsListScreen.class, menu).setup().get();
        ListView categories = screen.findViewById(R.id.activity_restuarant_details_EXPLV);
        await(() -> categories.getAdapter() != null);
        assertEquals(3, categories.getAdapter().getCount());
    }

    @Test
    public void deepLinkToADarkStoreOpensIt() {
        signIn();
        // "market-centre" resolves to r2, a dark store. The splash then starts DarkStoreActivity,
        // which takes the id under "ID" rather than "store_id".
        Robolectric.buildActivity(SplashActivity.class, deepLink("market-centre")).setup();
        Intent store = awaitStarted(app);
        assertEquals(DarkStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("r2", store.getStringExtra("ID"));
        assertEquals("Market Centre", store.getStringExtra("display_name"));
        assertTrue(store.getBooleanExtra("acceptOrdersWhenClosed", false));
        // Passes as long as the dark store screen starts from these extras without throwing.
        Robolectric.buildActivity(DarkStoreActivity.class, store).setup();
    }

    private void signIn() {
        // Signs in as u1 with both other session values left null.
        TestSupport.signIn(app, "u1", null, null);
    }

    private Intent deepLink(String code) {
        // The intent is aimed at SplashActivity explicitly, so Robolectric does not have to match
        // the link against the manifest.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://food.example/store?restaurantId=" + code))
                .setClass(app, SplashActivity.class);
    }
}
