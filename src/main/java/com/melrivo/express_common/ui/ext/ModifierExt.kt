package com.melrivo.express_common.ui.ext

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Minimum time between two accepted clicks of [clickableSingle]. */
private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** A click that ignores the taps that follow an accepted one too closely (double taps open a screen twice). */
fun Modifier.clickableSingle(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable(enabled = enabled) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick[0] >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick[0] = now
            onClick()
        }
    }
}

/** A click whose ripple is not clipped to the element (small icons). */
fun Modifier.clickableUnbounded(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(bounded = false),
        onClick = onClick,
    )
}

/** A 4 dp shadow fading out below the element (headers over a scrolled list). */
fun Modifier.bottomShadow(alpha: Float): Modifier = drawWithContent {
    drawContent()
    val height = 4.dp.toPx()
    drawRect(
        brush = Brush.verticalGradient(
            listOf(Color.Black.copy(alpha = alpha), Color.Transparent),
            startY = size.height,
            endY = size.height + height,
        ),
        topLeft = Offset(0f, size.height),
        size = Size(size.width, height),
    )
}

/** A blurred shadow of the given colour around a rounded element. */
fun Modifier.coloredShadow(color: Color, alpha: Float, cornerRadius: Dp, blurRadius: Dp): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = color.copy(alpha = 0f).toArgb()
        frameworkPaint.setShadowLayer(blurRadius.toPx(), 0f, 0f, color.copy(alpha = alpha).toArgb())
        canvas.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint)
    }
}
