/*
 * Runs checkout end to end under Robolectric against the stub server. Each test signs in u1 with
 * an email and a selected Alger address. checkoutToTheCards builds the food list, add-ons, home,
 * address and card screens one after another, each from the intent the previous one recorded,
 * since Robolectric does not open them itself. The stub server's store is read to check which
 * orders, cards and cart lines the app sent. PaymentGateway.paid selects the gateway's answer. The
 * last test checks that the address list reloads on the "com.finish.addresspage" broadcast and
 * unregisters its receiver when destroyed.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static com.lantevex.yassirfoodclient.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.SelectedAddress;
import app.food.client.models.UserInfo;
import app.food.client.session.SessionManager;
import app.food.core.location.LocationHelper;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;
import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import stubserver.PaymentGateway;
import stubserver.StubServer;

/**
 * Two Margheritas and a pizza built on the addons screen, added on Pizza Roma's food list, go to
 * the home screen's cart tab; checkout picks a delivery address Pizza Roma delivers to (its bill,
 * add-ons included, comes from the server) and a card. The card gateway answers unpaid, so the
 * screen says so and no order is made; with the gateway set to paid, the saved card pays, the order
 * is placed and the order history lists it, dated now. An address saved on the map meanwhile shows
 * in the address list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutTest {
    /**
     * Application context set before each test and used for the local cart database, intents and
     * the broadcast.
     */
    private Application app;

    @Rule
    public final ExternalResource server = TestSupport.server();

    @Before
    public void signIn() {
        app = ApplicationProvider.getApplicationContext();
        // Robolectric does not start content providers by itself; setting up PicassoProvider gives
        // Picasso its context before screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SessionManager session = TestSupport.signIn(app, "u1", null, "DA");
        UserInfo user = session.getUser();
        user.setEmail("amina@example.com");
        // The user is read, given an email and saved back through the session.
        session.saveUserInfo(user);
        session.saveSelectedAddress(new SelectedAddress("36.7660", "3.0570", "Alger", "home"));
        new LocationHelper(app); // made by the splash screen before the home screen opens
    }

    @Test
    public void aNewCardIsDeclinedByTheGatewayAndNoOrderIsMade() {
        CardListActivity cards = checkoutToTheCards();
        cards.findViewById(R.id.activity_card_list_LAY_addcard).performClick();
        Intent toNewCard = awaitStarted(cards);
        // The 2953.00 to pay is the bill the server returns: 153.00 more than the 2800.00 the cart
        // tab shows.
        assertEquals("2953.00", toNewCard.getStringExtra("topay"));
        AddCardActivity newCard = Robolectric.buildActivity(AddCardActivity.class, toNewCard).setup().get();
        newCard.cardNumberField.setText("4242424242424242");
        newCard.monthField.setText("12");
        newCard.yearField.setText("2030");
        newCard.cvvField.setText("123");
        // The card is marked to be saved, yet the store afterwards still holds one card, as many
        // as the card list showed before.
        newCard.saveCardCheckbox.setChecked(true);
        newCard.payButton.performClick();
        // The gateway's refusal arrives asynchronously, so the test waits for its toast.
        await(() -> "The card was declined".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StubServer.store().find("order", "user_id", "u1", "payment_method", "card"));
        assertEquals(1, StubServer.store().all("card").size());
        // The cart is kept after the decline: the Margherita line and the built pizza line.
        assertEquals(2, new CartManager(app).getCartItems().size());
    }

    @Test
    public void withThePaidGatewayTheSavedCardPlacesTheOrderAndTheHistoryListsIt() {
        // From here the gateway answers paid for this test.
        PaymentGateway.paid = true;
        CardListActivity cards = checkoutToTheCards();
        ListView list = cards.findViewById(R.id.activity_card_list_LV_cardlist);
        // Picking a saved card opens a dialog asking for its CVV instead of paying at once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog askCvv = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askCvv).getView()).setText("123");
        askCvv.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Taken before waiting, so the assertion below can accept this minute or the minute after
        // the wait if the clock turns over meanwhile.
        String placedAt = new SimpleDateFormat("MMM dd, HH:mm").format(new Date());
        Intent placed = awaitStarted(cards);
        assertEquals(OrderPlaceActivity.class.getName(), placed.getComponent().getClassName());
        String orderId = placed.getStringExtra("ORDER_ID_INTENT");
        // The order is looked up by the id the placed-order screen receives.
        Map<String, String> order = StubServer.store().get("order", orderId);
        assertEquals("paid", order.get("payment_status"));
        // ad2 is the Alger address picked in checkoutToTheCards.
        assertEquals("ad2", order.get("address_id"));
        assertEquals("2953.00", placed.getStringExtra("ORDER_PRICE"));
        // Placing the order empties the local cart.
        assertEquals(0, new CartManager(app).getCartItems().size());

        OrderListActivity history = Robolectric.buildActivity(OrderListActivity.class, new Intent(app, OrderListActivity.class)).setup().get();
        ListView orders = history.findViewById(R.id.activity_order_LV);
        // Three orders: the one just placed and two already in the store; the newest is at
        // position 0.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 3);
        View newest = orders.getAdapter().getView(0, null, orders);
        assertEquals("Pizza Roma", text(newest, R.id.item_order_TXT_restaurant));
        // Currency code first, then the amount with two decimals.
        assertEquals("DA 2953.00", text(newest, R.id.item_order_TXT_amount));
        String shown = text(newest, R.id.item_order_TXT_date);
        assertTrue(shown, shown.equals(placedAt) || shown.equals(new SimpleDateFormat("MMM dd, HH:mm").format(new Date())));
    }

    @Test
    public void anAddressSavedOnTheMapReloadsTheAddressList() {
        ContentValues store = new ContentValues();
        store.put("rest_id", "r1");
        store.put("rest_name", "Pizza Roma");
        // Puts Pizza Roma in the local cart's restaurant table and a matching u1 cart line on the
        // server, so the address screen has a cart restaurant.
        new CartManager(app).database.insert("restuarant_info", null, store);
        StubServer.store().add("cart_item", Map.of("user_id", "u1", "restaurant_id", "r1", "food_id", "f1", "quantity", "2"));
        // The controller is kept so the screen can be destroyed at the end of the test.
        ActivityController<ChangeAddressActivity> screen = Robolectric.buildActivity(ChangeAddressActivity.class).setup();
        ChangeAddressActivity addresses = screen.get();
        ListView places = addresses.findViewById(R.id.activity_change_address_LV);
        // One address fits at first; the second comes from the store after the broadcast.
        await(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);

        addresses.findViewById(R.id.activity_change_address_BTN_add_address).performClick();
        // The map screen is only recorded, not run, so the test does its part below.
        assertEquals(AddAddressActivity.class.getName(), shadowOf(addresses).getNextStartedActivity().getComponent().getClassName());
        // the map screen saves a work address in Alger and tells the open address lists
        StubServer.store().add("address", Map.of("user_id", "u1", "line1", "Rue Hassiba Ben Bouali, Alger",
                "type", "work", "lat", "36.7600", "lng", "3.0600"));
        // The open address screen's receiver reloads the list from the server on this action.
        app.sendBroadcast(new Intent("com.finish.addresspage"));
        await(() -> places.getAdapter().getCount() == 2);
        // closed, the list no longer listens
        screen.destroy();
        // After destroy, the screen's receiver is no longer among those registered for the action.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent("com.finish.addresspage")).contains(addresses.addressReceiver));
    }

    /**
     * Two Margheritas and a built pizza on the food list, the cart bar to the home screen's cart
     * tab, checkout, the one saved address Pizza Roma delivers to, and the card screen it opens.
     */
    private CardListActivity checkoutToTheCards() {
        // openCategory signs nothing in; it opens the food list of the named menu category.
        FoodListActivity list = TestSupport.openCategory(app, "Pizzas");
        ListView foods = list.findViewById(R.id.activity_food_list_LV_food);
        // Waits until the three pizzas are shown as rows.
        await(() -> foods.getChildCount() == 3);
        foods.getChildAt(0).findViewById(R.id.item_food_BTN_add).performClick();
        // Idling the main looper 300 ms between taps lets each tap's pending work finish before
        // the next. Add then plus makes two Margheritas.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        foods.getChildAt(0).findViewById(R.id.item_food_BTN_plus).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The third food has add-ons, so add opens the add-ons screen instead of adding it
        // directly.
        foods.getChildAt(2).findViewById(R.id.item_food_BTN_add).performClick();
        ProductAddOnsActivity addons = Robolectric.buildActivity(ProductAddOnsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ExpandableListView groups = addons.findViewById(R.id.activity_food_addons_LV_addons);
        // Seven rows: the add-on groups and their choices as shown at first.
        await(() -> groups.getChildCount() == 7);
        for (int position : new int[]{1, 3, 6}) { // Olives (100), Extra cheese (200), thick crust
            groups.performItemClick(groups.getChildAt(position), position, groups.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Adds one built pizza. 2800.00 on the cart tab is 1600.00 for two Margheritas plus
        // 1200.00 for this pizza.
        addons.findViewById(R.id.activity_food_addons_BTN_additem).performClick();
        // The cart bar starts the home screen and sends the cart. Waiting for f3 on the server
        // ensures the whole cart arrived before the home screen reads it.
        list.findViewById(R.id.cartStateLAY).performClick();
        Intent toHome = shadowOf(list).getNextStartedActivity();
        await(() -> StubServer.store().find("cart_item", "user_id", "u1", "food_id", "f3") != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // The home screen opens on pager page 2, the cart tab.
        assertEquals(2, home.pager.getCurrentItem());
        assertEquals("Pizza Roma", text(home.pager, R.id.fragment_cart_TXT_restaurant));
        ListView lines = home.findViewById(R.id.fragment_cart_LV);
        assertEquals("2 x Margherita   DA 1600.00", lines.getAdapter().getItem(0));
        assertEquals("To pay DA 2800.00", text(home.pager, R.id.fragment_cart_TXT_total));
        home.findViewById(R.id.fragment_cart_BTN_checkout).performClick();

        // Checkout starts the address screen, built here from the intent it recorded.
        ChangeAddressActivity addresses = Robolectric.buildActivity(ChangeAddressActivity.class, awaitStarted(home)).setup().get();
        ListView places = addresses.findViewById(R.id.activity_change_address_LV);
        await(() -> places.getAdapter() != null);
        // u1's Constantine address is beyond Pizza Roma's delivery area
        assertEquals(1, places.getAdapter().getCount());
        // getView builds the row directly, with no layout pass needed.
        View place = places.getAdapter().getView(0, null, places);
        assertEquals("Rue Didouche Mourad, Alger", text(place, R.id.item_address_TXT_line));
        // Clicking the address starts the card list with the address line in the "delivery_add"
        // extra.
        places.performItemClick(place, 0, 0);

        Intent toCards = awaitStarted(addresses);
        assertEquals("Rue Didouche Mourad, Alger", toCards.getStringExtra("delivery_add"));
        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class, toCards).setup().get();
        ListView saved = cards.findViewById(R.id.activity_card_list_LV_cardlist);
        await(() -> saved.getAdapter() != null && saved.getChildCount() == 1);
        // The card list is built from the whole window's views, which hold its header texts.
        assertEquals("To pay DA 2953.00", text(cards.getWindow().getDecorView(), R.id.activity_card_list_TXT_to_pay));
        // Three items: the two Margheritas and the built pizza; the trailing space is part of the
        // shown text.
        assertEquals("3 items ", text(cards.getWindow().getDecorView(), R.id.activity_card_list_TXT_number_items));
        // The saved card shows only its last four digits; its row reuses the address row's type
        // view.
        assertEquals("**** **** **** 4242", text(saved.getChildAt(0), R.id.item_address_TXT_type));
        return cards;
    }

    /**
     * Reads the text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
