package com.melrivo.express_tipping.ui.page.cancel_tip

/** How the cancellation of a tip ended. */
enum class CancelTipSheetUiState {
    CancelTipSuccess,
    CancelTipFailure,
}
