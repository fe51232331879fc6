package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.SuggestionItemModel
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.ext.push

class AddSuggestionSheetContent(
    private val sheetContent: SnapshotStateList<CommonBottomSheetDetails>,
    private val item: SuggestionItemModel,
    private val cart: State<CartModel?>,
    private val isCobrand: Boolean,
    private val currency: State<CurrencyModel>,
) : suspend () -> Unit {
    /**
     * Cart and currency are passed as State and read when the pushed content composes, not at push
     * time.
     */
    override suspend fun invoke() {
        // Called from a lambda: the Compose compiler leaves a class with a composable supertype without
        // the bridge that invoking it as a function type needs (AbstractMethodError).
        val content = SuggestionItemContent(item, cart, isCobrand, currency)
        sheetContent.push { content() }
        return
    }
}
