package com.melrivo.express_common.ui.common

import androidx.compose.runtime.Composable

/** One page of the express bottom sheet: the stack (LocalBottomSheetContent) shows its last page. */
open class CommonBottomSheetDetails(val content: @Composable () -> Unit)
