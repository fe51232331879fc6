/*
 * Opens FoodListActivity for a tapped menu category. The row position picks the Category from the
 * list given at construction. The intent carries that category's id, name, image and hasChild
 * flag, plus the store's id, name, image, time and schedule setting, all read from the activity's
 * fields at the moment of the tap.
 */
package com.food.client.activities.booking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.food.client.model.Category;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

import java.util.ArrayList;

/**
 * A menu category: opens the food list of that category of the store, with the store's
 * details the list shows and needs for the cart.
 */
public class CategoryClickListener implements AdapterView.OnItemClickListener {
    private final RestuarantDetailsListScreen activity;
    private final ArrayList<Category> categories;

    public CategoryClickListener(RestuarantDetailsListScreen activity, ArrayList<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes this list, so it must hold the rows in the order they are shown; a
        // shorter list throws IndexOutOfBoundsException.
        Category category = categories.get(position);
        Intent intent = new Intent(activity, FoodListActivity.class);
        intent.putExtra("store_id", activity.storeId);
        intent.putExtra("selected_cat_id", category.id);
        intent.putExtra("ischild", category.hasChild);
        intent.putExtra("categoryname", category.name);
        intent.putExtra("cat_image", category.avatar);
        intent.putExtra("previous_store_name", activity.storeName);
        intent.putExtra("schedule_order", activity.scheduleOrder);
        intent.putExtra("store_image", activity.imageUrl);
        intent.putExtra("store_time", activity.storeTime);
        activity.startActivity(intent);
    }
}
