/*
 * Defines the chat UI's text styles and the Typography passed to MaterialTheme. The chat styles
 * share one four-face font family and a 14 sp message base. The placeholder and title variants are
 * copied from that base. The Material slots reuse three plainer styles.
 */
package com.melrivo.android.chat.ui.base.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.melrivo.android.chat.R

/**
 * Faces are picked by weight and style; only Normal and Bold weights are loaded, each upright and
 * italic.
 */
private val appFontFamily = FontFamily(
    listOf(
        Font(R.font.melrivo_chat_gellix_regular, style = FontStyle.Normal),
        Font(R.font.melrivo_chat_gellix_regularitalic, style = FontStyle.Italic),
        Font(R.font.melrivo_chat_gellix_bold, weight = FontWeight.Bold, style = FontStyle.Normal),
        Font(R.font.melrivo_chat_gellix_bolditalic, weight = FontWeight.Bold, style = FontStyle.Italic),
    )
)

val textMsgWhite = TextStyle(
    color = TextWhite,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 20.sp,
)

val textMsgBlack = TextStyle(
    color = TextBlack,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 20.sp,
)

/**
 * Copies keep every other attribute of textMsgBlack, so changing its size or line height changes
 * these variants too.
 */
val textMsgPlaceHolder = textMsgBlack.copy(color = FocusedPlaceHolderTextFieldColor)
/**
 * SemiBold has no face of its own in appFontFamily, so it resolves to one of the four loaded
 * files.
 */
val textTitleBlack = textMsgBlack.copy(fontWeight = FontWeight.SemiBold)


val textMediumGrayBold = TextStyle(
    color = Gray800,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = appFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 24.sp,
)

val textMediumGray = TextStyle(
    color = Gray4c,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 24.sp,
)

val subTitleGray = TextStyle(
    color = Gray66,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily,
    letterSpacing = 0.sp,
    lineHeight = 16.sp,
)

/**
 * No fontFamily is set here or in bodyMedium, so both use the platform default typeface rather
 * than the app font.
 */
val titleLarge = TextStyle(
    color = Color.Black,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    letterSpacing = 0.sp,
    lineHeight = 28.sp
)

val bodyMedium = TextStyle(
    color = Color.Black,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    letterSpacing = 0.sp,
    lineHeight = 28.sp
)

/**
 * Unlike bodyMedium, this sets no letter spacing or line height, so those come from wherever the
 * style is applied or merged.
 */
val bodyMedium20 = TextStyle(
    color = Color.Black,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal
)

val labelSmall = TextStyle(
    color = Color.Black,
    fontSize = 11.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = FontFamily.Default,
    letterSpacing = 0.5.sp,
    lineHeight = 16.sp
)

/**
 * Each group maps Large to titleLarge (20 sp bold), Medium to bodyMedium (20 sp normal) and Small
 * to labelSmall (11 sp). For example, bodySmall and headlineSmall are the same style, and a change
 * to one of the three styles changes five slots.
 */
val Typography = Typography(
    displayLarge = titleLarge,
    displayMedium = bodyMedium,
    displaySmall = labelSmall,
    bodyLarge = titleLarge,
    bodyMedium = bodyMedium,
    bodySmall = labelSmall,
    titleLarge = titleLarge,
    titleMedium = bodyMedium,
    titleSmall = labelSmall,
    headlineLarge = titleLarge,
    headlineMedium = bodyMedium,
    headlineSmall = labelSmall,
    labelLarge = titleLarge,
    labelMedium = bodyMedium,
    labelSmall = labelSmall,
)
