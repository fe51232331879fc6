package com.melrivo.express_common.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState

/**
 * A loading placeholder as large as [text] set in [style]: the text is laid out but not drawn, and
 * its box is filled with the placeholder colour.
 */
@Composable
fun TextPlaceholder(text: String = "Loading...", style: TextStyle, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = style,
        color = Color.Transparent,
        maxLines = 1,
        modifier = modifier.background(LocalPlaceholderColorState.current.value, RoundedCornerShape(4.dp)),
    )
}
