/*
 * A page builds its own RecyclerView in code and fills it from the category in its arguments. It
 * acts as the handler of its DarkStoreProductAdapter, so row taps come back to onAction. The
 * currency symbol is read from the parent fragment each time, and the parent is asked to refresh
 * its cart summary.
 */
package app.food.client.ui.view.darkstore.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.food.client.ui.adapter.DarkStoreProductAdapter
import app.food.client.ui.model.DarkStoreCategory
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.base.ActionHandler
import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct
import com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity
import com.lantevex.yassirfoodclient.ui.view.darkStore.productList.DarkStoreProductsFragment

/**
 * One page of DarkStoreProductsFragment: the products of the "category" argument. A tapped product
 * goes to the details page through DarkStoreActivity.sessionHolder.
 */
class DarkStoreCategoryPageFragment : Fragment(), ActionHandler {

    /**
     * This is looked up on every access and not stored. It throws if this page is not a child of a
     * DarkStoreProductsFragment.
     */
    private val products: DarkStoreProductsFragment
        get() = requireParentFragment() as DarkStoreProductsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The key must match the "category" key the pager adapter sets. If the key is missing,
        // casting null fails here.
        val category = requireArguments().getSerializable("category") as DarkStoreCategory
        (view as RecyclerView).adapter = DarkStoreProductAdapter(category.products, products.currencySymbol, this)
        products.updateCartSummary()
    }

    override fun onAction(argument: Any?) {
        // Arguments of any other type are ignored. The product is put on the activity before
        // navigating because the bundle carries only the currency.
        if (argument is DarkStoreProduct) {
            (requireActivity() as DarkStoreActivity).sessionHolder = argument
            NavHostFragment.findNavController(this).navigate(
                R.id.action_darkStoreProductsFragment_to_darkStoreProductDetailsFragment,
                bundleOf("currency" to products.currencySymbol)
            )
        }
    }
}
