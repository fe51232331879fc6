/*
 * A TextWatcher for the addons screen's instruction field whose three callbacks have empty bodies,
 * so edits neither change state nor call the activity.
 */
package app.foodclient.core.screens.booking;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantevex.yassirfoodclient.activities.bookingactivities.ProductAddOnsActivity;

/** Watches the special instruction; the text is read when the food is added. */
public class InstructionWatcher implements TextWatcher {
    private final ProductAddOnsActivity activity;

    public InstructionWatcher(ProductAddOnsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * afterTextChanged leaves the Editable untouched, so the field keeps exactly what the user
     * typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
