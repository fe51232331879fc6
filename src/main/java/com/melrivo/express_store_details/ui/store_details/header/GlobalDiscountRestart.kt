/*
 * Composable function object that passes its nullable store, null included, straight to
 * GlobalDiscount. It stores no Modifier and passes none.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

internal class GlobalDiscountRestart(private val store: StoreDetailsModel?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GlobalDiscount(store)
    }
}
