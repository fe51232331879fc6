/*
 * Handles leaving the cart sheet for its store. It records an open-store action to run once the
 * sheet collapses, then launches hiding the sheet in the given scope.
 */
package com.melrivo.express_cart.ui.cart

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.melrivo.express_cart.domain.models.CartModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowCartSheetAction(
    private val cart: State<CartModel?>,
    private val scope: CoroutineScope,
    private val model: CartViewModel,
    private val context: Context,
    private val openStoreDetails: (String) -> Unit,
    private val onCollapsed: MutableState<(suspend () -> Unit)?>,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        val value = cart.value
        // With no cart loaded this does nothing, and no pending action is recorded.
        if (value != null) {
            // This is set before the launch, so the action is already in place when hiding starts.
            onCollapsed.value = OpenCartShopAction(value, model, context, openStoreDetails)
            scope.launch(block = HideSheetAction(sheetState))
        }
    }
}
