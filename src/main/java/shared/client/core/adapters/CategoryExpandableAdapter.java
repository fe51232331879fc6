/*
 * Lists sub categories as groups of an expandable list that never expand, so each acts as a plain
 * row. getGroupView binds the name and a click listener that starts another food list with the
 * current screen's extras plus the chosen sub category.
 */
package shared.client.core.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;

import java.util.ArrayList;

import shared.client.core.models.SubCategory;

/**
 * The sub categories of a menu category; tapping one opens its foods in a new food list (with the
 * same store extras).
 */
public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
    public final FoodListActivity activity;
    public final ArrayList<SubCategory> subCategories;

    public CategoryExpandableAdapter(FoodListActivity activity, ArrayList<SubCategory> subCategories) {
        this.activity = activity;
        this.subCategories = subCategories;
    }

    @Override
    public int getGroupCount() {
        return subCategories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has child rows, which is why getChild and getChildView can return null.
        return 0;
    }

    @Override
    public SubCategory getGroup(int groupPosition) {
        return subCategories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
        // Reuses a recycled row; the listener is set again on every bind, so it opens the sub
        // category now shown.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false);
        final SubCategory subCategory = subCategories.get(groupPosition);
        ((TextView) view.findViewById(R.id.item_category_TXT_name)).setText(subCategory.name);
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FoodListActivity.class);
            // Copies every extra of the current intent (the store's) first, then the puts below
            // override the category keys.
            intent.putExtras(activity.getIntent());
            intent.putExtra("selected_cat_id", subCategory.id);
            intent.putExtra("categoryname", subCategory.name);
            // Marks the new list as not a child category and blanks its image.
            intent.putExtra("ischild", "no");
            intent.putExtra("cat_image", "");
            activity.startActivity(intent);
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
