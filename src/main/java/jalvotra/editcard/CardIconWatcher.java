/*
 * Asks the EditCard to redraw its card-type icon after every change to its text, whether typed,
 * pasted or set by code; the two other callbacks do nothing.
 */
package jalvotra.editcard;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps an EditCard's card-type icon in step with the number typed. */
final class CardIconWatcher implements TextWatcher {
    private final EditCard editCard;

    CardIconWatcher(EditCard editCard) {
        this.editCard = editCard;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editCard.updateCardIcon();
    }
}
