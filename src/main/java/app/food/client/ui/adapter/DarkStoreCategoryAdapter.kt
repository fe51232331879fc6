/*
 * Fills rows of item_dark_store_category with category names from a fixed list given at
 * construction. onCreateViewHolder makes the rows, onBindViewHolder fills them, and getItemCount
 * limits the positions the RecyclerView asks for.
 */
package app.food.client.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.food.client.ui.model.DarkStoreCategory
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.base.ActionHandler

/** The dark store's categories; a tap hands the category to the handler. */
class DarkStoreCategoryAdapter(
    private val categories: List<DarkStoreCategory>,
    private val handler: ActionHandler
) : RecyclerView.Adapter<DarkStoreCategoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without dark_store_category_name fail as soon as the holder is
         * made, not later when a row is bound.
         */
        val name: TextView = view.findViewById(R.id.dark_store_category_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dark_store_category, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = categories[position]
        holder.name.text = category.name
        // This is set again on every bind because holders are recycled. The new listener replaces
        // the old one, so a tap reports the category the row shows now.
        holder.itemView.setOnClickListener { handler.onAction(category) }
    }

    override fun getItemCount() = categories.size
}
