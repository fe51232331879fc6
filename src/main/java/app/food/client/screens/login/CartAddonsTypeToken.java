package app.food.client.screens.login;

import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.activities.login.SignInActivity;

import java.util.ArrayList;

/**
 * Gson type of a cart line's add-ons (a JSON list of add-on ids).
 */
public class CartAddonsTypeToken extends TypeToken<ArrayList<String>> {

    public CartAddonsTypeToken(SignInActivity activity) {
    }
}
