/*
 * Draws one selectable option row for a product: a radio button when isSingle is true, otherwise a
 * checkbox, then the option name and its price formatted in the given currency. The whole row is
 * the click target. The control's own handler is null, so taps anywhere on the row reach
 * onSelected through the row. Colors, typography and money formatting are read from composition
 * locals, so the row must be placed inside a tree that provides LocalExpressColors,
 * LocalExpressTypography and LocalExpressLocale.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
internal fun OptionLine(
    isSelected: Boolean,
    isSingle: Boolean,
    enabled: Boolean,
    name: String,
    price: Float,
    currency: CurrencyModel,
    onSelected: () -> Unit,
) {
    val colors = LocalExpressColors.current
    val typographies = LocalExpressTypography.current
    // The enabled flag gates the row's click as well as the control's look. IntrinsicSize.Min
    // sizes the row's height from its children rather than stretching it.
    Row(
        modifier = Modifier
            .clickableSingle(
                enabled = enabled,
                onClick = onSelected,
            )
            .padding(vertical = 10.dp)
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (isSingle) {
            // A null onClick leaves the radio button with no click handling of its own, so
            // selection only changes when the caller updates isSelected from onSelected.
            RadioButton(
                selected = isSelected,
                onClick = null,
                modifier = Modifier.size(20.dp),
                enabled = enabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colors.labelNeutralDefault,
                    unselectedColor = colors.outlineDefault,
                    disabledColor = colors.outlineLowAlternative,
                ),
            )
        } else {
            // The checkbox uses the same null-handler pattern as the radio button. Both disabled
            // colors are set to one value, so a disabled row looks the same whether it is checked
            // or not.
            Checkbox(
                checked = isSelected,
                onCheckedChange = null,
                modifier = Modifier.size(20.dp),
                enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = colors.labelNeutralDefault,
                    uncheckedColor = colors.outlineDefault,
                    checkmarkColor = colors.labelNeutralInverted,
                    disabledColor = colors.outlineLowAlternative,
                    disabledIndeterminateColor = colors.outlineLowAlternative
                )
            )
        }
        // weight(1f) gives the name all the width left over, which pushes the price to the end of
        // the row; long names wrap instead of squeezing the price.
        Text(
            text = name,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
            color = colors.labelNeutralDefault,
            style = typographies.Body_Regular
        )
        val amount = LocalExpressLocale.current.formatMoney(price, currency, 2)
        Text(
            text = amount,
            modifier = Modifier,
            color = colors.labelNeutralAlternative,
            style = typographies.Body_Regular
        )
    }
}
