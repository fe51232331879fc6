/*
 * Returns a handler that, on each call, overwrites onCollapsed with a checkout-pushing callback
 * and only then launches sheetState.hide in scope, so the callback is set before hiding starts.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.express_cart.ui.checkout.CartCheckoutBottomSheet
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.melrivo.express_common.ui.ext.push

// Queues the checkout sheet to be pushed once the cart sheet has collapsed, then hides the cart sheet.
fun collapseAction(
    scope: CoroutineScope,
    sheetContent: SnapshotStateList<CommonBottomSheetDetails>,
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit,
    onCollapsed: MutableState<suspend () -> Unit>,
    sheetState: ModalBottomSheetState
): () -> Unit = {
    onCollapsed.value = {
        sheetContent.push {
            // The push runs only when the stored callback is invoked; the sheet reuses the
            // navigateHome and navigateOrder passed in.
            CartCheckoutBottomSheet(
                navigateHome = navigateHome,
                navigateOrder = navigateOrder
            )
        }
    }
    scope.launch { sheetState.hide() }
}
