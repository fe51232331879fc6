package app.food.client.adapters;

import android.content.Context;

import app.food.client.models.SavedCard;
import app.main.core.adapters.AddressRowsAdapter;

import java.util.ArrayList;

/** The saved cards: the number as the server shows it, and the expiry. */
public class CardListAdapter extends AddressRowsAdapter<SavedCard> {
    public CardListAdapter(Context context, ArrayList<SavedCard> cards) {
        super(context, cards);
    }

    @Override
    protected String heading(SavedCard card) {
        return card.cardNumber;
    }

    @Override
    protected String line(SavedCard card) {
        return card.expMonth + "/" + card.expYear;
    }
}
