/*
 * Draws one row made of an optional icon and a text. The icon is sized from the text style's font
 * size, so the two stay matched whatever style is passed.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors

/**
 * A text with an icon before it (as high as the text's font), [prefixPaddingHorizontal] apart; the
 * icon shows only when [prefixVisible].
 */
@Composable
fun CompoundText(
    modifier: Modifier = Modifier,
    prefixImageVector: Painter,
    prefixColor: Color = LocalExpressColors.current.labelNeutralDefault,
    prefixPaddingHorizontal: Dp = 4.dp,
    text: String,
    color: Color,
    style: TextStyle,
    prefixVisible: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Vertical centring keeps the icon level with a single-line text; when the text wraps, the
    // icon sits at the middle of the whole block.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        if (prefixVisible) {
            // The style's font size is turned into dp through the current density. At 14sp and a
            // font scale of 1, the icon is 14dp square, and a larger font scale grows it along
            // with the text.
            val iconSize = with(LocalDensity.current) { style.fontSize.toDp() }
            Icon(prefixImageVector, contentDescription = null, modifier = Modifier.size(iconSize), tint = prefixColor)
            // The spacer is inside the prefix branch, so a hidden icon leaves no gap before the
            // text.
            Spacer(Modifier.width(prefixPaddingHorizontal))
        }
        // Text past maxLines ends in an ellipsis; the default Int.MAX_VALUE never cuts it.
        Text(text = text, color = color, style = style, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
