/*
 * Handles a toggle on a cart suggestion. Suggestions that need configuration go through the bottom
 * sheet. All others are sent straight to the view model with the chosen value.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.domain.models.SuggestionItemModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SuggestionClickHandler(
    private val scope: CoroutineScope,
    private val model: CartViewModel,
    private val sheetContent: SnapshotStateList<CommonBottomSheetDetails>,
    private val cart: State<CartModel>,
    private val currency: State<CurrencyModel>,
    private val onCollapsed: MutableState<suspend () -> Unit>,
    private val sheetState: ModalBottomSheetState
) {
    suspend operator fun invoke(value: Boolean, suggestion: SuggestionItemModel) {
        // hasConfiguration is nullable. A null value counts as not configurable and takes the
        // direct addSuggestion path.
        if (suggestion.hasConfiguration == true) {
            // This is set before the sheet action is launched, so the stored callback already
            // holds this suggestion, the cart, the chosen value and the currency.
            onCollapsed.value = {
                SuggestionCollapsedCallback(sheetContent, suggestion, cart, value, currency)
            }
            scope.launch { SuggestionSheetLaunch(sheetState) }
        } else {
            model.addSuggestion(value, suggestion)
        }
    }
}
