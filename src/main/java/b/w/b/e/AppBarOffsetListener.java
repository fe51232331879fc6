package b.w.b.e;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.ProductListActivity;

/**
 * The product list's header as it scrolls: the back arrow is white over the category's image and
 * black once the header is collapsed, as the title's colours are.
 */
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final ProductListActivity activity;

    public AppBarOffsetListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset == 0;
        activity.goBackButton.setColorFilter(ContextCompat.getColor(activity, collapsed ? R.color.black : R.color.white));
    }
}
