package app.food.client.screens.login;

import android.app.Activity;

import app.food.client.models.BasePack;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of a cart line's base packs (the sign-in and the recommended grid screens read them).
 */
public class BasePackTypeToken extends TypeToken<ArrayList<BasePack>> {

    public BasePackTypeToken(Activity activity) {
    }
}
