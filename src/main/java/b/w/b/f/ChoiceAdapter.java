/*
 * Lists addon items as checkbox rows in a RecyclerView, with each tick stored on the item's
 * selected flag. In single mode the rows act like radio buttons that can also be cleared;
 * otherwise each row toggles on its own.
 */
package b.w.b.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;

import app.food.client.models.AddonItem;

/** Choices with their price, ticked by a tap; with single, ticking one unticks the others. */
public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.Holder> {
    private final Context context;
    private final ArrayList<AddonItem> items;
    private final boolean single;

    public ChoiceAdapter(Context context, ArrayList<AddonItem> items, boolean single) {
        this.context = context;
        this.items = items;
        this.single = single;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_product_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AddonItem item = items.get(position);
        holder.box.setText(item.getName() + "  +" + item.getPrice());
        holder.box.setChecked(item.selected);
        holder.box.setOnClickListener(v -> {
            // The new state is read before clearing, so in single mode tapping the ticked row
            // leaves nothing ticked: with A ticked, tapping B ticks only B, and tapping B again
            // unticks it too.
            boolean choose = !item.selected;
            if (single) {
                for (AddonItem other : items) other.selected = false;
            }
            item.selected = choose;
            // Redraws all rows because single mode may have changed the flags of other items.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(View view) {
            super(view);
            box = view.findViewById(R.id.item_product_choice_CB);
        }
    }
}
