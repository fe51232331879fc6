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
}
