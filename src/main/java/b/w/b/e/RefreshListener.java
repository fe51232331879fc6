package b.w.b.e;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lantevex.yassirfoodclient.activities.OrderListActivity;

/** Pull-to-refresh of the order history: loads the orders again without the loading dialog. */
public class RefreshListener extends MaterialRefreshListener {
    private final OrderListActivity activity;

    public RefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        activity.loadMode = "refresh";
        activity.loadPastOrders();
    }
}
