/*
 * Checks each keystroke or paste against the text it would leave behind.
 */
package app.food.client.helpers;

import android.text.InputFilter;
import android.text.Spanned;

/** The expiry month box takes only what can still become 01..12. */
public class MonthInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the field's text as it would read after the edit.
        String month = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // Null keeps the edit and "" drops it; typing 3 after 1 gives "13", which is dropped.
        return month.isEmpty() || month.matches("0[1-9]?|1[0-2]?") ? null : "";
    }
}
