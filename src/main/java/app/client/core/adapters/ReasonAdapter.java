/*
 * Lists the cancellation reasons, one text row per reason, recycling rows through convertView.
 * Which reason was picked is left to the list's click handling. getItem returns the reason at a
 * position, and the row position doubles as its id.
 */
package app.client.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.client.core.models.CancelReasonItem;

/** Rows of the cancel screen: the text of each cancellation reason. */
public class ReasonAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CancelReasonItem> items;

    public ReasonAdapter(Context context, ArrayList<CancelReasonItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CancelReasonItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the item layout's root is a TextView. A recycled row keeps its previous
        // text until it is overwritten on the next line.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_cancel_reason, parent, false));
        // Written on every call so a recycled row never shows another reason.
        row.setText(items.get(position).reason);
        return row;
    }
}
