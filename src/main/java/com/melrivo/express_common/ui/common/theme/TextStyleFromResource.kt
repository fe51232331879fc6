/*
 * Turns an Android TextAppearance style into a Compose TextStyle that carries only font size and
 * weight.
 */
package com.melrivo.express_common.ui.common.theme

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Reads a TextAppearance style (textSize, textStyle, fontFamily) into a Compose TextStyle. */
fun textStyleFromResource(styleRes: Int, context: Context): TextStyle {
    val attrs = intArrayOf(android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.fontFamily)
    val a = context.obtainStyledAttributes(styleRes, attrs)
    try {
        val density = context.resources.displayMetrics.scaledDensity
        // getDimension gives pixels, so dividing by the scaled density yields sp: 42 px at 3.0
        // gives 14 sp. A missing size reads 0 and leaves the size unspecified.
        val sizePx = a.getDimension(0, 0f)
        val style = a.getInt(1, Typeface.NORMAL)
        val family = a.getString(2)
        val weight = when {
            // Tests the bold bit, so BOLD_ITALIC also counts as bold.
            style and Typeface.BOLD != 0 -> FontWeight.Bold
            family == "sans-serif-medium" -> FontWeight.SemiBold
            else -> FontWeight.Normal
        }
        return TextStyle(
            fontSize = if (sizePx > 0f) (sizePx / density).sp else TextUnit.Unspecified,
            fontWeight = weight,
        )
    } finally {
        // Recycled in finally, so the TypedArray is released even if reading fails.
        a.recycle()
    }
}
