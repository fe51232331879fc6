package com.melrivo.express_common.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/**
 * The express form field: [label] over a bordered box holding the text (at most [maxLength]
 * characters); [hasStartIcon] puts a pencil before it. The keyboard's action key runs [onImeAction].
 */
@Composable
fun TextField(
    label: String,
    value: MutableState<TextFieldValue>,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Default,
    maxLength: Int = Int.MAX_VALUE,
    hasStartIcon: Boolean = false,
    focusRequester: FocusRequester? = null,
    onImeAction: () -> Unit = {},
) {
    val colors = LocalExpressColors.current
    val style = LocalExpressTypography.current.Body_Regular
    Column(modifier.fillMaxWidth()) {
        Text(label, color = colors.labelNeutralAlternative, style = LocalExpressTypography.current.Caption_SemiBold)
        Row(
            Modifier
                .padding(top = 4.dp)
                .fillMaxWidth()
                .border(1.dp, colors.outlineDefault, RoundedCornerShape(8.dp))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (hasStartIcon) {
                Icon(painterResource(com.melrivo.android.chat.R.drawable.ic_edit), null, Modifier.size(20.dp), tint = colors.labelNeutralAlternative)
                Spacer(Modifier.width(8.dp))
            }
            BasicTextField(
                value = value.value,
                onValueChange = { if (it.text.length <= maxLength) value.value = it },
                modifier = if (focusRequester != null) Modifier.fillMaxWidth().focusRequester(focusRequester) else Modifier.fillMaxWidth(),
                singleLine = singleLine,
                maxLines = maxLines,
                textStyle = style.copy(color = colors.labelNeutralDefault),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                keyboardActions = KeyboardActions(onAny = { onImeAction() }),
            )
        }
    }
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
                if (textState.value.text.isEmpty()) {
                    Text(label, style = style, color = LocalExpressColors.current.labelNeutralPlaceholder)
                }
                inner()
            }
        },
    )
}
