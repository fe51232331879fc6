package com.melrivo.express_common.ui.common.theme

import androidx.compose.runtime.State
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The Express design tokens, provided by the screen that hosts the express UI. */
val LocalExpressColors = staticCompositionLocalOf<ExpressColors> {
    error("No ExpressColors provided")
}

val LocalExpressTypography = staticCompositionLocalOf<ExpressTypography> {
    error("No ExpressTypography provided")
}

/** Colour of the loading placeholders; a state so that it can be animated (shimmer). */
val LocalPlaceholderColorState = staticCompositionLocalOf<State<Color>> {
    error("No placeholder colour provided")
}
