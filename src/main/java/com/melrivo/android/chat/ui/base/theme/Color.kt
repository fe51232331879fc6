package com.melrivo.android.chat.ui.base.theme

import androidx.compose.ui.graphics.Color

// The chat's palette: purple on white for riders and express clients, black for drivers and
// couriers (Theme.kt picks by role).
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Black = Color(0xFF000000)
val White = Color(0xFFFFFFFF)
val PrimaryPurple = Color(0xFF6A1B9A)
val DarkPrimaryPurple = Color(0xFF2E0B45)
val lightPrimaryPurple = Color(0xFFB388D6)
val GrayED = Color(0xFFEDEDED)
val Gray800 = Color(0xFF333333)
val Gray4c = Color(0xFF4C4C4C)
val Gray66 = Color(0xFF666666)
val SuggestMessageContainerOnBlack = Color(0xFF2B2B2B)
val SuggestMessageContainerOnPurple = Color(0xFFF1E7F8)
val SubTextColorOnBlackTheme = Color(0xFFBDBDBD)
val SubTextColorOnPurpleTheme = Color(0xFF7A6A86)
val TextWhite = Color(0xFFFFFFFF)
val TextBlack = Color(0xFF1A1A1A)

// The same colour is read as TextBlack and textBlack: the JVM getters get distinct names.
@get:JvmName("getTextBlackOfField")
val textBlack = TextBlack
val FocusedPlaceHolderTextFieldColor = Color(0xFF8C8C8C)
@get:JvmName("getFocusedPlaceHolderTextFieldColorOfField")
val focusedPlaceHolderTextFieldColor = FocusedPlaceHolderTextFieldColor

// The message box (SharedUi.textFieldColors) and its send icon
val textFieldInputColor = TextBlack
val containerTextFieldColor = Color(0xFFF7F7F7)
val disabledContainerTextFieldColor = GrayED
val focusedBorderTextFieldColor = PrimaryPurple
val unfocusedBorderTextFieldColor = Color(0xFFCFCFCF)
val disabledBorderTextFieldColor = GrayED
val unfocusedPlaceHolderTextFieldColor = Color(0xFF9E9E9E)
val disabledPlaceHolderTextFieldColor = Color(0xFFBDBDBD)
val sendIconFocused = PrimaryPurple
val sendIconUnfocused = Color(0xFFBDBDBD)
