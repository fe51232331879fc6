/*
 * Describes how a rounded text button is styled, as one of two variants: a solid fill, or a fill
 * with a border. The sealed interface holds the four colour and text fields both variants share,
 * so rendering code can read them without checking the variant and needs an exhaustive branch only
 * for the border details. The companion factories fill their defaults from the Express theme, so
 * they must be called during composition.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

sealed interface RoundedTextButtonType {

    val backgroundColor: Color
    val disabledColor: Color
    val textStyle: TextStyle
    val textColor: Color

    /**
     * Solid variant that adds nothing beyond the shared fields.
     */
    class ColorFilledTextButton(
        override val backgroundColor: Color,
        override val disabledColor: Color,
        override val textStyle: TextStyle,
        override val textColor: Color,
    ) : RoundedTextButtonType

    /**
     * Adds the border width and colour, which only this variant carries.
     */
    class BorderedTextButton(
        override val backgroundColor: Color,
        override val disabledColor: Color,
        override val textStyle: TextStyle,
        override val textColor: Color,
        val borderWidth: Dp,
        val borderColor: Color,
    ) : RoundedTextButtonType

    companion object {
        /**
         * The defaults read theme composition locals at call time. Any argument passed explicitly
         * overrides only its own default; for example, passing just backgroundColor changes only
         * the fill.
         */
        @Composable
        fun colorFilledTextButton(
            backgroundColor: Color = LocalExpressColors.current.surfacePrimaryDefault,
            disabledColor: Color = LocalExpressColors.current.surfaceNeutralAlternative,
            textStyle: TextStyle = LocalExpressTypography.current.Subtitles_Bold,
            textColor: Color = LocalExpressColors.current.labelNeutralInverted,
        ): ColorFilledTextButton = ColorFilledTextButton(
            backgroundColor,
            disabledColor,
            textStyle,
            textColor,
        )

        /**
         * Its defaults differ from the filled style: a neutral fill, regular rather than bold
         * text, and a 2dp outlineLowAlternative border.
         */
        @Composable
        fun borderedTextButton(
            backgroundColor: Color = LocalExpressColors.current.surfaceNeutralDefault,
            disabledColor: Color = LocalExpressColors.current.surfaceNeutralAlternative,
            textStyle: TextStyle = LocalExpressTypography.current.Subtitles_Regular,
            textColor: Color = LocalExpressColors.current.labelNeutralDefault,
            borderWidth: Dp = 2.dp,
            borderColor: Color = LocalExpressColors.current.outlineLowAlternative,
        ): BorderedTextButton = BorderedTextButton(
            backgroundColor,
            disabledColor,
            textStyle,
            textColor,
            borderWidth,
            borderColor,
        )
    }
}
