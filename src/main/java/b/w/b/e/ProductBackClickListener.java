/*
 * Closes the product list screen when its back arrow is tapped, so the screen below it in the task
 * comes back.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductListActivity;

/** The product list's back arrow. */
public class ProductBackClickListener implements View.OnClickListener {
    private final ProductListActivity activity;

    public ProductBackClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
