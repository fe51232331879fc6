/*
 * Handles a tap in the store list. It takes the Restaurant at that position from the list it was
 * given, records in the session whether the store is closed, and starts the restaurant details
 * screen with the store's fields as intent extras. Co-brand extras come only from the first
 * co-brand, and only when it has them.
 */
package app.main.core.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.lantevex.yassirfoodclient.fragment.HomeFragment;

import java.util.ArrayList;

import app.shared.core.models.Cobrand;
import app.shared.core.models.Restaurant;

/**
 * Tap on a store of the list: remembers whether it is closed and opens its menu with the store's
 * details (first co-brand sticker and line, discount when it has one).
 */
public class RestaurantClickListener implements AdapterView.OnItemClickListener {
    private final HomeFragment fragment;
    private final ArrayList<Restaurant> restaurants;

    public RestaurantClickListener(HomeFragment fragment, ArrayList<Restaurant> restaurants) {
        this.fragment = fragment;
        this.restaurants = restaurants;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Restaurant store = restaurants.get(position);
        // Closed means availability "0", the same test the row uses for its closed text, and it is
        // stored before the next screen starts.
        fragment.getSessionManager().setStoreClosed("0".equals(store.availability));
        Intent i = new Intent(fragment.requireActivity(), RestuarantDetailsListScreen.class);
        // A null or empty co-brand list adds no sticker or citation extras. Of the first co-brand,
        // only the first sticker's url is sent.
        if (store.cobrands != null && !store.cobrands.isEmpty()) {
            Cobrand cobrand = store.cobrands.get(0);
            if (!cobrand.stickers.isEmpty()) i.putExtra("stickers_url", cobrand.stickers.get(0).url);
            if (cobrand.citation != null) i.putExtra("citation", cobrand.citation);
        }
        i.putExtra("rating", store.rating);
        i.putExtra("store_id", store.id);
        i.putExtra("image_url", store.imageUrl);
        i.putExtra("store_name", store.name);
        i.putExtra("schedule_order", store.scheduleOrder);
        i.putExtra("store_time", store.storeTime);
        i.putExtra("closetime", store.closeTime);
        i.putExtra("address", store.address);
        // A store without a discount gets no discount_id extra at all.
        if (store.discount != null) i.putExtra("discount_id", store.discount.getId());
        fragment.startActivity(i);
    }
}
