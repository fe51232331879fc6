/*
 * Seeds the same cart line on the server and in the local cart, opens the home screen, and checks
 * that the home screen asked for ChatMessageService to start. Robolectric only records started
 * services, so the test creates the service itself and waits for its socket to connect. It then
 * pushes a quantity change from the socket side and polls the local cart, the session count and
 * the server record. The service and the activity are torn down at the end.
 */
package com.lantevex.yassirfoodclient.socket;

import static com.lantevex.yassirfoodclient.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.food.client.data.CartManager;
import app.food.client.models.CartItem;
import app.food.client.models.SelectedAddress;
import app.food.client.session.SessionManager;

import com.lantevex.yassirfoodclient.TestSupport;
import com.lantevex.yassirfoodclient.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.SocketStandIn;
import stubserver.StubServer;

/**
 * The home screen starts the cart socket service: a quantity the server changes in the user's cart
 * is applied to the local cart, and the cart's new item count kept in the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageServiceTest {
    @Rule
    public final ExternalResource server = TestSupport.server();
    @Rule
    public final ExternalResource sockets = TestSupport.sockets();

    @Test
    public void theHomeScreensCartSocketServiceAppliesTheServersCartEvents() {
        Context app = ApplicationProvider.getApplicationContext();
        // The server record and the local line both start at quantity 2, so only the socket event
        // can make them 3.
        StubServer.store().add("cart_item", Map.of("user_id", "u3", "restaurant_id", "r1", "food_id", "f1", "quantity", "2"));
        CartManager cart = new CartManager(app);
        cart.addToCart("r1", "f1", "", "Margherita", "2", "1", "0", "", "", "800", "0", "", "", "no",
                "1600", "", "", "", "", "0", "Pizza Roma", "0");

        ActivityController<HomeActivity> home = TestSupport.openHome("u3", new SelectedAddress("36.7700", "3.0600", "Zighoud Youcef", "home"), 0);
        assertEquals(ChatMessageService.class.getName(),
                shadowOf((Application) app).getNextStartedService().getComponent().getClassName());
        ServiceController<ChatMessageService> service = Robolectric.buildService(ChatMessageService.class).create();
        await(() -> ChatMessageService.socketManager.connected);

        SocketStandIn.changeCartQuantity("u3", "f1", 3);
        SessionManager session = new SessionManager(app);
        // Polled because the event arrives over the socket; with one line in the cart, a count of
        // 3 means the session count follows quantities, not lines.
        await(() -> "3".equals(cart.getCartItems().get(0).quantity) && session.getCartCount() == 3);
        CartItem line = cart.getCartItems().get(0);
        // 2400 is the 800 given to addToCart times the new quantity 3.
        assertEquals(2400.0, Double.parseDouble(line.totalPrice), 0.001);
        assertEquals("3", StubServer.store().find("cart_item", "user_id", "u3").get("quantity"));

        service.destroy();
        home.pause().stop().destroy();
    }
}
