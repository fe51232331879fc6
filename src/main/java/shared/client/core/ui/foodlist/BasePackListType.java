package shared.client.core.ui.foodlist;

import app.food.client.models.BasePack;

import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

import java.util.ArrayList;

/** Gson type of a cart line's base packs. */
public class BasePackListType extends TypeToken<ArrayList<BasePack>> {
    public BasePackListType(FoodListActivity activity) {
    }
}
