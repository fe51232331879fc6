/*
 * Turns the repository's stored cart into the badge's summary, updated whenever the stored lines
 * or the server cart change. The flow becomes LiveData, so it is collected only while observed.
 */
package com.melrivo.express_cart.ui.badge

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melrivo.express_cart.repo.CartRepository
import com.melrivo.express_common.domain.models.CurrencyModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map

/** The stored cart as the badge shows it; null while the cart is empty. */
@HiltViewModel
class CartBadgeViewModel @Inject constructor(repo: CartRepository) : ViewModel() {

    /**
     * count is the number of items, not of lines. total uses the stored prices, not the server's
     * bill.
     */
    data class CartBadgeState(
        val count: Int,
        val total: Float,
        val currency: CurrencyModel,
        val minimumCart: Double,
        val nextDayDelivery: Boolean,
    )

    /**
     * A cart with a shop but no lines maps to null, just like no cart.
     */
    val state: LiveData<CartBadgeState?> = repo.localCart.map { cart ->
        cart?.takeIf { it.products.isNotEmpty() }?.let {
            // Each line's price × count is computed as Float, then summed as Double and converted
            // back. E.g. 2 × 3.5 and 1 × 4.0 give count 3 and total 11.0.
            CartBadgeState(
                count = it.products.sumOf { p -> p.count },
                total = it.products.sumOf { p -> (p.price * p.count).toDouble() }.toFloat(),
                currency = it.shop.currency,
                minimumCart = it.shop.minimumCart,
                nextDayDelivery = it.shop.nextDayDelivery,
            )
        }
    }.asLiveData()
}
