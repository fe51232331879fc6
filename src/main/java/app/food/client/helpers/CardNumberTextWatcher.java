/*
 * Rebuilds the whole field after each edit: it strips the dashes and puts them back every four
 * digits, so typing or deleting anywhere regroups the number.
 */
package app.food.client.helpers;

import android.text.Editable;
import android.text.TextWatcher;

/** Groups a card number as it is typed: a dash after every four digits (1234-5678-...). */
public class CardNumberTextWatcher implements TextWatcher {
    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text below calls this watcher again, and the flag makes that nested call
        // return at once.
        if (formatting) return;
        String digits = s.toString().replace("-", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Example: digits "123456" become "1234-56".
            if (i > 0 && i % 4 == 0) grouped.append('-');
            grouped.append(digits.charAt(i));
        }
        // Text that is already grouped is left alone, which ends the cycle.
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
    }
}
