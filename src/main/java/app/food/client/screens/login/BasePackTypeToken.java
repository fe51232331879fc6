package app.food.client.screens.login;

import app.food.client.models.BasePack;

import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.activities.login.SignInActivity;

import java.util.ArrayList;

/**
 * Gson type of a cart line's base packs.
 */
public class BasePackTypeToken extends TypeToken<ArrayList<BasePack>> {

    public BasePackTypeToken(SignInActivity activity) {
    }
}
