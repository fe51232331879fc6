package app.foodclient.core.screens.booking;

import android.view.View;
import android.widget.ExpandableListView;

/** Addon group headers: a tap does not fold the group (all choices stay in sight). */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public static final GroupClickListener INSTANCE = new GroupClickListener();

    private GroupClickListener() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
