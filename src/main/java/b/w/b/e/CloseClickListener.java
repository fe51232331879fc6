/*
 * Closes the image viewer by finishing its activity, which returns to the screen below it on the
 * back stack.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductImageViewerActivity;

/** The image viewer's close button. */
public class CloseClickListener implements View.OnClickListener {
    private final ProductImageViewerActivity activity;

    public CloseClickListener(ProductImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
