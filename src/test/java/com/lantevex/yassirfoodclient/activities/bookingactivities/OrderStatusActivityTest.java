package com.lantevex.yassirfoodclient.activities.bookingactivities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.session.SessionManager;
import app.pay.sdk.PaySdk;
import app.pay.sdk.model.PaymentMethod;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.Volley.AppController;
import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/**
 * An order of u1 (o2, seeded) paid online: its status screen opens the payment sheet; when the
 * user picks cash there, the order's method changes on the server and the "order placed" screen
 * leads back to the status screen, now a cash order. A cancelled payment cancels the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppController.class)
public class OrderStatusActivityTest {
    private Application app;
    private SessionManager session;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signInWithACart() {
        app = ApplicationProvider.getApplicationContext();
        session = TestSupport.signIn(app, "u1", null, "DA");
        session.setPaymentMethod("CIB");
        CartManager cart = new CartManager(app);
        ContentValues store = new ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        cart.database.insert("restuarant_info", null, store);
        cart.addToCart("r1", "f1", "", "Margherita", "2", "1", "0", "", "", "800", "0", "", "", "no",
                "1600", "", "", "", "", "0", "Pizza Roma", "0");
    }

    @Test
    public void choosingCashInThePaymentSheetPlacesTheOrderAsACashOrder() {
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, statusIntent()).setup().get();
        assertEquals("Pizza Roma", text(status, R.id.activity_card_list_TXT_rest_name));
        assertEquals("DA 1600.00", text(status, R.id.activity_card_list_TXT_to_pay));
        assertEquals(View.VISIBLE, status.findViewById(R.id.layout_ePayment_status).getVisibility());
        assertEquals("o2", PaySdk.instance.lastConfig.orderId);

        // the payment sheet tells the screen the user picked cash
        PaymentMethod cash = new PaymentMethod();
        cash.id = "cash";
        cash.name = "CASH";
        PaySdk.instance.listener.onPaymentMethodSelected(cash);
        await(() -> shadowOf(status).peekNextStartedActivity() != null);
        assertEquals("cash", StubServer.store().get("order", "o2").get("payment_method"));
        Intent placed = shadowOf(status).getNextStartedActivity();
        assertEquals(OrderPlaceActivity.class.getName(), placed.getComponent().getClassName());

        OrderPlaceActivity place = Robolectric.buildActivity(OrderPlaceActivity.class, placed).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(place).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(place.isFinishing());
        OrderStatusActivity cashStatus = Robolectric.buildActivity(OrderStatusActivity.class, next).setup().get();
        assertEquals("o2", cashStatus.orderId);
        assertEquals("Pizza Roma", text(cashStatus, R.id.activity_card_list_TXT_rest_name));
        assertEquals("DA 1600.00", text(cashStatus, R.id.activity_card_list_TXT_to_pay));
        assertEquals(View.GONE, cashStatus.findViewById(R.id.layout_ePayment_status).getVisibility());
        assertEquals(View.VISIBLE, cashStatus.findViewById(R.id.activity_order_status_RV_cancel_reason).getVisibility());
    }

    @Test
    public void aCancelledPaymentCancelsTheOrderAndEmptiesTheCart() {
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, statusIntent()).setup().get();
        PaySdk.instance.listener.onPaymentCanceled(new PaymentMethod());
        await(() -> shadowOf(status).peekNextStartedActivity() != null);
        assertEquals("cancelled", StubServer.store().get("order", "o2").get("status"));
        assertEquals(HomeActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new CartManager(app).getCartItems().size());
        assertEquals("CASH", session.getPaymentMethod());
    }

    /** What the "order placed" screen sends for an order whose online payment is pending. */
    private Intent statusIntent() {
        return new Intent(app, OrderStatusActivity.class)
                .putExtra("ORDER_ID_INTENT", "o2").putExtra("ORDER_REST_NAME", "Pizza Roma")
                .putExtra("ORDER_ACTION", "order_received").putExtra("ORDER_PRICE", "1600")
                .putExtra("DRIVER_IMAGE", "").putExtra("DRIVER_NUMBER", "").putExtra("DRIVER_NAME", "")
                .putExtra("USER_LAT", "36.7538").putExtra("USER_LONG", "3.0588")
                .putExtra("REST_LAT", "36.7600").putExtra("REST_LONG", "3.0500")
                .putExtra("SCREEN_TYPE", "order_booking").putExtra("BEARING_VALUE", "").putExtra("TRACKING_ID", "");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
