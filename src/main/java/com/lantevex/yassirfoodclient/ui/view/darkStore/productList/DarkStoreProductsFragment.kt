/*
 * Shows a store's products as swipeable category pages with matching tabs, plus a cart summary bar
 * that slides between two anchor positions. onViewCreated builds the pager from the
 * "category_list" argument, attaches the tabs and sets the click handlers. onCreate schedules a
 * delayed jump to the page given by the "position" argument. updateCartSummary sums the items held
 * by cartManager, writes the receipt text with currencySymbol and then calls setCartInfoVisible.
 * That method moves the bar with an animated layout change.
 */
package com.lantevex.yassirfoodclient.ui.view.darkStore.productList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import app.food.client.base.BaseFragment
import app.food.client.ui.adapter.DarkStoreProductsPagerAdapter
import app.food.client.ui.model.DarkStoreCategory
import app.food.client.ui.view.darkstore.products.BackButtonClickListener
import app.food.client.ui.view.darkstore.products.CartInfoClickListener
import app.food.client.ui.view.darkstore.products.CategoryTabConfigurationStrategy
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.transition.MaterialFadeThrough
import com.lantevex.yassirfoodclient.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class DarkStoreProductsFragment : BaseFragment() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Shows or hides the bar by moving its top constraint below either the top group or the bottom
     * group. Left and right stay pinned to the root layout in both branches, so only the vertical
     * anchor changes.
     */
    fun setCartInfoVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<LinearLayoutCompat>(R.id.cart_info_layout)?.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.leftToLeft = view?.findViewById<ConstraintLayout>(R.id.dark_store_products)?.id!!
                params.rightToRight = view?.findViewById<ConstraintLayout>(R.id.dark_store_products)?.id!!
                params.topToBottom =
                    view?.findViewById<Group>(R.id.cart_info_layout_group_top)?.id!!
                layoutParams = params
            }
        } else {
            view?.findViewById<LinearLayoutCompat>(R.id.cart_info_layout)?.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.leftToLeft = view?.findViewById<ConstraintLayout>(R.id.dark_store_products)?.id!!
                params.rightToRight = view?.findViewById<ConstraintLayout>(R.id.dark_store_products)?.id!!
                params.topToBottom =
                    view?.findViewById<Group>(R.id.cart_info_layout_group_bottom)?.id!!
                layoutParams = params
            }
        }

        // An 800 ms transition with an anticipate interpolator of tension 1, so the bar pulls back
        // slightly before it moves.
        val autoTransition = AutoTransition().apply {
            setDuration(800)
            setInterpolator(AnticipateInterpolator(1F))
        }
        // This is registered before the layout pass that requestLayout triggers, so the new
        // layoutParams set above are animated instead of applied at once.
        TransitionManager.beginDelayedTransition(
            view?.findViewById<LinearLayoutCompat>(R.id.cart_info_layout)!!,
            autoTransition
        )
        view?.findViewById<LinearLayoutCompat>(R.id.cart_info_layout)!!.requestLayout()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        // The pager is looked up after a 350 ms delay because no view exists yet during onCreate.
        // If the view is still null then, the jump is skipped. A missing "position" argument falls
        // back to DEFAULT_INDEX, the first page.
        lifecycleScope.launch {
            delay(350)
            view?.findViewById<ViewPager2>(R.id.view_pager)
                ?.setCurrentItem(arguments?.let { it.get("position") as Int? } ?: DEFAULT_INDEX, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dark_store_product, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            // getCategoryList may navigate up and return an empty list, which still gives the
            // adapter something to hold.
            findViewById<ViewPager2>(R.id.view_pager)!!.adapter =
                DarkStoreProductsPagerAdapter(this@DarkStoreProductsFragment, getCategoryList())
            // The adapter is set first because TabLayoutMediator.attach requires the pager to
            // already have one.
            TabLayoutMediator(
                findViewById(R.id.tab_layout)!!,
                findViewById(R.id.view_pager)!!,
                CategoryTabConfigurationStrategy(this@DarkStoreProductsFragment)
            ).attach()

            findViewById<LinearLayoutCompat>(R.id.cart_info_layout)!!.setOnClickListener(
                CartInfoClickListener(this@DarkStoreProductsFragment)
            )
            findViewById<AppCompatImageView>(R.id.back_btn)!!.setOnClickListener(
                BackButtonClickListener(this@DarkStoreProductsFragment)
            )
        }

    }

    /**
     * Sums quantities and totalPrice over all cart items. For example, items with quantities 1 and
     * 2 priced 3.5 and 7 give qt 3 and price 10.5, shown as "3 <items text> 10.50 <symbol>". The
     * singular string is used only when qt is exactly 1. An empty cart hides the bar.
     */
    fun updateCartSummary() {
        // The "0.00" pattern always prints two decimals, so 10.5 becomes 10.50.
        val df = DecimalFormat("0.00").apply {
            maximumFractionDigits = 2
        }
        val foodInfoList = cartManager.getCartItems()
        if (foodInfoList.size > 0) {
            var qt = 0
            var price = 0f
            for (i in 0..foodInfoList.size - 1) {
                qt += foodInfoList[i].quantity.toInt()
                price += foodInfoList[i].totalPrice.toFloat()
            }
            if (qt == 1) {
                view?.findViewById<TextView>(R.id.cart_state_receipt)?.text = "$qt ${
                    getString(R.string.item_TXT_slash)
                } ${
                    df.format(price)
                } $currencySymbol"
            } else {
                view?.findViewById<TextView>(R.id.cart_state_receipt)?.text = "$qt ${
                    getString(R.string.items_TXT_slash)
                } ${
                    df.format(price)
                } $currencySymbol"
            }
            setCartInfoVisible(true)
        } else {
            setCartInfoVisible(false)
        }
    }

    fun getViewPager(): ViewPager2? = view?.findViewById(R.id.view_pager)

    /**
     * Uses the currency of the cart's restaurant, falling back to the user's symbol when that is
     * null.
     */
    val currencySymbol: String
        get() = cartManager.getRestaurant().currency
            ?: sessionManager.user.currencySymbol

    /**
     * Reads "category_list" from the arguments. If the arguments or the key are absent, it
     * navigates up and returns an empty list instead of failing.
     */
    fun getCategoryList(): ArrayList<DarkStoreCategory> = arguments?.let {
        it.get("category_list") as ArrayList<DarkStoreCategory>? ?: run {
            findNavController().navigateUp()
            arrayListOf()
        }
    } ?: run {
        findNavController().navigateUp()
        arrayListOf()
    }
}
