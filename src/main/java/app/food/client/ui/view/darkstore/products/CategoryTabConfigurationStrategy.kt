/*
 * Supplies tab titles for a TabLayoutMediator, read by position from the products fragment's
 * category list. Tabs and pages must therefore come from the same list in the same order.
 */
package app.food.client.ui.view.darkstore.products

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lantevex.yassirfoodclient.ui.view.darkStore.productList.DarkStoreProductsFragment

/** Names each tab after its page's category. */
class CategoryTabConfigurationStrategy(private val fragment: DarkStoreProductsFragment) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getCategoryList()[position].name
    }
}
