/*
 * Draws two 32dp rounded squares for the product details screen, each with a 24dp tinted icon
 * centred inside. ProductButton is the interactive variant: it adds a shadow, fades to 40% opacity
 * when disabled and routes taps through clickableSingle. ProductCheckbox draws the same box and
 * icon with no shadow, fade or tap handling.
 */
package com.melrivo.express_store_details.ui.product_details

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.coloredShadow

@Composable
internal fun ProductButton(
    background: Color,
    @DrawableRes iconRes: Int,
    tint: Color,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Modifier order matters here. The alpha layer comes first, so the fade covers the shadow as
    // well. The shadow is drawn before clip, so it is not cut off. Clip precedes background and
    // clickable, so the fill and the touch area both get the 8dp corners.
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = if (enabled) 1f else 0.4f)
            .size(32.dp)
            .coloredShadow(
                color = LocalExpressColors.current.surfaceNeutralHigh,
                alpha = .1f,
                cornerRadius = 8.dp,
                blurRadius = 8.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .clickableSingle(enabled = enabled, onClick = { onClick() }),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding is applied before size, so the layout slot is 4 + 24 + 4 = 32dp and fills the
        // box. The glyph itself stays 24dp.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(4.dp)
                .size(24.dp),
            tint = tint
        )
    }
}

/**
 * Uses the same 32dp box and 8dp corners as ProductButton so the two line up. It has no enabled
 * state and no click handler.
 */
@Composable
internal fun ProductCheckbox(
    background: Color,
    @DrawableRes iconRes: Int,
    tint: Color
) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(background),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(24.dp), tint = tint
        )
    }
}
