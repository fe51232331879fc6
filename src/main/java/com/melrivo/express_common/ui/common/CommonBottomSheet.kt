package com.melrivo.express_common.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

/**
 * A page of the express bottom sheet: [icon] and [title] on top, [actions] under them, then the
 * content. [onCollapsed] runs each time the sheet has been hidden while this page is shown. With
 * [hasCloseButton], a close button at the end of the title row calls [onCloseButtonClickListener].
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
    val sheetState = LocalBottomSheetState.current
    val currentOnCollapsed by rememberUpdatedState(onCollapsed)
    LaunchedEffect(sheetState) {
        snapshotFlow { sheetState.currentValue }
            .drop(1)
            .filter { it == ModalBottomSheetValue.Hidden }
            .collect { currentOnCollapsed() }
    }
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
