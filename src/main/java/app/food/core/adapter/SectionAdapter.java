/*
 * Binds each Section of a list to an item_section row: its title and description texts, plus a
 * nested horizontal RecyclerView whose StoreAdapter shows that section's restaurants. Taps are
 * passed outward rather than handled here. A tap on the title goes to the ViewListener, and a tap
 * on a store row goes to the ItemListener, which the adapter hands down to each nested
 * StoreAdapter. The list is held by reference, so the item count follows its current size.
 */
package app.food.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.food.core.events.ItemListener;
import app.food.core.events.ViewListener;
import app.food.core.model.Section;

/** The sections of the home tab: title, description and a row of the section's stores. */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<Section> sections;
    final ViewListener viewListener;
    private final ItemListener itemListener;

    public SectionAdapter(Activity activity, ArrayList<Section> sections, ViewListener viewListener,
            ItemListener itemListener) {
        this.activity = activity;
        this.sections = sections;
        this.viewListener = viewListener;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Section section = sections.get(position);
        holder.title.setText(section.displayName);
        holder.description.setText(section.description);
        // A new layout manager and a new adapter are set on every bind because holders are
        // recycled across sections; keeping the old adapter would show the previous section's
        // stores.
        holder.stores.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.stores.setAdapter(new StoreAdapter(activity, section.restaurants, itemListener));
        // The lambda captures this position's section, and a recycled row's listener is replaced
        // on each bind, so the title opens the section now shown.
        holder.title.setOnClickListener(v -> viewListener.openSection(section));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, description;
        final RecyclerView stores;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_section_TXT_title);
            description = view.findViewById(R.id.item_section_TXT_description);
            stores = view.findViewById(R.id.item_section_LIST_stores);
        }
    }
}
