/*
 * Feeds an ExpandableListView with the base packs as group headings and their addon items as
 * checkbox rows. Ticks are kept on each item's selected flag, not in the views, so a tap flips the
 * flag and the whole list is redrawn from the data. Group and child ids are just their positions,
 * and ids are declared unstable.
 */
package b.w.b.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;

/** The base packs (a heading each) and their items, ticked by a tap. */
public class BasePackAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<BasePack> packs;

    public BasePackAdapter(Context context, ArrayList<BasePack> packs) {
        this.context = context;
        this.packs = packs;
    }

    @Override
    public int getGroupCount() {
        return packs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return packs.get(groupPosition).getItems().size();
    }

    @Override
    public BasePack getGroup(int groupPosition) {
        return packs.get(groupPosition);
    }

    @Override
    public AddonItem getChild(int groupPosition, int childPosition) {
        return packs.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled heading when it is a TextView; the padding values are raw pixels.
        TextView heading = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        heading.setPadding(16, 16, 16, 8);
        heading.setText(packs.get(groupPosition).name);
        return heading;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A child row is inflated anew on every call rather than reusing convertView, so each row
        // gets a fresh checkbox and listener.
        View row = LayoutInflater.from(context).inflate(R.layout.item_product_choice, parent, false);
        CheckBox box = row.findViewById(R.id.item_product_choice_CB);
        AddonItem item = getChild(groupPosition, childPosition);
        box.setText(item.getName() + "  +" + item.getPrice());
        // The checkbox shows the model's flag, so a redraw restores the tick state after scrolling
        // or collapsing.
        box.setChecked(item.selected);
        box.setOnClickListener(v -> {
            // The listener captures this row's item; flipping its flag and then calling
            // notifyDataSetChanged redraws every row from the flags.
            item.selected = !item.selected;
            notifyDataSetChanged();
        });
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
