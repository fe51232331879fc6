package com.melrivo.express_common.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/** A dialog shown on a host's dialog layer: its body and what a tap outside or back does. */
class BottomDialogEntry(val body: State<@Composable () -> Unit>, val onDismissRequest: State<() -> Unit>)

/** The host's dialog layer (see [BottomDialogs]); without one, a dialog opens in a window of its own. */
val LocalBottomDialogs = staticCompositionLocalOf<SnapshotStateList<BottomDialogEntry>?> { null }

/**
 * A dialog over the express screens: [title] on top, then [content], which gets the call that
 * closes the dialog. A tap outside or back calls [onDismissRequest] too.
 */
@Composable
fun CommonBottomDialog(
    title: String,
    onDismissRequest: () -> Unit,
    content: @Composable (onDismiss: suspend () -> Unit) -> Unit,
) {
    val dismiss = rememberUpdatedState(onDismissRequest)
    val body = rememberUpdatedState<@Composable () -> Unit> {
        Column(
            Modifier
                .fillMaxWidth()
                .background(LocalExpressColors.current.surfaceNeutralDefault, RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            Text(
                text = title,
                style = LocalExpressTypography.current.Subtitles_Bold,
                color = LocalExpressColors.current.labelNeutralDefault,
            )
            content { dismiss.value() }
        }
    }
    val layer = LocalBottomDialogs.current
    if (layer == null) {
        Dialog(onDismissRequest = onDismissRequest) { body.value() }
        return
    }
    val entry = remember { BottomDialogEntry(body, dismiss) }
    DisposableEffect(layer) {
        layer.add(entry)
        onDispose { layer.remove(entry) }
    }
}

/** A host's dialog layer: the last dialog shown, at the bottom over a scrim. */
@Composable
fun BottomDialogs(layer: SnapshotStateList<BottomDialogEntry>) {
    val top = layer.lastOrNull() ?: return
    BackHandler { top.onDismissRequest.value() }
    Box(
        Modifier
            .fillMaxSize()
            .background(LocalExpressColors.current.scrim)
            .clickable(remember { MutableInteractionSource() }, indication = null) { top.onDismissRequest.value() },
        contentAlignment = Alignment.BottomCenter,
    ) {
        Box(Modifier.clickable(remember { MutableInteractionSource() }, indication = null) {}) { top.body.value() }
    }
}
