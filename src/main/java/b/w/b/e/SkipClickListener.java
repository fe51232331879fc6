package b.w.b.e;

import android.content.Intent;
import android.view.View;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.WalkThroughActivity;
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity;

/**
 * "Skip" of the walkthrough: opens the welcome screen (log-in choices). The walkthrough stays
 * below it until a log-in finishes it.
 */
public class SkipClickListener implements View.OnClickListener {
    private final WalkThroughActivity activity;

    public SkipClickListener(WalkThroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainPageActivity.class));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
