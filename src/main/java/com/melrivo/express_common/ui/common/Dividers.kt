/*
 * Draws a full-width dashed horizontal line in a 1dp-tall canvas. Stroke and dash sizes are scaled
 * by screen density, so they stay the same in dp on every screen.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors

@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    lineColor: Color = LocalExpressColors.current.surfaceNeutralAlternative
) {
    // This is pixels per dp and serves as both the stroke width and the dash unit. At density 2.0
    // each dash is 2px with an 8px gap, which is 1dp on and 4dp off.
    val density = LocalDensity.current.density
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp),
        onDraw = {
            drawLine(
                color = lineColor,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = density,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(density, density * 4))
            )
        }
    )
}
