/*
 * Renders a collapsible special-instructions section for a product: a divider, an expandable
 * header and a multi-line text field kept in sync both ways with the view model's note. Typed text
 * is posted to the model, and note changes from the model are written back into the field with the
 * last known selection. Expanding the header and focusing the field each call a caller callback.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.TextField
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

@Composable
fun ProductSpecialInstructions(
    modifier: Modifier = Modifier,
    model: ProductDetailsViewModel,
    onExpanded: () -> Unit,
    lazyFocus: () -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.Top, Alignment.Start) {
        Divider(modifier = Modifier, color = LocalExpressColors.current.surfaceNeutralAlternative)
        // Starts expanded; this flag uses plain remember, so it returns to true whenever the
        // composable re-enters composition.
        val (expanded, setExpanded) = remember { mutableStateOf(true) }
        val onExpandedChanged = remember(setExpanded, onExpanded) {
            { new: Boolean ->
                setExpanded(new)
                // Only expanding calls onExpanded; collapsing just updates local state.
                if (new) onExpanded()
            }
        }
        val instructionSubtitle = stringResource(R.string.product_instruction_title)
        val instructionHint = stringResource(R.string.product_instruction_description)
        ExpandableOptionHeader(
            modifier = Modifier.padding(top = 25.dp),
            title = instructionSubtitle,
            description = instructionHint,
            expanded = expanded,
            onExpandedChange = onExpandedChanged
        ) {
            Box(Modifier.padding(top = 8.dp)) {
                val textState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
                    mutableStateOf(TextFieldValue())
                }

                // Keeps the selection apart so a note pushed from the model is rebuilt with the
                // cursor where it was, e.g. still at index 5 rather than jumping to 0.
                val textRange = remember { mutableStateOf(TextRange.Zero) }
                val noteX by model.note.observeAsStateNotNull("")

                // Runs on every observed note change, including the initial "" default, replacing
                // the field's text.
                LaunchedEffect(noteX) {
                    textState.value = TextFieldValue(noteX, textRange.value)
                }

                LaunchedEffect(textState.value) {
                    textRange.value =
                        textState.value.selection // keep the selection for the next note update
                    val newText = textState.value.text
                    // Posting only differing text stops the model's own update from being echoed
                    // back; postValue delivers it asynchronously.
                    if (newText != noteX) {
                        model._note.postValue(newText)
                    }
                }
                val focusHint = stringResource(R.string.product_instruction_hint)

                // Gaining focus calls lazyFocus; losing focus does nothing.
                TextField(
                    label = focusHint,
                    minLines = 4,
                    textState = textState,
                    onFocusChanged = remember(lazyFocus) {
                        { isFocused: Boolean ->
                            if (isFocused) lazyFocus()
                        }
                    }
                )
            }
        }
    }
}
