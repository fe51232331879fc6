package food.client.core.ui.address;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantevex.yassirfoodclient.activities.account.AddAddressActivity;

/** Clears the "others" label box's error mark once something is typed in it (save reads the label). */
public class OthersTextWatcher implements TextWatcher {
    private final AddAddressActivity activity;

    public OthersTextWatcher(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.othersInput.setError(null);
        }
    }
}
