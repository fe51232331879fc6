package app.food.client.screens.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * One cell of the 4-digit code: a typed digit moves the focus to the next cell, an erased one
 * back to the previous cell.
 */
abstract class DigitWatcher implements TextWatcher {

    abstract EditText previous();

    abstract EditText next();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText target = s.length() == 1 ? next() : s.length() == 0 ? previous() : null;
        if (target != null) {
            target.requestFocus();
        }
    }
}
