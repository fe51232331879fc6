/*
 * Walks the order status screen from the payment sheet through each choice it offers, checking
 * both the screens and the rows the local server stores. The setup signs u1 in and seeds a
 * one-line cart. Each test builds the status screen from TestSupport.orderStatusIntent and waits
 * in pick until the sheet lists the server's methods. payWithTheOrdersMethod chains the terms
 * screen and the gateway's page by hand: it builds each started activity itself and then feeds the
 * result codes back, innermost screen first. The static PaymentGateway.paid flag decides which
 * answer the gateway gives.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import static com.lantevex.yassirfoodclient.TestSupport.text;
import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.melrivo.payment.ui.activities.ReCaptchaActivity;
import com.melrivo.payment.ui.activities.WebViewPaymentActivity;
import com.melrivo.payment.ui.fragments.bottomsheets.PaymentSheetFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import stubserver.PaymentGateway;
import stubserver.StubServer;

/**
 * u1's order o2 (seeded), to be paid online with CIB: its status screen, opened from the order
 * history's details ("Track"), shows its route on the map and opens the payment module's
 * sheet (MelrivoPay, built by the app's providers). Picking cash changes the order's method on the
 * server; picking CIB pays through the terms and reCAPTCHA screen and the gateway's payment page,
 * which answers unpaid (the sheet opens again) unless a test sets the gateway to paid. Leaving the
 * payment cancels the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {
    /**
     * The application context, assigned in the setup and used as the context for every intent and
     * string lookup.
     */
    private Application app;
    /**
     * Kept from the sign-in so the cancel test can read the payment method the session holds
     * afterwards.
     */
    private SessionManager session;

    /**
     * As a non-static JUnit rule, the server resource is started before and stopped after every
     * test method.
     */
    @Rule
    public final ExternalResource server = TestSupport.server();

    /**
     * Runs before each test, so every test starts signed in as u1 with one cart line. The "DA"
     * passed to signIn shows up as the prefix of the to-pay text the first test expects.
     */
    @Before
    public void signInWithACart() {
        app = ApplicationProvider.getApplicationContext();
        session = TestSupport.signIn(app, "u1", null, "DA");
        CartManager cart = new CartManager(app);
        ContentValues store = new ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        // Writes the restaurant row straight into the cart's restaurant table, outside addToCart,
        // so r1 has a name before its item is added.
        cart.database.insert("restuarant_info", null, store);
        // The line's total of 1600 is its 800 price times the quantity 2 passed alongside it. The
        // status screen shows that total as "DA 1600.00".
        cart.addToCart("r1", "f1", "", "Margherita", "2", "1", "0", "", "", "800", "0", "", "", "no",
                "1600", "", "", "", "", "0", "Pizza Roma", "0");
    }

    @Test
    public void choosingCashInThePaymentSheetPlacesTheOrderAsACashOrder() {
        // setup() takes the activity through create, start and resume, so the sheet and the map
        // can begin loading before the assertions run.
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, TestSupport.orderStatusIntent(app)).setup().get();
        assertEquals("Pizza Roma", text(status, R.id.activity_card_list_TXT_rest_name));
        assertEquals("DA 1600.00", text(status, R.id.activity_card_list_TXT_to_pay));
        // The e-payment status block shows because the seeded order is to be paid online.
        assertEquals(View.VISIBLE, status.findViewById(R.id.layout_ePayment_status).getVisibility());
        // the map: the route from the delivery address (ad2) to the restaurant (r1), as the directions stand-in answers it
        await(() -> status.map != null && status.map.markers.size() == 2);
        // The map must hold exactly one polyline. Only its first and last points are compared,
        // with a 1e-9 tolerance.
        assertEquals(1, status.map.polylines.size());
        List<LatLng> route = status.map.polylines.get(0).points;
        LatLng from = route.get(0), to = route.get(route.size() - 1);
        // Both endpoints go into one array in the order from-latitude, from-longitude,
        // to-latitude, to-longitude, so a single assertion checks all four.
        assertArrayEquals(new double[]{36.7660, 3.0570, 36.7650, 3.0560}, new double[]{from.latitude, from.longitude, to.latitude, to.longitude}, 1e-9);

        // Picking cash makes the screen update the order on the server before it starts the next
        // screen. The wait uses peek, which leaves the intent queued for the
        // getNextStartedActivity call below.
        pick(status, "CASH");
        await(() -> shadowOf(status).peekNextStartedActivity() != null);
        assertEquals("cash", StubServer.store().get("order", "o2").get("payment_method"));
        Intent placed = shadowOf(status).getNextStartedActivity();
        assertEquals(OrderPlaceActivity.class.getName(), placed.getComponent().getClassName());

        OrderPlaceActivity place = Robolectric.buildActivity(OrderPlaceActivity.class, placed).setup().get();
        // Advancing the main looper's clock by 1600 ms runs the place screen's delayed posts,
        // after which it has started the next screen and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(place).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(place.isFinishing());
        // The intent from the place screen reopens the status screen for the same order o2. Now
        // that it is a cash order, the e-payment block is gone and the cancel-reason list is
        // shown.
        OrderStatusActivity cashStatus = Robolectric.buildActivity(OrderStatusActivity.class, next).setup().get();
        assertEquals("o2", cashStatus.orderId);
        assertEquals(View.GONE, cashStatus.findViewById(R.id.layout_ePayment_status).getVisibility());
        assertEquals(View.VISIBLE, cashStatus.findViewById(R.id.activity_order_status_RV_cancel_reason).getVisibility());
    }

    @Test
    public void theGatewayAnswersUnpaidAndTheSheetOpensAgain() {
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, TestSupport.orderStatusIntent(app)).setup().get();
        // With the gateway left unpaid, the transaction row is marked "unpaid" while the order's
        // payment_status stays "pending".
        payWithTheOrdersMethod(status);
        assertEquals("unpaid", StubServer.store().find("transaction", "order_id", "o2").get("status"));
        assertEquals("pending", StubServer.store().get("order", "o2").get("payment_status"));
        // The sheet reappears only after the result is handled, so the check waits for it rather
        // than asserting at once.
        await(() -> sheet(status) != null);
        assertEquals(app.getString(R.string.payment_status_pending), text(status, R.id.layout_ePayment_status_title));
    }

    @Test
    public void aPaidOrderShowsThePaymentDone() {
        // The static flag is set before the screen is built, so the gateway answers paid for this
        // test's transaction.
        PaymentGateway.paid = true;
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, TestSupport.orderStatusIntent(app)).setup().get();
        payWithTheOrdersMethod(status);
        assertEquals("paid", StubServer.store().get("order", "o2").get("payment_status"));
        await(() -> text(status, R.id.layout_ePayment_status_title).equals(app.getString(R.string.payment_success_status)));
        // Once the order is paid, the cancel-reason list is hidden.
        assertEquals(View.GONE, status.findViewById(R.id.activity_order_status_RV_cancel_reason).getVisibility());
        // opened again from the order history, the paid order shows its payment done, and no sheet
        OrderStatusActivity again = Robolectric.buildActivity(OrderStatusActivity.class, TestSupport.orderStatusIntent(app)).setup().get();
        // A fresh status screen reads the paid state as soon as setup() returns, with no payment
        // step in between.
        assertEquals(app.getString(R.string.payment_success_status), text(again, R.id.layout_ePayment_status_title));
        // Idling the main looper lets anything the new screen posts run, so the null check below
        // really shows that no sheet was opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sheet(again));
    }

    @Test
    public void leavingThePaymentCancelsTheOrderAndEmptiesTheCart() {
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, TestSupport.orderStatusIntent(app)).setup().get();
        // Picking CIB starts the terms screen for a result. The test takes that intent and builds
        // the screen from it.
        pick(status, "CIB");
        ReCaptchaActivity terms = Robolectric.buildActivity(ReCaptchaActivity.class,
                shadowOf(status).getNextStartedActivityForResult().intent).setup().get();
        // Pressing back on the terms screen is the leaving of the payment that should cancel the
        // order.
        terms.onBackPressed();
        await(() -> "cancelled".equals(StubServer.store().get("order", "o2").get("status")));
        // Both the server's cancellation and the start of the home screen happen after
        // asynchronous replies, so each one is awaited.
        await(() -> HomeActivity.class.getName().equals(shadowOf(status).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(0, new CartManager(app).getCartItems().size());
        // After the cancel, the session's payment method reads CASH.
        assertEquals("CASH", session.getPaymentMethod());
    }

    /**
     * Picks the order's own method (CIB) in the sheet, accepts the terms and the reCAPTCHA, opens
     * the gateway's page and comes back from it; the screen then hears how the payment ended.
     */
    private void payWithTheOrdersMethod(OrderStatusActivity status) {
        // The terms intent is taken with its request, so the terms screen's result can later be
        // delivered under the same intent.
        pick(status, "CIB");
        ShadowActivity.IntentForResult toTerms = shadowOf(status).getNextStartedActivityForResult();
        assertEquals(ReCaptchaActivity.class.getName(), toTerms.intent.getComponent().getClassName());
        ReCaptchaActivity terms = Robolectric.buildActivity(ReCaptchaActivity.class, toTerms.intent).setup().get();
        // The continue button starts disabled. The test clicks the card box, idles the looper,
        // then ticks the other box before expecting it enabled.
        assertTrue(!terms.binding.btnContinue.isEnabled());
        terms.binding.checkboxCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        terms.binding.checkBox.setChecked(true);
        assertTrue(terms.binding.btnContinue.isEnabled());
        terms.binding.btnContinue.performClick();
        // The terms screen starts the gateway page only after asynchronous work, so the test waits
        // for that start before taking it.
        await(() -> shadowOf(terms).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult toPage = shadowOf(terms).getNextStartedActivityForResult();
        WebViewPaymentActivity page = Robolectric.buildActivity(WebViewPaymentActivity.class, toPage.intent).setup().get();
        WebView web = page.binding.myWebView;
        // The order's transaction row already exists by now, and its id is part of the page's
        // address.
        String transaction = StubServer.store().find("transaction", "order_id", "o2").get("id");
        // The page must load the gateway on the local server's port, with the transaction id as
        // the query parameter.
        assertEquals("http://127.0.0.1:" + StubServer.port() + "/gateway/pay?transaction_id=" + transaction,
                shadowOf(web).getLastLoadedUrl());
        // the gateway's page sends the user back to the payment server's return address
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://payments.example/return");
        // Handling the return address is what finishes the page.
        assertTrue(page.isFinishing());
        // Results travel back innermost first: the page's code goes to the terms screen, which
        // then finishes, and the terms screen's code goes to the status screen. Both are delivered
        // with no data intent.
        shadowOf(terms).receiveResult(toPage.intent, shadowOf(page).getResultCode(), null);
        assertTrue(terms.isFinishing());
        shadowOf(status).receiveResult(toTerms.intent, shadowOf(terms).getResultCode(), null);
        // The helper returns only once the server has moved the transaction out of "pending", so
        // callers can read its final status straight away.
        await(() -> !"pending".equals(StubServer.store().get("transaction", transaction).get("status")));
    }

    /** Taps a method in the payment sheet once the server's methods are listed. */
    private static void pick(FragmentActivity activity, String method) {
        // Waits until the sheet is added, its view exists and the list has three rows. Clicking
        // any earlier could find no row to match.
        await(() -> sheet(activity) != null && sheet(activity).getView() != null
                && ((ViewGroup) sheet(activity).getView().findViewById(R.id.listDirectPayment)).getChildCount() == 3);
        ViewGroup methods = sheet(activity).getView().findViewById(R.id.listDirectPayment);
        // Every row whose text equals the method is clicked, so a duplicate label would be clicked
        // twice.
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (((TextView) methods.getChildAt(i)).getText().toString().equals(method)) methods.getChildAt(i).performClick();
        }
        // Idling runs the work the click posted, such as starting the next screen, before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the sheet up by its tag. The result is null while the sheet is not added, which is
     * what the waits and the assertNull rely on.
     */
    private static PaymentSheetFragment sheet(FragmentActivity activity) {
        return (PaymentSheetFragment) activity.getSupportFragmentManager().findFragmentByTag(PaymentSheetFragment.TAG);
    }
}
