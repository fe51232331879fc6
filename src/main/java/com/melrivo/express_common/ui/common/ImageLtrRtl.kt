/*
 * Draws a painter as a Material icon that mirrors itself horizontally in right-to-left layouts, so
 * directional glyphs point the way the reading direction expects.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun AutoMirroredIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
){
    Icon(
        painter,
        contentDescription,
        modifier.composed {
            // Flip horizontally in right-to-left layouts
            Modifier.graphicsLayer(
                scaleX = if (LocalLayoutDirection.current == LayoutDirection.Ltr) 1f else -1f
            )
        },
        tint
    )
}
