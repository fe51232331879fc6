/*
 * Stores a Modifier, the minimum cart amount and its currency, and forwards all three positionally
 * to MinimumCart. The currency fills the parameter that StoreDetailsHeaderInfoItem names model.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melrivo.express_common.domain.models.CurrencyModel

internal class MinimumCartRestart(private val modifier: Modifier, private val minimumCart: Double, private val currency: CurrencyModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MinimumCart(modifier, minimumCart, currency)
    }
}
