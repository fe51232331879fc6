/*
 * Lowers the configuration screen's quantity by one per click, never below 1, through setQuantity.
 * setQuantity is package-private so other classes here can call it too.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

/** One less of the product (at least 1). */
public class MinusClickListener implements View.OnClickListener {
    private final ProductConfigurationActivity activity;

    public MinusClickListener(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.quantity > 1) {
            setQuantity(activity, activity.quantity - 1);
        }
    }

    /** The new quantity, shown as onCreate shows it; the offer's products follow it. */
    static void setQuantity(ProductConfigurationActivity activity, int quantity) {
        activity.quantity = quantity;
        activity.cartQuantity = quantity;
        // With a per-unit quantity the shown figure is the total: quantity 3 with quantityPerUnit
        // 250 and unit label g shows "750 g". A perUnit of 0 shows the plain count.
        int perUnit = activity.selectedProduct.getQuantityPerUnit();
        String unit = activity.unitLabel.isEmpty() ? "" : " " + activity.unitLabel;
        activity.quantityView.setText((perUnit != 0 ? quantity * perUnit : quantity) + unit);
        if (activity.productOptions != null) {
            // The offer applies once quantity reaches requiredQuantity. With required 2, quantity
            // 1 clears the flag and 2 sets it.
            activity.isOfferApplied = quantity >= activity.productOptions.getRequiredQuantity();
            activity.showOfferProducts(activity.productOptions, quantity, activity.isOfferApplied);
        }
    }
}
