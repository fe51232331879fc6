package app.food.client.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.food.client.models.SavedCard;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

/** The saved cards: number and expiry (layout item_address: a heading and a line). */
public class CardListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SavedCard> cards;

    public CardListAdapter(Context context, ArrayList<SavedCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public SavedCard getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        SavedCard card = cards.get(position);
        ((TextView) row.findViewById(R.id.item_address_TXT_type)).setText(card.cardNumber);
        ((TextView) row.findViewById(R.id.item_address_TXT_line)).setText(card.expMonth + "/" + card.expYear);
        return row;
    }
}
