/*
 * Shows an offer's products as checkbox rows with discounted prices, and allows ticking only when
 * the caller says the offer applies. Ticks live on each product's selected flag; when the offer
 * does not apply, the constructor clears every flag and the boxes are drawn disabled.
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

import b.w.b.a.OptionItem;

/**
 * The products an offer gives, each at its price less the offer's discount (percent); one may be
 * ticked only once the offer applies (enough of the product chosen).
 */
public class OfferProductsAdapter extends RecyclerView.Adapter<OfferProductsAdapter.Holder> {
    private final Context context;
    private final ArrayList<OptionItem> products;
    private final String currency;
    private final int discount;
    private final int quantity;
    private final boolean applied;

    public OfferProductsAdapter(Context context, ArrayList<OptionItem> products, String currency, int discount,
                                int quantity, boolean applied) {
        this.context = context;
        this.products = products;
        this.currency = currency;
        this.discount = discount;
        this.quantity = quantity;
        this.applied = applied;
        if (!applied) {
            // This changes the passed OptionItem objects themselves, so the cleared ticks stay
            // cleared for any other code that holds the same list.
            for (OptionItem product : products) product.selected = false;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_product_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OptionItem product = products.get(position);
        // The price arrives as text and must parse as a number, or parseFloat throws
        // NumberFormatException.
        float price = Float.parseFloat(product.price);
        // The discount is a percentage: a price of "10" with discount 20 shows 10 - 10*20/100 =
        // 8.0, and the float result is printed without rounding to cents.
        holder.box.setText(product.name + "  " + (price - price * discount / 100) + " " + currency);
        holder.box.setEnabled(applied);
        holder.box.setChecked(product.selected);
        holder.box.setOnClickListener(v -> {
            product.selected = !product.selected;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(View view) {
            super(view);
            box = view.findViewById(R.id.item_product_choice_CB);
        }
    }
}
