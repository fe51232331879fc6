/*
 * Flattens sub-categories into one RecyclerView list in which a title row comes before each
 * sub-category's products. Title rows use the platform's simple_list_item_1 text view; product
 * rows use item_food and are filled by ProductListAdapter.bind, so their cart buttons behave as in
 * the plain list.
 */
package b.w.b.f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.ProductListActivity;

import java.util.ArrayList;

import b.w.b.a.FoodProduct;
import b.w.b.a.ProductListReply;

/** A category's products under the titles of their sub-categories; product rows as ProductListAdapter's. */
public class ProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE = 0, PRODUCT = 1;
    private final ProductListActivity activity;
    /** Each sub-category's name followed by its products. */
    private final ArrayList<Object> rows = new ArrayList<>();

    public ProductRecyclerAdapter(ProductListActivity activity, ArrayList<ProductListReply.SubCategory> subCategories) {
        this.activity = activity;
        // For "Pizzas" with two products and "Drinks" with one, rows become [Pizzas, p1, p2,
        // Drinks, p3], so positions 0 and 3 are titles.
        for (ProductListReply.SubCategory subCategory : subCategories) {
            rows.add(subCategory.name);
            rows.addAll(subCategory.products);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is chosen by the entry's class, so any String entry is taken as a title and
        // anything else as a product.
        return rows.get(position) instanceof String ? TITLE : PRODUCT;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                viewType == TITLE ? android.R.layout.simple_list_item_1 : R.layout.item_food, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass holds the view, and binding reads
        // holder.itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
        } else {
            ProductListAdapter.bind(holder.itemView, (FoodProduct) row, activity, this::notifyDataSetChanged);
        }
    }
}
