package app.food.client.activities.booking;

import android.view.View;
import android.widget.ExpandableListView;

import app.food.client.models.BasePack;

import com.lantevex.yassirfoodclient.activities.bookingactivities.CartAddonActvity;

import java.util.ArrayList;

/** A choice of an addon group: chooses it (alone in a "single" group) or unchooses it. */
public class AddonChildClickListener implements ExpandableListView.OnChildClickListener {
    private final CartAddonActvity activity;
    private final ArrayList<BasePack> packs;

    public AddonChildClickListener(CartAddonActvity activity, ArrayList<BasePack> packs) {
        this.activity = activity;
        this.packs = packs;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        toggle(packs.get(groupPosition), childPosition);
        activity.addonsAdapter.notifyDataSetChanged();
        return true;
    }

    /** Chooses or unchooses one choice; a "single" group keeps only the chosen one. */
    public static void toggle(BasePack pack, int position) {
        boolean chosen = !pack.items.get(position).selected;
        if ("single".equalsIgnoreCase(pack.choiceType)) {
            for (int i = 0; i < pack.items.size(); i++) {
                pack.items.get(i).selected = false;
            }
        }
        pack.items.get(position).selected = chosen;
        pack.hasError = false;
    }
}
