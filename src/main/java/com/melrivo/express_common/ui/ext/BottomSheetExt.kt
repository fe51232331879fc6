package com.melrivo.express_common.ui.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails

// The express bottom sheet is a stack of pages (LocalBottomSheetContent); the last page is shown.

/** Shows [content] on top of the pages already in the sheet. */
fun SnapshotStateList<CommonBottomSheetDetails>.push(content: @Composable () -> Unit) {
    add(CommonBottomSheetDetails(content))
}

/** Goes back to the page under the top one (the sheet closes when none is left). */
fun SnapshotStateList<CommonBottomSheetDetails>.pop() {
    removeLastOrNull()
}

/** Starts a new sheet whose only page is [bottomSheetContent]. */
fun SnapshotStateList<CommonBottomSheetDetails>.start(bottomSheetContent: @Composable () -> Unit) {
    clear()
    push(bottomSheetContent)
}
