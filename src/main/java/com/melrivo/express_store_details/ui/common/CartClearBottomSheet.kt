/*
 * Shows a bottom sheet that asks the user to confirm replacing the cart's contents, with cancel
 * and confirm buttons side by side. It does nothing itself and leaves both outcomes to the
 * callbacks. AddToCart pushes it when the cart holds another store, wiring confirm to addToNewCart
 * and cancel to popping the page.
 */
package com.melrivo.express_store_details.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.RoundedTextButton
import com.melrivo.express_common.ui.common.RoundedTextButtonType
import com.melrivo.express_common.ui.common.theme.ExpressTheme

/** Asks before the cart's products from another store make way for this store's. */
@Composable
fun CartClearBottomSheet(onConfirmCallback: () -> Unit, onDismissCallback: () -> Unit) {
    CommonBottomSheet(title = stringResource(R.string.cart_clear_title)) {
        Text(
            stringResource(R.string.cart_replace_TXT_first),
            Modifier.padding(horizontal = 16.dp),
            style = ExpressTheme.typography.Body_Regular,
            color = ExpressTheme.colors.labelNeutralAlternative,
        )
        // Each button has weight 1f, so the two share the row's width equally with 8dp between
        // them.
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Cancel gets the bordered style, which leaves the default filled style for confirm.
            RoundedTextButton(
                stringResource(R.string.cart_clear_cancel), onDismissCallback, Modifier.weight(1f),
                type = RoundedTextButtonType.borderedTextButton(),
            )
            RoundedTextButton(stringResource(R.string.cart_clear_confirm), onConfirmCallback, Modifier.weight(1f))
        }
    }
}
