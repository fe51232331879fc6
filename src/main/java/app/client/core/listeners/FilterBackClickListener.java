package app.client.core.listeners;

import android.view.View;

import com.lantevex.yassirfoodclient.activities.FilterActivity;

/** Back arrow of the cuisine filter: leaves without applying. */
public class FilterBackClickListener implements View.OnClickListener {
    private final FilterActivity activity;

    public FilterBackClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
