/*
 * Binds a list of ServiceItem tiles to item_service rows and sets only each tile's display name
 * text; the count is the current size of the list passed in, which the adapter keeps by reference.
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

import app.food.core.events.ClickListener;
import app.food.core.model.ServiceItem;

/** The service tiles of the home tab, each with the service's display name. */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<ServiceItem> services;
    final ClickListener listener;

    public ServiceAdapter(Activity activity, ArrayList<ServiceItem> services, ClickListener listener) {
        this.activity = activity;
        this.services = services;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only displayName is bound from the item; the row shows no other ServiceItem field and
        // gets no click handler here.
        holder.name.setText(services.get(position).displayName);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Looks up the name view once per inflated row, so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_service_TXT_name);
        }
    }
}
