package app.food.client.activities.location;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantevex.yassirfoodclient.activities.location.SaveDeliveryActivity;

/** Clears the box's error mark once something is typed in it. */
public class FlatNoWatcher implements TextWatcher {
    private final SaveDeliveryActivity activity;

    public FlatNoWatcher(SaveDeliveryActivity activity) {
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
            activity.flatNoInput.setError(null);
        }
    }
}
