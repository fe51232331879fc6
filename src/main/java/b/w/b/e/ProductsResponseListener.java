/*
 * Fills the product list screen with one child category's products once the server replies,
 * through a ProductListAdapter kept on the screen's listAdapter field. The shimmer placeholder is
 * stopped on success, on refusal and on network failure, and only a status of "1" fills and shows
 * the list.
 */
package b.w.b.e;

import android.util.Log;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductListActivity;

import b.w.b.a.ProductListReply;
import b.w.b.f.ProductListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of a child category's products: listed one a row in place of the placeholder. */
public class ProductsResponseListener implements Callback<ProductListReply> {
    private final ProductListActivity activity;

    public ProductsResponseListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProductListReply> call, Response<ProductListReply> response) {
        ProductListReply reply = response.body();
        // Stopping the placeholder before the status check means a refused or empty reply still
        // ends the shimmer.
        SubCategoriesResponseListener.stopPlaceholder(activity);
        if (reply == null || !"1".equals(reply.status)) {
            Log.e("product_list", "refused: " + response.code());
            return;
        }
        activity.listAdapter = new ProductListAdapter(activity, reply.products);
        activity.subCategoriesListView.setAdapter(activity.listAdapter);
        activity.subCategoriesListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ProductListReply> call, Throwable t) {
        SubCategoriesResponseListener.stopPlaceholder(activity);
        Log.e("product_list", "request failed", t);
    }
}
