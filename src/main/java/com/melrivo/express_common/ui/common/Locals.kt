package com.melrivo.express_common.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import kotlinx.coroutines.CoroutineScope

// What the express host screen provides to the composables it shows.

val LocalExpressLocale = staticCompositionLocalOf<ExpressLocale> { error("No ExpressLocale provided") }

val LocalExpressAnalytics = staticCompositionLocalOf<MelrivoExpressAnalyticsInteractor> {
    error("No analytics provided")
}

/** The state of the host's bottom sheet. */
val LocalBottomSheetState = staticCompositionLocalOf<ModalBottomSheetState> { error("No bottom sheet") }

/** The pages of the host's bottom sheet; the last one is shown (see push, pop, start). */
val LocalBottomSheetContent = staticCompositionLocalOf<SnapshotStateList<CommonBottomSheetDetails>> {
    error("No bottom sheet content")
}

val LocalCoroutineScope = staticCompositionLocalOf<CoroutineScope> { error("No coroutine scope provided") }

val LocalSnackbarState = staticCompositionLocalOf<SnackbarHostState> { error("No snackbar host provided") }

/** The paddings of the host's scaffold (bottom bar), for content drawn under it. */
val LocalScaffoldPaddings = staticCompositionLocalOf { PaddingValues() }

/** Opens the details of the cart line at the given position. */
val LocalOpenCartPositionDetails = staticCompositionLocalOf<(Int) -> Unit> { {} }

/** Opens the product details sheet of a product. */
val LocalOpenProductDetails = staticCompositionLocalOf<(MelrivoExpressCartInteractor.ProductModel) -> Unit> { {} }
