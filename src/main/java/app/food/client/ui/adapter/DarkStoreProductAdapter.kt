/*
 * Fills rows of item_dark_store_product with each product's name and price. One currency string,
 * given at construction, applies to the whole list, and taps go to the handler given with it.
 */
package app.food.client.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.base.ActionHandler
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct

/** A category's products with their prices; a tap hands the product to the handler. */
class DarkStoreProductAdapter(
    private val products: List<DarkStoreProduct>,
    private val currency: String,
    private val handler: ActionHandler
) : RecyclerView.Adapter<DarkStoreProductAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a missing view id fail when the holder is made.
         */
        val name: TextView = view.findViewById(R.id.dark_store_product_name)!!
        val price: TextView = view.findViewById(R.id.dark_store_product_price)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dark_store_product, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        holder.name.text = product.name
        // The price comes first, then a space, then the currency, so price 250 with currency "DA"
        // reads "250 DA". An empty currency leaves a trailing space.
        holder.price.text = "${product.price} $currency"
        // Each bind replaces this listener, so a recycled row reports the product it shows now.
        holder.itemView.setOnClickListener { handler.onAction(product) }
    }

    override fun getItemCount() = products.size
}
