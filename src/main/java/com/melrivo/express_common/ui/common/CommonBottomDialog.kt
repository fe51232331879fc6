package com.melrivo.express_common.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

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
    Dialog(onDismissRequest = onDismissRequest) {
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
            content { onDismissRequest() }
        }
    }
}
