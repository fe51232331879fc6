/*
 * Serves the groups and choices by position straight from packs and each pack's items, so changes
 * to those lists show on the next redraw. Rows are inflated only when no recycled view is given.
 * Each bind rewrites every field, so a reused row never keeps the name, error, check state or
 * price of an earlier pack. maxAddons and minAddons are kept as public fields for callers; the
 * views here read the limits from each pack.
 */
package app.food.client.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;

import com.lantevex.yassirfoodclient.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The addon groups of a food (groups) with their choices (children): a group shows its name and,
 * when it was chosen out of bounds, how many choices it takes; a choice shows its name, its price
 * for "addons" groups and whether it is chosen.
 */
public class AddonsAdapter extends BaseExpandableListAdapter {
    public final Activity activity;
    public final ArrayList<BasePack> packs;
    public final String currency;
    public final int maxAddons, minAddons;
    /**
     * Prices are shown with two decimals, for example "2.5" as 2.50; the decimal separator follows
     * the device's default locale.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00");

    public AddonsAdapter(Activity activity, ArrayList<BasePack> packs, String currency, int maxAddons, int minAddons) {
        this.activity = activity;
        this.packs = packs;
        this.currency = currency;
        this.maxAddons = maxAddons;
        this.minAddons = minAddons;
    }

    @Override
    public int getGroupCount() {
        return packs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return packs.get(groupPosition).items.size();
    }

    @Override
    public BasePack getGroup(int groupPosition) {
        return packs.get(groupPosition);
    }

    @Override
    public AddonItem getChild(int groupPosition, int childPosition) {
        return packs.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children of different groups share ids;
        // this is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_addon_group, parent, false);
        BasePack pack = packs.get(groupPosition);
        ((TextView) view.findViewById(R.id.item_addon_group_TXT_name)).setText(pack.name);
        TextView error = view.findViewById(R.id.item_addon_group_TXT_error);
        error.setVisibility(pack.hasError ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden, so it is already correct when hasError
        // later turns on.
        error.setText(activity.getString(R.string.addons_choose_between, pack.getMinSelection(), pack.getMaxSelection()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_addon_child, parent, false);
        BasePack pack = packs.get(groupPosition);
        AddonItem item = pack.items.get(childPosition);
        ((CheckBox) view.findViewById(R.id.item_addon_child_CHK_selected)).setChecked(item.selected);
        ((TextView) view.findViewById(R.id.item_addon_child_TXT_name)).setText(item.name);
        TextView price = view.findViewById(R.id.item_addon_child_TXT_price);
        // A price is shown only for groups whose type is "addons" in any letter case and only when
        // the choice has a non-empty price; other groups hide the price view.
        boolean priced = "addons".equalsIgnoreCase(pack.type) && item.price != null && !item.price.isEmpty();
        price.setVisibility(priced ? View.VISIBLE : View.GONE);
        if (priced) {
            // With currency "USD" and price "2.5", this shows "+ USD 2.50".
            price.setText("+ " + currency + " " + priceFormat.format(Float.parseFloat(item.price)));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks, which the screen uses to toggle
        // choices.
        return true;
    }
}
