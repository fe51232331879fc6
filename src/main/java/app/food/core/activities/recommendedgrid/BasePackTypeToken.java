package app.food.core.activities.recommendedgrid;

import app.food.client.models.BasePack;

import com.google.gson.reflect.TypeToken;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

import java.util.ArrayList;

/** Gson type of a cart line's base packs. */
public class BasePackTypeToken extends TypeToken<ArrayList<BasePack>> {
    public BasePackTypeToken(RecommendedGridActivity activity) {
    }
}
