package com.lantevex.yassirfoodclient.activities.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.food.client.models.SelectedAddress;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.food.core.location.LocationHelper;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The favourites tab of the home screen lists the stores the user marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesFragmentTest {
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start(StubServer.port());
        Context context = ApplicationProvider.getApplicationContext();
        new LocationHelper(context); // made by the splash screen before the home screen opens
        SessionManager session = new SessionManager(context);
        UserInfo user = new UserInfo();
        user.setUserId("u2");
        user.setCountryCode("213");
        session.saveUserInfo(user);
        session.setLoggedIn(true);
        session.saveSelectedAddress(new SelectedAddress("35.6970", "-0.6330", "rue Larbi Ben M'hidi", "home"));
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    @Test
    public void favouriteTabListsTheMarkedStoreAndOpensIt() throws Exception {
        HomeActivity home = controller.get();
        home.findViewById(R.id.activity_main_home_LAY_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FavoritesFragment favourites = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoritesFragment) favourites = (FavoritesFragment) f;
        }
        for (int i = 0; i < 100 && (favourites.favoritesList.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, favourites.favoritesList.getAdapter().getItemCount());
        favourites.favoritesList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        favourites.favoritesList.layout(0, 0, 1080, favourites.favoritesList.getMeasuredHeight());
        View row = favourites.favoritesList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Burger Oran", ((TextView) row.findViewById(R.id.item_store_TXT_name)).getText().toString());
        assertEquals(View.GONE, favourites.emptyLayout.getVisibility());

        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RestuarantDetailsListScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("r3", next.getStringExtra("store_id"));
    }
}
