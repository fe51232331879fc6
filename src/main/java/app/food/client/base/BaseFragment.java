package app.food.client.base;

import androidx.fragment.app.Fragment;

import app.food.client.data.CartManager;
import app.food.client.network.ApiRequest;
import app.food.client.session.SessionManager;

import app.food.core.location.LocationHelper;

import com.food.client.offers.model.Discount;
import com.food.client.offers.model.Offers;

/**
 * Base of the food client's fragments: the session, the request helper, the local cart and the
 * device location, each made on first use from the host activity.
 */
public abstract class BaseFragment extends Fragment {
    private SessionManager sessionManager;
    private ApiRequest apiRequest;
    private CartManager cartManager;
    private LocationHelper locationHelper;

    public SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(requireContext());
        }
        return sessionManager;
    }

    /** The session, as the home tab calls it. */
    public SessionManager getPrefManager() {
        return getSessionManager();
    }

    public ApiRequest getApiRequest() {
        if (apiRequest == null) {
            apiRequest = new ApiRequest(requireContext());
        }
        return apiRequest;
    }

    /** The request helper, as the home tab calls it. */
    public ApiRequest getRequestManager() {
        return getApiRequest();
    }

    public CartManager getCartManager() {
        if (cartManager == null) {
            cartManager = new CartManager(requireContext());
        }
        return cartManager;
    }

    public LocationHelper getLocationTracker() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(requireContext());
        }
        return locationHelper;
    }

    /** A store's offers, for a fragment that shows them (the menu's offers strip); others ignore them. */
    public void updateOffers(Offers offers) {
    }

    /** A store's discount, likewise. */
    public void updateOffers(Discount discount) {
    }
}
