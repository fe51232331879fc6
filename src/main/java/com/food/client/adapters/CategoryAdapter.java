/*
 * Lists a restaurant's menu categories, inflating item_category for each row and showing the
 * category's name in it.
 */
package com.food.client.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.food.client.model.Category;
import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

/** A restaurant's menu categories, one row each with the category's name. */
public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(Activity activity, ArrayList<Category> categories) {
        super(activity, R.layout.item_category, R.id.item_category_TXT_name, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter sets that text view to the item's toString(), which Category doesn't
        // override; the next line replaces it with the name.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.item_category_TXT_name)).setText(getItem(position).name);
        return row;
    }
}
