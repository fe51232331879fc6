/*
 * Hides the given sheet when launched as a coroutine block; the scope parameter is not used.
 */
package com.melrivo.express_cart.ui.cart

import com.melrivo.express_common.ui.common.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class HideSuggestionSheetAction(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        return
    }
}
