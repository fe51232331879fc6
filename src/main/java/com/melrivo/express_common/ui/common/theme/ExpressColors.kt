/*
 * Holds the Express colour tokens as Compose state: each Long passed to the constructor becomes a
 * Color through createColorState and is wrapped in its own private MutableState. Public read-only
 * Color properties delegate to those states. Reading a property from a composable therefore reads
 * the underlying State, and the snapshot system records that composable as a reader of that one
 * token. The constructor takes every token up front, and the two gradient lists arrive already as
 * Colors. Instances are built by expressLightColors and handed to composables through
 * ExpressTheme.
 */
package com.melrivo.express_common.ui.common.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Conteneur des tokens de couleur du Design System Express.
 */
class ExpressColors(
    surfaceNeutralDefault: Long,
    surfaceNeutralAlternative: Long,
    surfaceNeutralTertiary: Long,
    surfaceNeutralHighTertiary: Long,
    surfaceNeutralHighAlternative: Long,
    surfaceNeutralHigh: Long,
    surfacePrimaryDefault: Long,
    surfacePrimaryAlternative: Long,
    surfacePrimaryContainer: Long,
    surfacePrimaryContainerAlternative: Long,
    surfaceSecondaryDefault: Long,
    surfaceSecondaryAlternative: Long,
    surfaceSecondaryContainer: Long,
    surfaceSecondaryContainerAlternative: Long,
    surfacePositiveDefault: Long,
    surfacePositiveAlternative: Long,
    surfacePositiveContainer: Long,
    surfacePositiveContainerAlternative: Long,
    surfaceInfoDefault: Long,
    surfaceInfoAlternative: Long,
    surfaceInfoContainer: Long,
    surfaceInfoContainerAlternative: Long,
    surfaceWarningDefault: Long,
    surfaceWarningAlternative: Long,
    surfaceWarningContainer: Long,
    surfaceWarningContainerAlternative: Long,
    surfaceNegativeDefault: Long,
    surfaceNegativeAlternative: Long,
    surfaceNegativeContainer: Long,
    surfaceNegativeContainerAlternative: Long,
    labelNeutralDefault: Long,
    labelNeutralAlternative: Long,
    labelNeutralDisabled: Long,
    labelNeutralPlaceholder: Long,
    labelNeutralInverted: Long,
    labelNeutralInvertedAlternative: Long,
    labelFunctionalPrimary: Long,
    labelFunctionalSecondary: Long,
    labelFunctionalSecondaryAlternative: Long,
    labelFunctionalNegative: Long,
    labelFunctionalNegativeAlternative: Long,
    labelFunctionalPositive: Long,
    labelFunctionalPositiveAlternative: Long,
    labelFunctionalInfo: Long,
    labelFunctionalInfoAlternative: Long,
    labelFunctionalWarning: Long,
    labelFunctionalWarningAlternative: Long,
    outlineDefault: Long,
    outlineActive: Long,
    outlineLow: Long,
    outlineLowAlternative: Long,
    outlinePrimary: Long,
    outlineSecondary: Long,
    outlineNegative: Long,
    outlinePositive: Long,
    outlineInfo: Long,
    outlineWarning: Long,
    surfaceNeutralDefaultTransparent: Long,
    scrim: Long,
    avatarGradient: List<Color>,
    loyaltyGradient: List<Color>,
) {
    // Inside these initialisers each bare name such as surfaceNeutralDefault resolves to the Long
    // constructor parameter, not to the Color property of the same name declared further down,
    // because constructor parameters shadow members in property initialisers. If a parameter is
    // renamed without its matching state line, the name falls through to the Color property and
    // the Long expected by createColorState no longer type-checks. Each token gets a separate
    // State object, so readers are tracked per token rather than per palette.
    private val surfaceNeutralDefaultState = createColorState(surfaceNeutralDefault)
    private val surfaceNeutralAlternativeState = createColorState(surfaceNeutralAlternative)
    private val surfaceNeutralTertiaryState = createColorState(surfaceNeutralTertiary)
    private val surfaceNeutralHighTertiaryState = createColorState(surfaceNeutralHighTertiary)
    private val surfaceNeutralHighAlternativeState = createColorState(surfaceNeutralHighAlternative)
    private val surfaceNeutralHighState = createColorState(surfaceNeutralHigh)
    private val surfacePrimaryDefaultState = createColorState(surfacePrimaryDefault)
    private val surfacePrimaryAlternativeState = createColorState(surfacePrimaryAlternative)
    private val surfacePrimaryContainerState = createColorState(surfacePrimaryContainer)
    private val surfacePrimaryContainerAlternativeState =
        createColorState(surfacePrimaryContainerAlternative)
    private val surfaceSecondaryDefaultState = createColorState(surfaceSecondaryDefault)
    private val surfaceSecondaryAlternativeState = createColorState(surfaceSecondaryAlternative)
    private val surfaceSecondaryContainerState = createColorState(surfaceSecondaryContainer)
    private val surfaceSecondaryContainerAlternativeState =
        createColorState(surfaceSecondaryContainerAlternative)
    private val surfacePositiveDefaultState = createColorState(surfacePositiveDefault)
    private val surfacePositiveAlternativeState = createColorState(surfacePositiveAlternative)
    private val surfacePositiveContainerState = createColorState(surfacePositiveContainer)
    private val surfacePositiveContainerAlternativeState =
        createColorState(surfacePositiveContainerAlternative)
    private val surfaceInfoDefaultState = createColorState(surfaceInfoDefault)
    private val surfaceInfoAlternativeState = createColorState(surfaceInfoAlternative)
    private val surfaceInfoContainerState = createColorState(surfaceInfoContainer)
    private val surfaceInfoContainerAlternativeState =
        createColorState(surfaceInfoContainerAlternative)
    private val surfaceWarningDefaultState = createColorState(surfaceWarningDefault)
    private val surfaceWarningAlternativeState = createColorState(surfaceWarningAlternative)
    private val surfaceWarningContainerState = createColorState(surfaceWarningContainer)
    private val surfaceWarningContainerAlternativeState =
        createColorState(surfaceWarningContainerAlternative)
    private val surfaceNegativeDefaultState = createColorState(surfaceNegativeDefault)
    private val surfaceNegativeAlternativeState = createColorState(surfaceNegativeAlternative)
    private val surfaceNegativeContainerState = createColorState(surfaceNegativeContainer)
    private val surfaceNegativeContainerAlternativeState =
        createColorState(surfaceNegativeContainerAlternative)
    private val labelNeutralDefaultState = createColorState(labelNeutralDefault)
    private val labelNeutralAlternativeState = createColorState(labelNeutralAlternative)
    private val labelNeutralDisabledState = createColorState(labelNeutralDisabled)
    private val labelNeutralPlaceholderState = createColorState(labelNeutralPlaceholder)
    private val labelNeutralInvertedState = createColorState(labelNeutralInverted)
    private val labelNeutralInvertedAlternativeState =
        createColorState(labelNeutralInvertedAlternative)
    private val labelFunctionalPrimaryState = createColorState(labelFunctionalPrimary)
    private val labelFunctionalSecondaryState = createColorState(labelFunctionalSecondary)
    private val labelFunctionalSecondaryAlternativeState =
        createColorState(labelFunctionalSecondaryAlternative)
    private val labelFunctionalNegativeState = createColorState(labelFunctionalNegative)
    private val labelFunctionalNegativeAlternativeState =
        createColorState(labelFunctionalNegativeAlternative)
    private val labelFunctionalPositiveState = createColorState(labelFunctionalPositive)
    private val labelFunctionalPositiveAlternativeState =
        createColorState(labelFunctionalPositiveAlternative)
    private val labelFunctionalInfoState = createColorState(labelFunctionalInfo)
    private val labelFunctionalInfoAlternativeState =
        createColorState(labelFunctionalInfoAlternative)
    private val labelFunctionalWarningState = createColorState(labelFunctionalWarning)
    private val labelFunctionalWarningAlternativeState =
        createColorState(labelFunctionalWarningAlternative)
    private val outlineDefaultState = createColorState(outlineDefault)
    private val outlineActiveState = createColorState(outlineActive)
    private val outlineLowState = createColorState(outlineLow)
    private val outlineLowAlternativeState = createColorState(outlineLowAlternative)
    private val outlinePrimaryState = createColorState(outlinePrimary)
    private val outlineSecondaryState = createColorState(outlineSecondary)
    private val outlineNegativeState = createColorState(outlineNegative)
    private val outlinePositiveState = createColorState(outlinePositive)
    private val outlineInfoState = createColorState(outlineInfo)
    private val outlineWarningState = createColorState(outlineWarning)
    private val surfaceNeutralDefaultTransparentState =
        createColorState(surfaceNeutralDefaultTransparent)
    private val scrimState = createColorState(scrim)
    // The gradients are already List<Color>, so they go straight into mutableStateOf instead of
    // through createColorState, which only accepts a packed Long.
    private val avatarGradientState = mutableStateOf(avatarGradient)
    private val loyaltyGradientState = mutableStateOf(loyaltyGradient)
    private val isDarkState = mutableStateOf(false)

    // Each public property is a read-only delegate to its private state through the getValue
    // extension imported from compose.runtime. Every read returns the state's current value, and
    // inside composition it registers a read of that state. These properties sit after the states
    // they delegate to because class members initialise in declaration order, and the delegate
    // expression is evaluated when the property itself is initialised.
    val surfaceNeutralDefault: Color by surfaceNeutralDefaultState
    val surfaceNeutralAlternative: Color by surfaceNeutralAlternativeState
    val surfaceNeutralTertiary: Color by surfaceNeutralTertiaryState
    val surfaceNeutralHighTertiary: Color by surfaceNeutralHighTertiaryState
    val surfaceNeutralHighAlternative: Color by surfaceNeutralHighAlternativeState
    val surfaceNeutralHigh: Color by surfaceNeutralHighState
    val surfacePrimaryDefault: Color by surfacePrimaryDefaultState
    val surfacePrimaryContainer: Color by surfacePrimaryContainerState
    val surfacePrimaryContainerAlternative: Color by surfacePrimaryContainerAlternativeState
    val surfaceSecondaryDefault: Color by surfaceSecondaryDefaultState
    val surfaceSecondaryContainerAlternative: Color by surfaceSecondaryContainerAlternativeState
    val surfacePositiveDefault: Color by surfacePositiveDefaultState
    val surfaceNegativeDefault: Color by surfaceNegativeDefaultState
    val surfaceWarningContainer: Color by surfaceWarningContainerState
    val surfaceWarningContainerAlternative: Color by surfaceWarningContainerAlternativeState
    val labelNeutralDefault: Color by labelNeutralDefaultState
    val labelNeutralAlternative: Color by labelNeutralAlternativeState
    val labelNeutralDisabled: Color by labelNeutralDisabledState
    val labelNeutralPlaceholder: Color by labelNeutralPlaceholderState
    val labelNeutralInvertedAlternative: Color by labelNeutralInvertedAlternativeState
    val labelNeutralInverted: Color by labelNeutralInvertedState
    val labelFunctionalPrimary: Color by labelFunctionalPrimaryState
    val labelFunctionalSecondary: Color by labelFunctionalSecondaryState
    val labelFunctionalNegative: Color by labelFunctionalNegativeState
    val labelFunctionalPositive: Color by labelFunctionalPositiveState
    val labelFunctionalWarning: Color by labelFunctionalWarningState
    val outlineDefault: Color by outlineDefaultState
    val outlineActive: Color by outlineActiveState
    val outlineLow: Color by outlineLowState
    val outlineLowAlternative: Color by outlineLowAlternativeState
    val outlineNegative: Color by outlineNegativeState
    // With the light palette's 0xCCFFFFFF, the alpha byte is 0xCC, which is 204 of 255 or about
    // 80% opacity, so content behind this surface shows through. Among the Long tokens in that
    // palette, only this one and scrim have an alpha byte other than 0xFF.
    val surfaceNeutralDefaultTransparent: Color by surfaceNeutralDefaultTransparentState
    // With the light palette's 0x99000000, the scrim is black at alpha 0x99, which is 153 of 255
    // or 60% opacity, so whatever is underneath stays partly visible.
    val scrim: Color by scrimState
}

/**
 * Converts one packed colour Long into a Color and wraps it in a fresh MutableState. It is private
 * to this file, so only the ExpressColors initialisers call it, once per token, and each call
 * yields its own state object.
 */
private fun createColorState(
    color: Long
): MutableState<Color> {
    // Compose's Color(Long) reads the low 32 bits as 0xAARRGGBB, so the alpha must be the top byte
    // of the literal. For example, 0xFFFFFFFF is opaque white, while a literal written as 0xFFFFFF
    // has an alpha of zero and draws fully transparent.
    return mutableStateOf(Color(color))
}
