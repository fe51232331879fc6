/*
 * Binds food rows to the local cart through CartManager. getView reads the quantity already in the
 * cart to pick the row's state and wires add, plus and minus. addFood either opens the addons
 * screen or enforces the quantity limit and writes the cart line. removeOne lowers or deletes the
 * line, and both then refresh the hosting screen's cart views. Prices, percents and addon counts
 * arrive as strings and go through number().
 */
package shared.client.core.adapters;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.food.client.data.CartManager;
import app.food.client.models.CartFoodItem;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.ProductAddOnsActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The foods of a category, one row each: name, description, price and either an add button or,
 * once the food is in the local cart, its quantity with minus and plus. A food with addons opens
 * the addons screen; any other food is added to (or changed in) the local cart here.
 */
public class NormalFoodAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<CartFoodItem> foods;
    public final String restaurantId, storeName, storeImage, storeTime, currency;
    public final CartManager cartManager;
    /**
     * Two fixed decimals: a price of "12.5" shows as "12.50".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00");

    public NormalFoodAdapter(Activity activity, ArrayList<CartFoodItem> foods, String restaurantId,
                             String storeName, String storeImage, String storeTime, String currency) {
        this.activity = activity;
        this.foods = foods;
        this.restaurantId = restaurantId;
        this.storeName = storeName;
        this.storeImage = storeImage;
        this.storeTime = storeTime;
        this.currency = currency;
        // Each adapter opens its own CartManager; all the cart reads and writes below go through
        // it.
        this.cartManager = new CartManager(activity);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public CartFoodItem getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_food, parent, false);
        final CartFoodItem food = foods.get(position);
        ((TextView) view.findViewById(R.id.item_food_TXT_name)).setText(food.foodName);
        ((TextView) view.findViewById(R.id.item_food_TXT_description)).setText(food.description);
        ((TextView) view.findViewById(R.id.item_food_TXT_price)).setText(currency + " " + priceFormat.format(number(food.price)));

        // Only "1" counts as available. Three row states follow: unavailable shows just the label,
        // available with none in the cart shows add, and available with some shows the quantity
        // controls.
        boolean available = "1".equals(food.available);
        // Read from the cart on each bind, not cached in the item.
        int quantity = Integer.parseInt(cartManager.getFoodQuantity(food.foodId));
        view.findViewById(R.id.item_food_TXT_unavailable).setVisibility(available ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.item_food_BTN_add).setVisibility(available && quantity == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.item_food_LAY_quantity).setVisibility(available && quantity > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.item_food_TXT_quantity)).setText(String.valueOf(quantity));

        // Listeners are reset on each bind so a recycled row acts on its current food; plus
        // behaves exactly as add.
        view.findViewById(R.id.item_food_BTN_add).setOnClickListener(v -> addFood(food));
        view.findViewById(R.id.item_food_BTN_plus).setOnClickListener(v -> addFood(food));
        view.findViewById(R.id.item_food_BTN_minus).setOnClickListener(v -> removeOne(food));
        return view;
    }

    /** One more of the food: through the addons screen when it has addons, else in the cart. */
    public void addFood(CartFoodItem food) {
        // Compared ignoring case, so "YES" also opens the addons screen and nothing is written
        // here.
        if ("yes".equalsIgnoreCase(food.more)) {
            openAddons(food);
            return;
        }
        int inCart = Integer.parseInt(cartManager.getFoodQuantity(food.foodId));
        // Same limit as the addons screens: the cart's quantity plus the new one, in units when
        // the food is sold by unit; 0 means no limit.
        int wanted = (inCart + 1) * (food.quantityPerUnit != 0 ? food.quantityPerUnit : 1);
        // Example with quantityPerUnit 250 and maxQuantity 1000: at 3 in the cart, wanted is 4 ×
        // 250 = 1000 and passes; at 4, it is 5 × 250 = 1250, and the toast shows instead.
        if (food.maxQuantity != 0 && wanted > food.maxQuantity) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.max_quantity_reached), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        float price = number(food.price);
        if (inCart == 0) {
            // The first unit of a food also makes this list's store the cart's one store,
            // replacing any row there.
            saveRestaurant();
            // Percent discount on one unit: price 400 with offerPercent 10 gives 40; with no offer
            // it is 0.
            float discount = "yes".equalsIgnoreCase(food.offer) ? price * number(food.offerPercent) / 100 : 0;
            // The time passed is in seconds since the epoch; every other value is passed as a
            // string.
            cartManager.addToCart(restaurantId, food.foodId, Long.toString(System.currentTimeMillis() / 1000),
                    food.foodName, "1", String.valueOf(food.quantityPerUnit), String.valueOf(food.maxQuantity),
                    food.unitCode, food.unitName, String.valueOf(price), "0", "", "", food.more,
                    String.valueOf(price), "", "", "", "", String.valueOf(discount), storeName, food.offer);
        } else {
            // The line's total is recomputed from the unit price: price 150 going from 2 to 3
            // gives "450.0" and "3".
            cartManager.updateCartItem(food.foodId, String.valueOf(price * (inCart + 1)), String.valueOf(inCart + 1));
        }
        cartChanged();
    }

    /** One less of the food; the line leaves the cart at 0. */
    public void removeOne(CartFoodItem food) {
        int inCart = Integer.parseInt(cartManager.getFoodQuantity(food.foodId));
        // At one or less the line is deleted rather than set to zero.
        if (inCart <= 1) {
            cartManager.deleteCartItem(food.foodId);
        } else {
            cartManager.updateCartItem(food.foodId, String.valueOf(number(food.price) * (inCart - 1)), String.valueOf(inCart - 1));
        }
        cartChanged();
    }

    /** The cart's store (one row) becomes this list's store, as the addons screens write it. */
    private void saveRestaurant() {
        // Clearing first keeps the restaurant table to one row; discount and currency are stored
        // as null.
        cartManager.clearTable(CartManager.TABLE_RESTAURANT);
        ContentValues values = new ContentValues();
        values.put("rest_id", restaurantId);
        values.put("rest_name", storeName);
        values.put("rest_imageurl", storeImage);
        values.put("rest_delivery_time", storeTime);
        values.put("discount_id", (String) null);
        values.put("currency", (String) null);
        cartManager.database.insert(CartManager.TABLE_RESTAURANT, null, values);
    }

    private void openAddons(CartFoodItem food) {
        Intent intent = new Intent(activity, ProductAddOnsActivity.class);
        intent.putExtra("seleted_foodid", food.foodId);
        intent.putExtra("seleted_foodname", food.foodName);
        intent.putExtra("seleted_food_price", food.price);
        intent.putExtra("seleted_moretype", food.more);
        intent.putExtra("offer_status", food.offer);
        intent.putExtra("offer_percent", food.offerPercent);
        intent.putExtra("quantity_unit", food.quantityPerUnit);
        intent.putExtra("max_quantity", food.maxQuantity);
        intent.putExtra("unit_code", food.unitCode);
        intent.putExtra("unit_name", food.unitName);
        // Addon limits are truncated to whole numbers: "3.5" becomes 3, and a missing or
        // unreadable value becomes 0.
        intent.putExtra("maxAddons", (int) number(food.maxAddons));
        intent.putExtra("minAddons", (int) number(food.minAddons));
        intent.putExtra("store_id", restaurantId);
        intent.putExtra("store_name", storeName);
        intent.putExtra("store_image", storeImage);
        intent.putExtra("store_time", storeTime);
        // The addons screen refreshes the food list's cart bar for "normal".
        intent.putExtra("recommended_type", activity instanceof FoodListActivity ? "normal" : "recommended");
        activity.startActivity(intent);
    }

    private void cartChanged() {
        // Both refreshes are static calls on the screen type, so the cart bar of whichever list
        // hosts the adapter is updated.
        if (activity instanceof FoodListActivity) {
            FoodListActivity.refreshCartViews();
        } else {
            RecommendedGridActivity.updateCartView();
        }
    }

    private static float number(String value) {
        try {
            // Null, or text that isn't a plain decimal, gives 0, so "12,5" reads as 0 rather than
            // throwing.
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
