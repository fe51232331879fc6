/*
 * Toggles the type choice list between shown and gone on each tap of its header, turning the
 * collapse icon to 180 degrees when folded and back to 0 when open.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

/** The type choice's header folds or unfolds its list. */
public class TypePackHeaderClickListener implements View.OnClickListener {
    private final ProductConfigurationActivity activity;

    public TypePackHeaderClickListener(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean open = activity.typePackList.getVisibility() == View.VISIBLE;
        activity.typePackList.setVisibility(open ? View.GONE : View.VISIBLE);
        activity.typePackCollapseIcon.setRotation(open ? 180 : 0);
    }
}
