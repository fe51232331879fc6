package app.food.client.base;

import androidx.appcompat.app.AppCompatActivity;

import app.food.client.data.CartManager;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;

/**
 * Base of the food client's screens: gives them the session, the request helper and the local
 * cart, each made on first use.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    private SessionManager sessionManager;
    private ApiRequest apiRequest;
    private CartManager cartManager;

    public SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(this);
        }
        return sessionManager;
    }

    /** The session, as the home and menu screens call it. */
    public SessionManager getSession() {
        return getSessionManager();
    }

    /** The session, as the order placing screen calls it. */
    public SessionManager getSessionState() {
        return getSessionManager();
    }

    public ApiRequest getApiRequest() {
        if (apiRequest == null) {
            apiRequest = new ApiRequest(this);
        }
        return apiRequest;
    }

    public CartManager getCartManager() {
        if (cartManager == null) {
            cartManager = new CartManager(this);
        }
        return cartManager;
    }

    /** The local cart, as the order status screen calls it. */
    public CartManager getCartStorage() {
        return getCartManager();
    }

    /** The local cart, as the order placing screen calls it. */
    public CartManager getCartState() {
        return getCartManager();
    }
}
