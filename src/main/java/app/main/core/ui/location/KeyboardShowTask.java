/*
 * Runnable that focuses the search box of GoogleLocationActivity and asks the input method to show
 * the keyboard for it. Focus comes first because the keyboard is shown for the focused view. If
 * the system returns no input method manager, only the focus moves.
 */
package app.main.core.ui.location;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lantevex.yassirfoodclient.activities.location.GoogleLocationActivity;

/** Puts the focus in the search box and opens the keyboard on it. */
public class KeyboardShowTask implements Runnable {
    private final GoogleLocationActivity activity;

    public KeyboardShowTask(GoogleLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
