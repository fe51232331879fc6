package modules.app.auth.pin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lantevex.melrivo_auth.views.LayoutCases;

/** Moves the focus to the next cell once a digit is typed, back to the previous one once erased, and updates the confirm button. */
abstract class CaseWatcher implements TextWatcher {
    private final LayoutCases cases;
    private final EditText previous;
    private final EditText next;

    CaseWatcher(LayoutCases cases, EditText previous, EditText next) {
        this.cases = cases;
        this.previous = previous;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && next != null) next.requestFocus();
        else if (s.length() == 0 && previous != null) previous.requestFocus();
        cases.updatePinButton();
    }
}
