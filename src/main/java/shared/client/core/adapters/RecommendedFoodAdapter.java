package shared.client.core.adapters;

import android.app.Activity;

import app.food.client.models.CartFoodItem;

import java.util.ArrayList;

/** The foods of the "Recommended" category, shown in a grid; same rows and cart work as the list. */
public class RecommendedFoodAdapter extends NormalFoodAdapter {
    public RecommendedFoodAdapter(Activity activity, ArrayList<CartFoodItem> foods, String restaurantId,
                                  String storeName, String storeImage, String storeTime, String currency) {
        super(activity, foods, restaurantId, storeName, storeImage, storeTime, currency);
    }
}
