package com.melrivo.express_common.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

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
