/*
 * Gives a ViewPager2 one DarkStoreCategoryPageFragment per category, in list order. An empty list
 * gives no pages.
 */
package app.food.client.ui.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.food.client.ui.model.DarkStoreCategory
import app.food.client.ui.view.darkstore.products.DarkStoreCategoryPageFragment

/** One page per category, each listing that category's products. */
class DarkStoreProductsPagerAdapter(
    fragment: Fragment,
    private val categories: ArrayList<DarkStoreCategory>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = categories.size

    override fun createFragment(position: Int): Fragment = DarkStoreCategoryPageFragment().apply {
        // The category travels in the arguments bundle as a Serializable, which outlives the page
        // being recreated. For example, position 2 gets the third category.
        arguments = bundleOf("category" to categories[position])
    }
}
