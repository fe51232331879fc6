package app.client.core.ui.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantevex.yassirfoodclient.activities.HomeActivity;
import com.lantevex.yassirfoodclient.activities.account.FavoritesFragment;
import com.lantevex.yassirfoodclient.fragment.AccountFragment;
import com.lantevex.yassirfoodclient.fragment.CartFragment;
import com.lantevex.yassirfoodclient.fragment.HomeFragment;
import com.lantevex.yassirfoodclient.fragment.ServicesSectionsFragment;

/**
 * The home screen's five tab pages, in the order of {@link HomeActivity.PAGE}: home, explore,
 * cart, favourites, account: home is the services/sections tab, explore the store list with its
 * filters, cart the local cart with the step on to checkout, favourites the favourite stores,
 * account the entries to the account screens.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    public HomePagerAdapter(HomeActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (HomeActivity.PAGE.values()[position]) {
            case HOME:
                return new ServicesSectionsFragment();
            case EXPLORE:
                return new HomeFragment();
            case CART:
                return new CartFragment();
            case FAVORITE:
                return new FavoritesFragment();
            default:
                return new AccountFragment();
        }
    }

    @Override
    public int getCount() {
        return HomeActivity.PAGE.values().length;
    }
}
