/*
 * List adapter for the place search's results that reads names and addresses straight from the
 * GoogleLocationActivity lists instead of holding copies. Only the coordinates are kept here, one
 * pair per result, built in the same pass as those lists. The lists and the positions array must
 * keep the same order and length, because a tap reads the position at the same index as the row.
 */
package app.main.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

/** The place search's results (name and address, from the screen's lists) and their positions. */
public class AddressSaver extends BaseAdapter {
    private final GoogleLocationActivity activity;
    /** Latitude and longitude of each result, in the screen's list order. */
    public final double[][] positions;

    public AddressSaver(GoogleLocationActivity activity, double[][] positions) {
        this.activity = activity;
        this.positions = positions;
    }

    @Override
    public int getCount() {
        // The count follows placeNames, while getView and getItem read placeAddresses at the same
        // index, so both lists must stay the same length.
        return activity.placeNames.size();
    }

    @Override
    public String getItem(int position) {
        // The item is the address line, not the place name.
        return activity.placeAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        ((TextView) row.findViewById(R.id.item_address_TXT_type)).setText(activity.placeNames.get(position));
        ((TextView) row.findViewById(R.id.item_address_TXT_line)).setText(activity.placeAddresses.get(position));
        return row;
    }
}
