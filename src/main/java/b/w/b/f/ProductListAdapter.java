/*
 * Binds food products to item_food rows for a ListView; its static bind method is also used by
 * ProductRecyclerAdapter for product rows. Each row looks up the product's cart line: with none it
 * shows an add button that opens the configuration screen with the product and store details, and
 * with one it shows the quantity with minus and plus. Plus and minus send the new count to the
 * activity as a map, while removing the last unit deletes the line directly and refreshes the
 * list.
 */
package b.w.b.f;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;
import com.lantevex.yassirfoodclient.activities.ProductListActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.food.client.models.CartItem;
import b.w.b.a.FoodProduct;

/**
 * A child category's products, one a row: name and price, and either an add button (the product
 * configuration screen) or, once the product is in the cart, its cart line's quantity with minus
 * and plus, which the list applies to that line (ResponseListener, id and new value).
 */
public class ProductListAdapter extends BaseAdapter {
    private final ProductListActivity activity;
    private final ArrayList<FoodProduct> products;

    public ProductListAdapter(ProductListActivity activity, ArrayList<FoodProduct> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public FoodProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_food, parent, false);
        // notifyDataSetChanged is passed as the refresh, so removing a cart line redraws this
        // whole list.
        bind(view, products.get(position), activity, this::notifyDataSetChanged);
        return view;
    }

    /** Shows a product in a row of R.layout.item_food; refresh redraws the list once its line leaves the cart. */
    static void bind(View view, FoodProduct product, ProductListActivity activity, Runnable refresh) {
        // The price text must parse as a float, and DecimalFormat "0.00" gives two decimals, so
        // with currency "$" a price of "7.5" shows as "$ 7.50".
        String currency = activity.getSessionManager().getCurrency();
        ((TextView) view.findViewById(R.id.item_food_TXT_name)).setText(product.getName());
        ((TextView) view.findViewById(R.id.item_food_TXT_price)).setText(
                currency + " " + new DecimalFormat("0.00").format(Float.parseFloat(product.getPrice())));
        view.findViewById(R.id.item_food_TXT_description).setVisibility(View.GONE);
        view.findViewById(R.id.item_food_TXT_unavailable).setVisibility(View.GONE);

        CartItem line = activity.cartDatabase.getCartItem(product.getId());
        // The quantity is stored as text on the cart line and read once here; the click handlers
        // below use this captured value, so a row must be rebound to see a newer count.
        int quantity = line == null ? 0 : Integer.parseInt(line.quantity);
        view.findViewById(R.id.item_food_BTN_add).setVisibility(line == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.item_food_LAY_quantity).setVisibility(line == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.item_food_TXT_quantity)).setText(String.valueOf(quantity));

        view.findViewById(R.id.item_food_BTN_add).setOnClickListener(v -> activity.startActivity(
                new Intent(activity, ProductConfigurationActivity.class).putExtra("selected_product", product)
                        .putExtra("store_id", activity.storeId).putExtra("store_name", activity.previousStoreName)
                        .putExtra("store_image", activity.storeImage).putExtra("store_time", activity.storeTime)
                        .putExtra("currency", currency)));
        // With a maximum of 5, plus at quantity 5 does nothing and at quantity 4 asks for 5.
        view.findViewById(R.id.item_food_BTN_plus).setOnClickListener(v -> {
            // 0 = no limit
            if (product.getMaxQuantity() == 0 || quantity < product.getMaxQuantity()) {
                setQuantity(activity, product, quantity + 1);
            }
        });
        view.findViewById(R.id.item_food_BTN_minus).setOnClickListener(v -> {
            // At quantity 1, minus deletes the cart line instead of setting 0, then updates the
            // cart view and redraws so the row shows its add button again.
            if (quantity > 1) {
                setQuantity(activity, product, quantity - 1);
            } else {
                activity.cartDatabase.deleteCartItem(product.getId());
                activity.updateCartView();
                refresh.run();
            }
        });
    }

    /**
     * Packs the product id under "id" and the new count as text under "value", then hands the map
     * to the activity's onResponse.
     */
    private static void setQuantity(ProductListActivity activity, FoodProduct product, int quantity) {
        HashMap<String, String> change = new HashMap<>();
        change.put("id", product.getId());
        change.put("value", String.valueOf(quantity));
        activity.onResponse(change);
    }
}
