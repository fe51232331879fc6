/*
 * Keeps one input box and, after each edit, clears that box's error mark if the box now holds
 * text. The public constructors choose the "others" box of either screen. Subclasses pass in a
 * different box through the protected constructor.
 */
package app.food.client.activities.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;
import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

/** Clears a box's error mark once something is typed in it: here the "others" label box (save reads the label). */
public class OthersTextWatcher implements TextWatcher {
    private final EditText box;

    public OthersTextWatcher(SaveDeliveryActivity activity) {
        this(activity.othersInput);
    }

    public OthersTextWatcher(AddAddressActivity activity) {
        this(activity.othersInput);
    }

    protected OthersTextWatcher(EditText box) {
        this.box = box;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the box again does not bring the error back; only the screen's own check sets
        // it.
        if (s.length() > 0) {
            box.setError(null);
        }
    }
}
