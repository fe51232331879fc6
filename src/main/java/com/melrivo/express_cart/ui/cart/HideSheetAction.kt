package com.melrivo.express_cart.ui.cart

import com.melrivo.express_common.ui.common.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block for launch that hides the given modal bottom sheet.
 */
class HideSheetAction(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HideSheetAction(sheetState)
        return
    }

    companion object {
        /** Hides the sheet from a coroutine (import it to call it by this name). */
        suspend fun HideSheetAction(sheetState: ModalBottomSheetState) {
            // Suspends until the sheet's hide call returns.
            sheetState.hide()
        }
    }
}
