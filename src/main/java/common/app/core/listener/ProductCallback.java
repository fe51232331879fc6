/*
 * Turns the co-brand product reply into Product objects and hands them to
 * CoBrandProductFragment.showProducts. Parsing stops at the first malformed entry but keeps the
 * entries read before it, and a failed request shows an empty list.
 */
package common.app.core.listener;

import android.util.Log;

import com.lantevex.yassirfoodclient.fragment.CoBrandProductFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.food.client.network.ApiRequest;
import common.app.core.model.Product;

/** Reply of the co-brand product request: status "1" lists its "products"; otherwise the list is empty. */
public class ProductCallback implements ApiRequest.ApiCallback {
    private final CoBrandProductFragment fragment;

    public ProductCallback(CoBrandProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        ArrayList<Product> products = new ArrayList<>();
        try {
            JSONObject reply = new JSONObject(response);
            // Comparing the value's text accepts status 1 whether it is sent as a number or as the
            // string "1".
            if (reply.get("status").toString().equalsIgnoreCase("1")) {
                JSONArray list = reply.getJSONArray("products");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    Product product = new Product();
                    product.id = entry.getString("_id");
                    product.name = entry.getString("name");
                    // description is optional and becomes "" when absent, while a missing _id,
                    // name or price throws and ends the loop; for three entries where the second
                    // lacks price, only the first is shown.
                    product.description = entry.optString("description");
                    product.price = entry.getString("price");
                    products.add(product);
                }
            }
        } catch (JSONException e) {
            Log.e("cobrand", "bad reply", e);
        }
        fragment.products = products;
        CoBrandProductFragment.showProducts(fragment, products);
    }

    @Override
    public void onError() {
        // Unlike onSuccess, this leaves fragment.products unchanged.
        CoBrandProductFragment.showProducts(fragment, new ArrayList<>());
    }
}
