package com.melrivo.express_cart.ui.cart

import com.melrivo.express_common.ui.common.ModalBottomSheetState

suspend fun HideSheetAction(sheetState: ModalBottomSheetState) {
    // Suspends until the sheet's hide call returns.
    sheetState.hide()
}
