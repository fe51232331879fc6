/*
 * Fills the product list screen with a category's products grouped under their sub-category
 * titles, shown in a RecyclerView through a ProductRecyclerAdapter stored on the screen. Like the
 * child-category handler, it stops the shimmer placeholder on success, refusal and failure, and
 * only a status of "1" fills the list.
 */
package b.w.b.e;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantevex.yassirfoodclient.activities.ProductListActivity;

import b.w.b.a.ProductListReply;
import b.w.b.f.ProductRecyclerAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of a category's products by sub-category: listed under their titles in place of the placeholder. */
public class SubCategoriesResponseListener implements Callback<ProductListReply> {
    private final ProductListActivity activity;

    public SubCategoriesResponseListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProductListReply> call, Response<ProductListReply> response) {
        ProductListReply reply = response.body();
        stopPlaceholder(activity);
        if (reply == null || !"1".equals(reply.status)) {
            Log.e("product_list", "refused: " + response.code());
            return;
        }
        activity.recyclerAdapter = new ProductRecyclerAdapter(activity, reply.subCategories);
        // A RecyclerView lays out no rows without a layout manager, so one is set together with
        // the adapter.
        activity.productRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.productRecyclerView.setAdapter(activity.recyclerAdapter);
        activity.productRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Call<ProductListReply> call, Throwable t) {
        stopPlaceholder(activity);
        Log.e("product_list", "request failed", t);
    }

    /**
     * Shared with ProductsResponseListener: stops the shimmer animation and removes the
     * placeholder from the layout so the list can take its place.
     */
    static void stopPlaceholder(ProductListActivity activity) {
        activity.placeholderShimmer.stopShimmer();
        activity.placeholderShimmer.setVisibility(View.GONE);
    }
}
