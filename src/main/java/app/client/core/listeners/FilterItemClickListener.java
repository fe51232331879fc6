/*
 * Flips a cuisine's tick when its row is tapped and redraws the list; the tick lives only in the
 * items list, and nothing is saved here.
 */
package app.client.core.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lantevex.yassirfoodclient.activities.FilterActivity;

import java.util.ArrayList;

import app.client.core.models.FilterItem;

/** Tap on a cuisine of the filter: ticks or unticks it. */
public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    private final FilterActivity activity;
    /**
     * The position from the AdapterView is used directly as an index here, so this list must be in
     * the same order as the rows shown.
     */
    private final ArrayList<FilterItem> items;

    public FilterItemClickListener(FilterActivity activity, ArrayList<FilterItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        items.get(position).selected = !items.get(position).selected;
        // The adapter draws the selected flag, so without this call the new tick would not appear
        // until some later redraw.
        activity.filterAdapter.notifyDataSetChanged();
    }
}
