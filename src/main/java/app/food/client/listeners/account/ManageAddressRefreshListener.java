package app.food.client.listeners.account;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lantevex.yassirfoodclient.activities.account.ManageAddressActivity;

/** Pull to refresh: the list loads again without the blocking dialog (the refresh layout shows it). */
public class ManageAddressRefreshListener extends MaterialRefreshListener {
    private final ManageAddressActivity activity;

    public ManageAddressRefreshListener(ManageAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        activity.loadMode = "refresh";
        activity.loadAddresses();
    }
}
