/*
 * On a row tap, takes the card at that position and asks for its CVV in a dialog titled with the
 * card number. The input field is numeric and masked. Pay either hands the CVV and the card to the
 * screen's payWithSavedCard or shows the CVV error; Cancel only closes the dialog. The cards list
 * must match the rows' order.
 */
package app.food.client.activities.booking;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.food.client.models.SavedCard;
import app.food.client.utils.AppUtils;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.CardListActivity;

import java.util.ArrayList;

/** A saved card tapped: its CVV is asked, then the order is paid with it. */
public class SavedCardClickListener implements AdapterView.OnItemClickListener {
    private final CardListActivity activity;
    private final ArrayList<SavedCard> cards;

    public SavedCardClickListener(CardListActivity activity, ArrayList<SavedCard> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SavedCard card = cards.get(position);
        EditText cvvField = new EditText(activity);
        cvvField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // At most four digits can be typed, so only three- or four-digit CVVs reach the check
        // below.
        cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvvField.setHint(R.string.card_cvv);
        new AlertDialog.Builder(activity)
                .setTitle(card.cardNumber)
                .setView(cvvField)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.card_pay, (dialog, which) -> {
                    String cvv = cvvField.getText().toString().trim();
                    // After trimming, "12" is rejected while "123" and "1234" pass. The dialog
                    // closes on either path, so after the error the user taps the card again.
                    if (cvv.length() < 3) {
                        AppUtils.showMessage(activity, activity.getString(R.string.error_empty_cvv_valid));
                    } else {
                        activity.payWithSavedCard(cvv, card);
                    }
                })
                .show();
    }
}
