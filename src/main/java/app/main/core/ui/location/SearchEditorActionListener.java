/*
 * Editor action handler for the place search box. Only the search action is handled: it hides the
 * keyboard and runs the same search as typing, with the trimmed text. Returning false leaves other
 * actions to the default handling, and returning true marks the search key as consumed.
 */
package app.main.core.ui.location;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

import app.food.client.utils.AppUtils;

/** The keyboard's search key: the keyboard goes away and the text typed is searched. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final GoogleLocationActivity activity;

    public SearchEditorActionListener(GoogleLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        AppUtils.hideKeyboard(activity);
        SearchTextWatcher.search(activity, v.getText().toString().trim());
        return true;
    }
}
