package jalvotra.editcard;

import android.text.InputFilter;
import android.text.Spanned;

/** An EditCard takes only digits and the dashes that group them. */
final class CardDigitsFilter implements InputFilter {
    /** The filter of the given card's text. */
    CardDigitsFilter(EditCard editCard) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || c == '-') kept.append(c);
        }
        return kept.length() == end - start ? null : kept;
    }
}
