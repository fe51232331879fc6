/*
 * Marks the address screen's load as a "refresh" for the length of the loadAddresses call and then
 * sets it back to "normal". The spinner is stopped right after that call returns, whether or not
 * the reload has finished.
 */
package app.food.client.activities.booking;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lantevex.yassirfoodclient.activities.bookingactivities.ChangeAddressActivity;

/** Pulling the address list reloads it, without the loading dialog. */
public class RefreshListener extends MaterialRefreshListener {
    private final ChangeAddressActivity activity;

    public RefreshListener(ChangeAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout layout) {
        activity.loadMode = "refresh";
        activity.loadAddresses(false);
        // Restored as soon as loadAddresses returns, so later loads run in normal mode.
        activity.loadMode = "normal";
        layout.finishRefresh();
    }
}
