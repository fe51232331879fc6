/*
 * A one-line search input built on BasicTextField, with its own border and text style and a
 * placeholder drawn in the decoration box. The text lives in a MutableState; a caller can pass one
 * in to read or clear the text, and otherwise one is remembered here. Each edit writes straight
 * back to that state. Focus changes go to onFocused, and the keyboard's search key hands the
 * current text to onSearch.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/**
 * The express search field: one line in a rounded border, [placeholder] while empty; the keyboard's
 * search key sends the text to [onSearch].
 */
@Composable
fun SearchTextField(
    placeholder: String,
    value: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue()) },
    borderColor: Color = LocalExpressColors.current.outlineDefault,
    focusRequester: FocusRequester? = null,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    onFocused: ((Boolean) -> Unit)? = null,
    onSearch: (String) -> Unit = {},
) {
    // Read once so the typed text and the placeholder share one style and line height, which keeps
    // the placeholder where the cursor starts.
    val style = LocalExpressTypography.current.Body_Regular
    var modifier = Modifier
        .fillMaxWidth()
        .border(1.dp, borderColor, RoundedCornerShape(8.dp))
        .onFocusChanged { onFocused?.invoke(it.isFocused) }
    // Added only when a requester is given, so callers can move focus here; without one, the field
    // still takes focus on tap.
    if (focusRequester != null) modifier = modifier.focusRequester(focusRequester)
    BasicTextField(
        value = value.value,
        onValueChange = { value.value = it },
        modifier = modifier,
        singleLine = true,
        textStyle = style.copy(color = LocalExpressColors.current.labelNeutralDefault),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch(value.value.text) }),
        decorationBox = { inner ->
            Box(Modifier.padding(contentPadding)) {
                // The placeholder sits in the same padded Box as the input, drawn under it, and
                // disappears with the first character.
                if (value.value.text.isEmpty()) {
                    Text(placeholder, style = style, color = LocalExpressColors.current.labelNeutralPlaceholder)
                }
                // The decorationBox must call inner exactly once, because inner draws the editable
                // text and the cursor.
                inner()
            }
        },
    )
}
