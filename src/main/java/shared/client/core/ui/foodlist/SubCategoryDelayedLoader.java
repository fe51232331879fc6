/*
 * Fills the food list's sub-menu with one sub-category per run, reposting itself on the given
 * handler every 50 ms until the list is used up. Its progress lives in the activity's
 * subCategoryIndex and the adapter in the static expandableAdapter, so the caller sets the index
 * to 0 before posting it to start afresh. After the last item, the shimmer placeholder stops and
 * is removed from the layout.
 */
package shared.client.core.ui.foodlist;

import android.os.Handler;
import android.view.View;

import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

import java.util.ArrayList;

import shared.client.core.adapters.CategoryExpandableAdapter;
import shared.client.core.models.SubCategory;

/**
 * Puts the sub categories into the food list's sub-menu one at a time, from the activity's
 * subCategoryIndex, and hides the loading placeholder after the last one.
 */
public class SubCategoryDelayedLoader implements Runnable {
    private static final int STEP_DELAY = 50;

    private final FoodListActivity activity;
    private final ArrayList<SubCategory> subCategories;
    private final Handler handler;

    public SubCategoryDelayedLoader(FoodListActivity activity, ArrayList<SubCategory> subCategories, Handler handler) {
        this.activity = activity;
        this.subCategories = subCategories;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A closing activity ends the chain, because nothing further is posted.
        if (activity.isFinishing()) return;
        // With three sub-categories, runs one to three add items 0, 1 and 2, and the third run
        // hides the placeholder; an empty list only gets an empty adapter and hides it at once.
        if (activity.subCategoryIndex == 0 || FoodListActivity.expandableAdapter == null) {
            FoodListActivity.expandableAdapter = new CategoryExpandableAdapter(activity, new ArrayList<>());
            activity.submenuListView.setAdapter(FoodListActivity.expandableAdapter);
            activity.submenuListView.setExpanded(true);
        }
        if (activity.subCategoryIndex < subCategories.size()) {
            FoodListActivity.expandableAdapter.subCategories.add(subCategories.get(activity.subCategoryIndex));
            FoodListActivity.expandableAdapter.notifyDataSetChanged();
            activity.subCategoryIndex++;
        }
        if (activity.subCategoryIndex < subCategories.size()) {
            handler.postDelayed(this, STEP_DELAY);
        } else {
            activity.placeholderLayout.stopShimmer();
            activity.placeholderLayout.setVisibility(View.GONE);
        }
    }
}
