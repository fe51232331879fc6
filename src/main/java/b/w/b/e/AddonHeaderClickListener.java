/*
 * Toggles the addon list between shown and gone on each header click.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

/** The addons' header folds or unfolds their list. */
public class AddonHeaderClickListener implements View.OnClickListener {
    private final ProductConfigurationActivity activity;

    public AddonHeaderClickListener(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Visible counts as open, so a click hides the list and turns the arrow to 180 degrees.
        // Gone or invisible opens it and resets the arrow to 0.
        boolean open = activity.addonList.getVisibility() == View.VISIBLE;
        activity.addonList.setVisibility(open ? View.GONE : View.VISIBLE);
        activity.addonCollapseIcon.setRotation(open ? 180 : 0);
    }
}
