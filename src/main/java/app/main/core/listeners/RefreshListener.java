/*
 * Pull-to-refresh handler for the store list. It ends the spinner at once, then asks the
 * HomeFragment to load the stores again, so the spinner does not wait for that load.
 */
package app.main.core.listeners;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lantevex.yassirfoodclient.fragment.HomeFragment;

/** Pull to refresh on the store list: loads the list again. */
public class RefreshListener extends MaterialRefreshListener {
    private final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        materialRefreshLayout.finishRefresh();
        fragment.refreshRestaurants();
    }
}
