package b.w.b.e;

import com.google.gson.reflect.TypeToken;
import com.lantevex.yassirfoodclient.activities.SpecialInstructionActivity;

import app.food.client.models.CartFoodItem;

/** The Gson type of the food the quick-add screen is handed as JSON. */
public class FoodItemTypeToken extends TypeToken<CartFoodItem> {
    public FoodItemTypeToken(SpecialInstructionActivity activity) {
    }
}
