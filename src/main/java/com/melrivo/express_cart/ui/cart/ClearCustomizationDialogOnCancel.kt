/*
 * Cancellation callback that clears the shared customization-dialog state, so a cancelled wait
 * leaves no pending continuation behind.
 */
package com.melrivo.express_cart.ui.cart

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellableContinuation

class ClearCustomizationDialogOnCancel(
    private val openCustomizationDialog: MutableState<CancellableContinuation<Boolean>?>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        openCustomizationDialog.value = null
    }
}
