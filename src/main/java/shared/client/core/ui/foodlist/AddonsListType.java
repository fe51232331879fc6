package shared.client.core.ui.foodlist;

import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

import java.util.ArrayList;

/** Gson type of a cart line's addon ids. */
public class AddonsListType extends TypeToken<ArrayList<String>> {
    public AddonsListType(FoodListActivity activity) {
    }
}
