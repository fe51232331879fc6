/*
 * Adds one to the configuration screen's quantity on each tap unless the product's maximum is
 * already reached, passing the new count to MinusClickListener.setQuantity.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

/** One more of the product (up to its maximum quantity, 0 = no limit). */
public class PlusClickListener implements View.OnClickListener {
    private final ProductConfigurationActivity activity;

    public PlusClickListener(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int max = activity.selectedProduct.getMaxQuantity();
        // With a maximum of 3, a quantity of 3 ignores the tap and 2 becomes 3; a maximum of 0
        // lets every tap add one.
        if (max == 0 || activity.quantity < max) {
            MinusClickListener.setQuantity(activity, activity.quantity + 1);
        }
    }
}
