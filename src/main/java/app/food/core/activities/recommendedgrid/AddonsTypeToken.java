package app.food.core.activities.recommendedgrid;

import com.google.gson.reflect.TypeToken;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

import java.util.ArrayList;

/** Gson type of a cart line's addon ids. */
public class AddonsTypeToken extends TypeToken<ArrayList<String>> {
    public AddonsTypeToken(RecommendedGridActivity activity) {
    }
}
