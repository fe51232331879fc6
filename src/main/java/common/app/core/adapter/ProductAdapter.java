/*
 * Fills an AdapterView list with one row per Product, showing its name, description and price
 * strings. Rows are inflated from item_cobrand_product only when the list offers no view to reuse,
 * and the list passed in is kept, not copied.
 */
package common.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import common.app.core.callback.FragmentCallback;
import common.app.core.model.Product;

/** Co-brand product rows: name, description and price. */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Product> products;
    private final FragmentCallback callback;

    public ProductAdapter(Context context, ArrayList<Product> products, FragmentCallback callback) {
        this.context = context;
        this.products = products;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Product getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the three TextViews, so only their text is reset.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_cobrand_product, parent, false);
        // Each field is set every time so a reused row shows nothing left over from its previous
        // product.
        Product product = products.get(position);
        ((TextView) row.findViewById(R.id.item_cobrand_product_TXT_name)).setText(product.name);
        ((TextView) row.findViewById(R.id.item_cobrand_product_TXT_description)).setText(product.description);
        ((TextView) row.findViewById(R.id.item_cobrand_product_TXT_price)).setText(product.price);
        return row;
    }
}
