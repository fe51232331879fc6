/*
 * Handles a tap that adds a product. Products with no addons, base packs or type packs are
 * incremented at once. Any other product first suspends until a customization dialog answers. The
 * dialog receives the continuation through shared state and resumes it with a Boolean. True opens
 * the product details sheet, and false adds one more unit as is.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.express_cart.domain.models.ProductModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_cart.ui.cart.HideSheetAction.Companion.HideSheetAction
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class ProductClickHandler(
    private val model: CartViewModel,
    private val openCustomizationDialog: MutableState<CancellableContinuation<Boolean>?>,
    private val scope: CoroutineScope,
    private val sheetContent: SnapshotStateList<CommonBottomSheetDetails>,
    private val onCollapsed: MutableState<suspend () -> Unit>,
    private val sheetState: ModalBottomSheetState
) {
    suspend operator fun invoke(increment: () -> Unit, product: ProductModel) {
        if (product.options.addons.isEmpty() &&
            product.options.basePacks.isEmpty() &&
            product.options.typePacks.isEmpty()
        ) {
            increment()
            model.incProduct(product)
        } else {
            // Waits until the customization dialog resumes with the user's choice
            val value = suspendCancellableCoroutine<Boolean> { cont ->
                cont.invokeOnCancellation(ClearCustomizationDialogOnCancel(openCustomizationDialog))
                // Publishing the continuation makes it available to the dialog. The cancellation
                // handler registered just before clears it if the coroutine is cancelled while
                // waiting.
                openCustomizationDialog.value = cont
            }
            // The state is also cleared after a normal resume, so a used continuation is never
            // left in it.
            openCustomizationDialog.value = null

            if (value) {
                onCollapsed.value = { PushProductDetails(sheetContent, product) }
                scope.launch { HideSheetAction(sheetState) }
            } else {
                increment()
                model.incProduct(product)
            }
        }
    }
}
