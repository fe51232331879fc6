/*
 * Three express text inputs share one name. The first wraps the Material outlined field with a
 * floating label, a length cap and a keyboard type and action. The second only maps the address
 * forms' argument names onto the first. The third is a bordered multi-line box on BasicTextField
 * that draws its label as a placeholder. All three keep their text in a caller-owned MutableState
 * and write each edit back to it.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/**
 * The express form field: [label] over the text in [value], at most [maxLength] characters; the
 * keyboard's [imeAction] key calls [onImeAction].
 */
@Composable
fun TextField(
    label: String,
    value: MutableState<TextFieldValue>,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    maxLength: Int = Int.MAX_VALUE,
    focusRequester: FocusRequester = FocusRequester(),
    onImeAction: () -> Unit = {},
) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { if (it.text.length <= maxLength) value.value = it },
        modifier = modifier.fillMaxWidth().focusRequester(focusRequester),
        label = { Text(label) },
        textStyle = LocalExpressTypography.current.Body_Regular,
        singleLine = singleLine,
        maxLines = maxLines,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onAny = { onImeAction() }),
    )
}

/** The form field as the address forms call it: [title] is its label; the start icon is not drawn. */
@Composable
fun TextField(
    title: String,
    hasStartIcon: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    value: MutableState<TextFieldValue>,
    maxLength: Int,
    focusRequester: FocusRequester,
    onImeAction: () -> Unit = {},
) {
    // singleLine, maxLines and modifier keep the first overload's defaults, so address fields are
    // always one line at full width.
    TextField(
        label = title, value = value, keyboardType = keyboardType, imeAction = imeAction, maxLength = maxLength,
        focusRequester = focusRequester, onImeAction = onImeAction,
    )
}

/** The express text box: at least [minLines] lines in a rounded border, [label] while empty. */
@Composable
fun TextField(
    label: String,
    minLines: Int,
    textState: MutableState<TextFieldValue>,
    onFocusChanged: (Boolean) -> Unit,
) {
    val style = LocalExpressTypography.current.Body_Regular
    // Unlike the outlined field, this box has no length cap and no keyboard action, and it grows
    // past minLines as text is added.
    BasicTextField(
        value = textState.value,
        onValueChange = { textState.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, LocalExpressColors.current.outlineDefault, RoundedCornerShape(8.dp))
            .onFocusChanged { onFocusChanged(it.isFocused) },
        minLines = minLines,
        textStyle = style.copy(color = LocalExpressColors.current.labelNeutralDefault),
        decorationBox = { inner ->
            Box(Modifier.padding(12.dp)) {
                // The label disappears with the first character instead of floating above, so it
                // is a cue only while the box is empty.
                if (textState.value.text.isEmpty()) {
                    Text(label, style = style, color = LocalExpressColors.current.labelNeutralPlaceholder)
                }
                // inner must be called exactly once; it draws the editable text and cursor over
                // the placeholder.
                inner()
            }
        },
    )
}
