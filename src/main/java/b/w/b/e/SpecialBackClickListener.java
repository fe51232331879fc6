/*
 * Closes the quick-add screen when its back arrow is tapped, without adding anything, so the
 * screen below it comes back.
 */
package b.w.b.e;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.SpecialInstructionActivity;

/** The quick-add screen's back arrow: nothing is added. */
public class SpecialBackClickListener implements View.OnClickListener {
    private final SpecialInstructionActivity activity;

    public SpecialBackClickListener(SpecialInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
