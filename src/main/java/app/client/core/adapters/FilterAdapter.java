/*
 * Lists the cuisine filter entries, one checkable row each. The row shows the entry's name and is
 * checked when its selected flag is set. The list is a public field. Rows are read from it each
 * time they are drawn, so a changed flag shows only once the list is redrawn.
 */
package app.client.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.client.core.models.FilterItem;

/** Rows of the cuisine filter: the cuisine's name, ticked when selected. */
public class FilterAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Public; changes to an item's selected flag appear only when rows are drawn again.
     */
    public final ArrayList<FilterItem> items;

    public FilterAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the item layout's root is a CheckedTextView, for new and recycled rows
        // alike.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
        row.setText(items.get(position).name);
        // Set on every call because a recycled row keeps the check state of the entry it showed
        // before.
        row.setChecked(items.get(position).selected);
        return row;
    }
}
