/*
 * Inflates one store row per favourite and binds its name and an info line built from rating and
 * store time. A click listener on the row opens the store menu screen with the favourite's details
 * as extras. Holder looks up the two text views once per row, so binding only sets text.
 */
package app.food.client.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;

import java.util.ArrayList;

import app.food.client.callbacks.FavoriteItemListener;
import app.food.client.models.Favorite;

/**
 * The favourite stores (name; rating and delivery time); a tap opens the store's menu, which tells
 * the list to reload when the user leaves it.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<Favorite> favorites;
    final FavoriteItemListener listener;

    public FavoritesAdapter(Activity activity, ArrayList<Favorite> favorites, FavoriteItemListener listener) {
        this.activity = activity;
        this.favorites = favorites;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Favorite favorite = favorites.get(position);
        holder.name.setText(favorite.name);
        // item_store_info is a format string; rating fills its first argument and storeTime its
        // second.
        holder.info.setText(activity.getString(R.string.item_store_info, favorite.rating, favorite.storeTime));
        // The listener is replaced on every bind, so a recycled row opens the store now shown in
        // it, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            // The menu screen is given the rating, id, image, name, schedule flag, store time,
            // closing time and address under these keys; a renamed key means that screen gets no
            // value for it.
            Intent intent = new Intent(activity, RestuarantDetailsListScreen.class);
            intent.putExtra("rating", favorite.rating);
            intent.putExtra("store_id", favorite.id);
            intent.putExtra("image_url", favorite.imageUrl);
            intent.putExtra("store_name", favorite.name);
            intent.putExtra("schedule_order", favorite.scheduleOrder);
            intent.putExtra("store_time", favorite.storeTime);
            intent.putExtra("closetime", favorite.closeTime);
            intent.putExtra("address", favorite.address);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    /**
     * Holds the row's name and info views, found once when the row is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, info;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_store_TXT_name);
            info = view.findViewById(R.id.item_store_TXT_info);
        }
    }
}
