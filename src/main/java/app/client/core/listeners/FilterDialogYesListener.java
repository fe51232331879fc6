package app.client.core.listeners;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantevex.yassirfoodclient.activities.FilterActivity;

import app.client.core.models.FilterItem;

/**
 * "Yes" of the clear-filters question: unticks every cuisine, forgets the saved choices and tells
 * the store list (com.finish.filterpage with an empty SELECTEDINFO: the whole list again).
 */
public class FilterDialogYesListener implements MaterialDialog.SingleButtonCallback {
    private final FilterActivity activity;

    public FilterDialogYesListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        for (FilterItem item : activity.filterItems) item.selected = false;
        activity.filterAdapter.notifyDataSetChanged();
        activity.preferences.saveSelectedFilter("");
        Intent intent = new Intent();
        intent.setAction("com.finish.filterpage");
        intent.putExtra("SELECTEDINFO", "");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
