/*
 * Exposes the Express theme to composables. The ExpressTheme function builds a colour palette, a
 * typography loaded through the current Android Context and a placeholder colour state, then
 * provides all three through composition locals. The ExpressTheme object reads them back from
 * inside that content. Its getters return what the nearest enclosing provider supplied, so they
 * are meant to be read by composables placed within an ExpressTheme call.
 */
package com.melrivo.express_common.ui.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * The object and the composable function share one name: ExpressTheme.colors resolves to this
 * object, while ExpressTheme { } calls the function below.
 */
object ExpressTheme {
    val colors: ExpressColors
        @Composable
        get() = LocalExpressColors.current

    val typography: ExpressTypography
        @Composable
        get() = LocalExpressTypography.current

    /**
     * Unlike the other two locals, this one carries a state object, and the getter unwraps .value.
     * A new colour set on that state therefore reaches readers without providing a new local
     * value.
     */
    val placeholder: Color
        @Composable
        get() = LocalPlaceholderColorState.current.value
}

/** Provides the express colours, the typography read from the app's styles and the placeholder colour to [content]. */
@Composable
fun ExpressTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // remember keeps the same ExpressColors instance across recompositions, so its internal states
    // are built once for this call site rather than on every recomposition.
    val colors = remember { expressLightColors() }
    // Keyed on context: a new Context rebuilds ExpressTypography and reloads every style from that
    // context. Otherwise the cached instance is reused, which avoids resource lookups on each
    // recomposition.
    val typography = remember(context) { ExpressTypography(context) }
    // The remembered state object itself is provided, not just its Color. Any holder of it can
    // later change the colour, and composables that read ExpressTheme.placeholder see the change.
    val placeholder = remember { mutableStateOf(Color(0xFFE6E8EB)) }
    // content runs inside the provider, so the three locals are visible to it and to every
    // composable nested beneath it.
    CompositionLocalProvider(
        LocalExpressColors provides colors,
        LocalExpressTypography provides typography,
        LocalPlaceholderColorState provides placeholder,
        content = content,
    )
}

/** The light palette: neutral surfaces, a green primary, readable dark labels. */
fun expressLightColors() = ExpressColors(
    surfaceNeutralDefault = 0xFFFFFFFF, surfaceNeutralAlternative = 0xFFF2F3F5,
    surfaceNeutralTertiary = 0xFFE6E8EB, surfaceNeutralHighTertiary = 0xFF5C6470,
    surfaceNeutralHighAlternative = 0xFF3A414B, surfaceNeutralHigh = 0xFF1F242B,
    surfacePrimaryDefault = 0xFF1B8A4B, surfacePrimaryAlternative = 0xFF14703C,
    surfacePrimaryContainer = 0xFFDDF3E6, surfacePrimaryContainerAlternative = 0xFFC2E9D2,
    surfaceSecondaryDefault = 0xFF6A2BC2, surfaceSecondaryAlternative = 0xFF55209E,
    surfaceSecondaryContainer = 0xFFEDE3FA, surfaceSecondaryContainerAlternative = 0xFFDCCBF5,
    surfacePositiveDefault = 0xFF1E9E55, surfacePositiveAlternative = 0xFF178244,
    surfacePositiveContainer = 0xFFE0F5E9, surfacePositiveContainerAlternative = 0xFFC5EBD5,
    surfaceInfoDefault = 0xFF1F6FD1, surfaceInfoAlternative = 0xFF185AAB,
    surfaceInfoContainer = 0xFFE2EEFC, surfaceInfoContainerAlternative = 0xFFC9DEF8,
    surfaceWarningDefault = 0xFFE08A00, surfaceWarningAlternative = 0xFFB86F00,
    surfaceWarningContainer = 0xFFFFF1D9, surfaceWarningContainerAlternative = 0xFFFFE2B3,
    surfaceNegativeDefault = 0xFFD32F2F, surfaceNegativeAlternative = 0xFFAD2424,
    surfaceNegativeContainer = 0xFFFDE4E4, surfaceNegativeContainerAlternative = 0xFFF9C8C8,
    labelNeutralDefault = 0xFF1F242B, labelNeutralAlternative = 0xFF5C6470,
    labelNeutralDisabled = 0xFFA3A9B2, labelNeutralPlaceholder = 0xFF8A919C,
    labelNeutralInverted = 0xFFFFFFFF, labelNeutralInvertedAlternative = 0xFFE6E8EB,
    labelFunctionalPrimary = 0xFF1B8A4B, labelFunctionalSecondary = 0xFF6A2BC2,
    labelFunctionalSecondaryAlternative = 0xFF55209E, labelFunctionalNegative = 0xFFD32F2F,
    labelFunctionalNegativeAlternative = 0xFFAD2424, labelFunctionalPositive = 0xFF1E9E55,
    labelFunctionalPositiveAlternative = 0xFF178244, labelFunctionalInfo = 0xFF1F6FD1,
    labelFunctionalInfoAlternative = 0xFF185AAB, labelFunctionalWarning = 0xFFB86F00,
    labelFunctionalWarningAlternative = 0xFF8F5600,
    outlineDefault = 0xFFD0D4DA, outlineActive = 0xFF1F242B, outlineLow = 0xFFE6E8EB,
    outlineLowAlternative = 0xFFF2F3F5, outlinePrimary = 0xFF1B8A4B, outlineSecondary = 0xFF6A2BC2,
    outlineNegative = 0xFFD32F2F, outlinePositive = 0xFF1E9E55, outlineInfo = 0xFF1F6FD1,
    outlineWarning = 0xFFE08A00,
    surfaceNeutralDefaultTransparent = 0xCCFFFFFF, scrim = 0x99000000,
    avatarGradient = listOf(Color(0xFF1B8A4B), Color(0xFF1F6FD1)),
    loyaltyGradient = listOf(Color(0xFF6A2BC2), Color(0xFFE08A00)),
)
