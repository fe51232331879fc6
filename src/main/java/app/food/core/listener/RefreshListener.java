/*
 * Handles pull to refresh on the home tab by asking the fragment to load its data again, then
 * hiding the spinner.
 */
package app.food.core.listener;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/** Pull-to-refresh of the home tab: loads it again and ends the refresh spinner. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ServicesSectionsFragment fragment;
    private final View view;

    public RefreshListener(ServicesSectionsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // setRefreshing(false) follows directly, so the spinner hides as soon as loadData returns.
        fragment.loadData();
        ((SwipeRefreshLayout) view.findViewById(R.id.refresh_swiper)).setRefreshing(false);
    }
}
