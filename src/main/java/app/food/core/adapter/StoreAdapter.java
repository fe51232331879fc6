/*
 * Binds a list of Restaurant objects to item_store rows, showing the name and a formatted line
 * with rating and store time, and passes a tap on a row to the ItemListener as openStore.
 * SectionAdapter creates one of these for each section's horizontal row and gives them all its one
 * listener.
 */
package app.food.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.food.core.events.ItemListener;
import app.shared.core.models.Restaurant;

/** Store rows (name; rating and delivery time); a tap opens the store through the listener. */
public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<Restaurant> stores;
    private final ItemListener listener;

    public StoreAdapter(Activity activity, ArrayList<Restaurant> stores, ItemListener listener) {
        this.activity = activity;
        this.stores = stores;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Restaurant store = stores.get(position);
        holder.name.setText(store.name);
        // item_store_info is a format string that takes the rating first and the store time
        // second; both values are inserted as Restaurant holds them, with no rounding here.
        holder.info.setText(activity.getString(R.string.item_store_info, store.rating, store.storeTime));
        // The listener is set in bind, not in the holder, so a recycled row opens the store now at
        // its position.
        holder.itemView.setOnClickListener(v -> listener.openStore(store));
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, info;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_store_TXT_name);
            info = view.findViewById(R.id.item_store_TXT_info);
        }
    }
}
