package app.main.core.ui.location;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

/**
 * A result picked: it becomes the delivery place, told to the home pages as the location search
 * does (com.finish.savedeliverypage), and the screen closes.
 */
public class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final GoogleLocationActivity activity;

    public SearchResultClickListener(GoogleLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        double[] at = activity.addressSaver.positions[position];
        activity.sendBroadcast(new Intent("com.finish.savedeliverypage").setPackage(activity.getPackageName())
                .putExtra("LATITUDE", String.valueOf(at[0]))
                .putExtra("LONGITUDE", String.valueOf(at[1]))
                .putExtra("LOCATION", activity.placeAddresses.get(position))
                .putExtra("ADDRESSTYPE", activity.getString(R.string.location)));
        activity.finish();
    }
}
