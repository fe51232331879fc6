package com.melrivo.express_common.ui.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each getter reads a composition local, so it can only be called from composable code.
 */
object ExpressTheme {
    val colors: ExpressColors
        @Composable
        get() = LocalExpressColors.current

    val typography: ExpressTypography
        @Composable
        get() = LocalExpressTypography.current

    val placeholder: Color
        @Composable
        get() = LocalPlaceholderColorState.current.value
}
