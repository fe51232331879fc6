/*
 * Cancels the order as soon as a reason row is tapped, passing that reason's id to
 * CancelReasonActivity.submitCancelReason; no confirmation step comes between.
 */
package app.client.core.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lantevex.yassirfoodclient.activities.CancelReasonActivity;

import java.util.ArrayList;

import app.client.core.models.CancelReasonItem;

/** Tap on a reason of the cancel screen: the order is cancelled with that reason. */
public class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    private final CancelReasonActivity activity;
    private final ArrayList<CancelReasonItem> items;

    public ReasonItemClickListener(CancelReasonActivity activity, ArrayList<CancelReasonItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must line up with the items list's order; only the reason's id is sent, not
        // its text.
        CancelReasonActivity.submitCancelReason(activity, items.get(position).id);
    }
}
