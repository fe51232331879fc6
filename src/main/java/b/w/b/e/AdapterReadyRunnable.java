package b.w.b.e;

import com.lantevex.yassirfoodclient.activities.OrderListActivity;

/** Runs once the order list shows its rows: ends the loading dialog or the pull-to-refresh. */
public class AdapterReadyRunnable implements Runnable {
    private final OrderListActivity activity;

    public AdapterReadyRunnable(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.refreshLayout.finishRefresh();
        activity.loadMode = "normal";
    }
}
