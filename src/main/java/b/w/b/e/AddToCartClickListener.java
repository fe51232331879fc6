/*
 * Hands the activity's selectedProduct to its addToCart method, reading the field at click time
 * since the listener keeps no state of its own.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

/** Add to cart: the product as configured. */
public class AddToCartClickListener implements View.OnClickListener {
    private final ProductConfigurationActivity activity;

    public AddToCartClickListener(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addToCart(activity.selectedProduct);
    }
}
