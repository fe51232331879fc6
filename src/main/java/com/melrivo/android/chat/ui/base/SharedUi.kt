/*
 * Supplies small shared Compose pieces for the chat UI: a circular single-letter avatar, a text
 * field wrapper with fixed text colors, a preview screen hosting two such fields, and a color set
 * for outlined text fields. The text field keeps no state of its own, so callers hold the string
 * and store each edit from the callback, as the preview does with remembered state. The color set
 * is read through a composable getter, so it can be used only during composition.
 */
package com.melrivo.android.chat.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp

import com.melrivo.android.chat.ui.base.theme.MelrivoChatTheme
import com.melrivo.android.chat.ui.base.theme.containerTextFieldColor
import com.melrivo.android.chat.ui.base.theme.disabledBorderTextFieldColor
import com.melrivo.android.chat.ui.base.theme.disabledContainerTextFieldColor
import com.melrivo.android.chat.ui.base.theme.disabledPlaceHolderTextFieldColor
import com.melrivo.android.chat.ui.base.theme.focusedBorderTextFieldColor
import com.melrivo.android.chat.ui.base.theme.focusedPlaceHolderTextFieldColor
import com.melrivo.android.chat.ui.base.theme.lightPrimaryPurple
import com.melrivo.android.chat.ui.base.theme.textBlack
import com.melrivo.android.chat.ui.base.theme.textFieldInputColor
import com.melrivo.android.chat.ui.base.theme.unfocusedBorderTextFieldColor
import com.melrivo.android.chat.ui.base.theme.unfocusedPlaceHolderTextFieldColor

/**
 * Fills the caller's modifier bounds with a circle and centres the character on it; since the box
 * sets no size, any size must come from the passed modifier.
 */
@Composable
fun CreateCharAvatar(modifier: Modifier = Modifier, char: Char, backGroundColor:  Color =  lightPrimaryPurple, contentColor: Color = Color.White) {
    Box(
        modifier = modifier
            .background(backGroundColor, CircleShape), contentAlignment = Alignment.Center) {
        // Uppercasing follows the device's current locale, so the same character can render
        // differently; for example, 'i' becomes a dotted capital İ under a Turkish locale.
        Text(text = char.toString().toUpperCase(Locale.current), color = contentColor)
    }
}

@Composable
fun TextFieldPreview() {
    MelrivoChatTheme() {
        // A surface container using the 'background' color from the theme
        Surface(
            Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                val label = "label"
                Text("$label enable")
                // Each field has its own remembered string, so typing in one leaves the other
                // unchanged, and the value survives recomposition of the preview.
                var text1 by remember { mutableStateOf("content") }
                YTextField(
                    textDisplayed = text1,
                    onTextChange = { text1 = it },
                    label = label,
                )
                Text("$label disabled")
                var text2 by remember { mutableStateOf("content") }
                YTextField(
                    textDisplayed = text2,
                    onTextChange = { text2 = it },
                    label = label
                )
            }
        }
    }
}


/**
 * The shown value is always textDisplayed, so an edit appears only after the caller stores the
 * string passed to onTextChange and recomposes with it. Focused and unfocused text share one
 * color, and other colors come from the theme defaults.
 */
@Composable
fun YTextField(
    textDisplayed: String,
    onTextChange: (String) -> Unit, label: String  ) {
    TextField(
        value = textDisplayed,
        onValueChange = onTextChange,
        label = { Text(label) },
        colors = TextFieldDefaults.colors(
            focusedTextColor = textBlack,
            unfocusedTextColor = textBlack,
            disabledTextColor = Color.Black
        )
    )
}

/**
 * Each read builds a fresh color set from the fixed theme constants, with the cursor following the
 * theme's primary color.
 */
val textFieldColors: TextFieldColors
    @Composable
    get() = OutlinedTextFieldDefaults.colors(
        focusedTextColor = textFieldInputColor,
        unfocusedTextColor = textFieldInputColor,
        focusedContainerColor = containerTextFieldColor,
        unfocusedContainerColor = containerTextFieldColor,
        disabledContainerColor = disabledContainerTextFieldColor,
        cursorColor = MaterialTheme.colorScheme.primary,
        focusedBorderColor = focusedBorderTextFieldColor,
        unfocusedBorderColor = unfocusedBorderTextFieldColor,
        disabledBorderColor = disabledBorderTextFieldColor,
        focusedPlaceholderColor = focusedPlaceHolderTextFieldColor,
        unfocusedPlaceholderColor = unfocusedPlaceHolderTextFieldColor,
        disabledPlaceholderColor = disabledPlaceHolderTextFieldColor
    )
