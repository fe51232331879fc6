/*
 * Renders a custom tip entry screen with a label, an amount field, a caption and a confirm button.
 * The caller owns the amount and the button flags. Typed text goes up through
 * onChangeCustomTipAmount and comes back as customTip, which rebuilds the field. The only state
 * kept here is the field's flag for showing a placeholder zero. A button click is only passed to
 * onConfirmCustomTipAmount; checking or saving the amount is left to the caller.
 */
package com.melrivo.express_tipping.ui.page.custom_tip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.melrivo.express_common.ui.common.RoundedButton
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_tipping.ui.common.CurrencyVisualTransformation
import com.melrivo.express_tipping.ui.page.custom_tip.model.CustomTipCaption
import com.lantevex.yassirfoodclient.R

/**
 * Holds no state of its own: isEditMode picks the Update or Confirm label, and isButtonEnabled
 * sets both the button's enabled state and its text colour.
 */
@Composable
fun CustomTipPage(
    customTip: String,
    currency: String,
    customTipCaption: CustomTipCaption,
    isEditMode: Boolean,
    isButtonEnabled: Boolean,
    onChangeCustomTipAmount: (String) -> Unit,
    onConfirmCustomTipAmount: () -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.tipping_customTipAmount),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Body_Regular,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        CustomTipTextField(
            amount = customTip,
            currencySymbol = currency,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onChangeCustomTipAmount = onChangeCustomTipAmount
        )
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier,
            color = ExpressTheme.colors.surfaceNeutralAlternative
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The caption model supplies both the string resource and its format arguments, spread
        // into stringResource, so the caller picks which message shows and what values fill it.
        Text(
            text = stringResource(id = customTipCaption.resId, *customTipCaption.formatArgs),
            color = ExpressTheme.colors.labelNeutralAlternative,
            style = ExpressTheme.typography.Caption_Regular,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The text colour follows isButtonEnabled and pairs with disabledBackgroundColor, so a
        // disabled button shows the disabled label colour on the alternative surface.
        RoundedButton(
            enabled = isButtonEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = stringResource(
                id = if (isEditMode) {
                    R.string.tipping_customTipUpdate
                } else {
                    R.string.tipping_customTipConfirm
                }
            ),
            textColor = if (isButtonEnabled) {
                ExpressTheme.colors.labelNeutralInverted
            } else {
                ExpressTheme.colors.labelNeutralDisabled
            },
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = ExpressTheme.colors.surfacePrimaryDefault,
                disabledBackgroundColor = ExpressTheme.colors.surfaceNeutralAlternative
            ),
            onClick = onConfirmCustomTipAmount
        )
    }

}

/**
 * A field whose text is always rebuilt from amount, showing a grey "0" while amount is empty and
 * the user has not yet edited.
 */
@Composable
fun CustomTipTextField(
    amount: String,
    currencySymbol: String,
    modifier: Modifier = Modifier,
    onChangeCustomTipAmount: (String) -> Unit
) {
    // Starts true, becomes false on the first text change and is set true again by the Done
    // action. Example: amount "" shows "0"; deleting it sends "" up, the flag turns false and the
    // field then stays empty instead of showing "0" again.
    var showDefaultZero by remember { mutableStateOf(true) }
    val amountDefaultToZero = if (amount.isEmpty() && showDefaultZero) "0" else amount
    // Keyed on amount and showDefaultZero, so the value is rebuilt with the cursor at the end each
    // time either changes. onValueChange never writes this state, so a cursor move with no text
    // change is dropped.
    val textFieldValue = remember(amount, showDefaultZero) {
        mutableStateOf(
            TextFieldValue(
                text = amountDefaultToZero,
                selection = TextRange(amountDefaultToZero.length)
            )
        )
    }

    val focusManager = LocalFocusManager.current
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    )
    // Done brings the zero placeholder back and clears focus.
    val keyboardActions = KeyboardActions(
        onDone = {
            showDefaultZero = true
            focusManager.clearFocus()
        }
    )

    // An empty amount uses the disabled colour, so the placeholder "0" looks greyed out.
    val textStyle = ExpressTheme.typography.Titles_Large.copy(
        color = if (amount.isNotEmpty())
            ExpressTheme.colors.labelNeutralDefault
        else ExpressTheme.colors.labelNeutralDisabled
    )

    // The visual transformation changes only what is displayed, so the text sent to the caller
    // never includes the currency symbol.
    BasicTextField(
        value = textFieldValue.value,
        onValueChange = {
            if (textFieldValue.value.annotatedString.text != it.annotatedString.text) {
                showDefaultZero = false
                onChangeCustomTipAmount(it.annotatedString.text)
            }
        },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = CurrencyVisualTransformation(currencySymbol)
    )
}
