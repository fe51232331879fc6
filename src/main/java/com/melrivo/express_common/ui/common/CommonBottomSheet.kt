package com.melrivo.express_common.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * A page of the express bottom sheet: [icon] and [title] on top, [actions] under them, then the
 * content. [onCollapsed] runs each time the sheet has been hidden while this page is shown. With
 * [hasCloseButton], a close button at the end of the title row calls [onCloseButtonClickListener].
 * A page shows itself: the sheet expands when the page comes on top of the stack.
 */
@Composable
fun CommonBottomSheet(
    title: String = "",
    actions: @Composable () -> Unit = {},
    icon: @Composable () -> Unit = {},
    onCollapsed: suspend () -> Unit = {},
    hasCloseButton: Boolean = false,
    onCloseButtonClickListener: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    SheetPageEffects(onCollapsed)
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = LocalExpressTypography.current.Subtitles_Bold,
                color = LocalExpressColors.current.labelNeutralDefault,
            )
            if (hasCloseButton) {
                CircleButton(imageRes = com.melrivo.android.chat.R.drawable.ic_close_circle, action = onCloseButtonClickListener)
            }
        }
        actions()
        content()
    }
}

/**
 * A page under its own [header] (a top bar); [dismissible] tells whether a tap outside or back may
 * hide it. [onCollapsed] runs each time the sheet has been hidden.
 */
@Composable
fun CommonBottomSheet(
    dismissible: Boolean,
    header: @Composable () -> Unit,
    onCollapsed: suspend () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val sheetState = LocalBottomSheetState.current
    SideEffect { sheetState.dismissable = dismissible }
    SheetPageEffects(onCollapsed)
    Column(Modifier.fillMaxWidth()) {
        header()
        content()
    }
}

/** Expands the sheet when the page comes on top, and runs [onCollapsed] each time it is hidden after. */
@Composable
private fun SheetPageEffects(onCollapsed: suspend () -> Unit) {
    val sheetState = LocalBottomSheetState.current
    val currentOnCollapsed by rememberUpdatedState(onCollapsed)
    LaunchedEffect(sheetState) {
        launch { sheetState.expand() }
        snapshotFlow { sheetState.currentValue }
            .drop(1)
            .filter { it == ModalBottomSheetValue.Hidden }
            .collect { currentOnCollapsed() }
    }
}
