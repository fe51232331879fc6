/*
 * Handles a tap on one addon choice. The group at the tapped position is toggled through
 * AddonChildClickListener, the list adapter redraws, and the screen works out its price again.
 */
package app.foodclient.core.screens.booking;

import android.view.View;
import android.widget.ExpandableListView;

import app.food.client.activities.booking.AddonChildClickListener;
import app.food.client.models.BasePack;

import com.lantevex.yassirfoodclient.activities.bookingactivities.ProductAddOnsActivity;

import java.util.ArrayList;

/** A choice of an addon group: chooses or unchooses it, then the prices are shown again. */
public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    private final ProductAddOnsActivity activity;
    /**
     * groupPosition from the list view is used as an index into this list, so it must hold the
     * groups in the adapter's order.
     */
    private final ArrayList<BasePack> groups;

    public ChildClickListener(ProductAddOnsActivity activity, ArrayList<BasePack> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AddonChildClickListener.toggle(groups.get(groupPosition), childPosition);
        activity.addonsAdapter.notifyDataSetChanged();
        activity.updatePriceDisplay();
        // Returning true marks the click as handled, so the list view runs no default child click
        // handling.
        return true;
    }
}
