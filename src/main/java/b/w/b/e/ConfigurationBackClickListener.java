/*
 * Routes the back arrow through the activity's onBackPressed, so it behaves like the system back
 * action, including any override the activity defines.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

/** The product configuration's back arrow. */
public class ConfigurationBackClickListener implements View.OnClickListener {
    private final ProductConfigurationActivity activity;

    public ConfigurationBackClickListener(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
