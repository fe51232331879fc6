/*
 * Draws a pill with a count between a minus and a plus button. The count is read from a State, so
 * the row recomposes when it changes. Taps launch the suspend callbacks in a scope tied to this
 * composable, so a callback can wait on the cart without blocking the UI thread. That scope is
 * cancelled when the stepper leaves the composition.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import kotlinx.coroutines.launch

/**
 * A product's count in the cart with its + and − buttons; with none in the cart only + shows.
 * The buttons' actions run in the composition's scope.
 */
@Composable
fun Stepper(
    quantity: State<Int>,
    background: Color,
    iconColor: Color,
    onInc: suspend () -> Unit,
    onDec: suspend () -> Unit,
) {
    val scope = rememberCoroutineScope()
    Row(
        Modifier.background(background, RoundedCornerShape(16.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At zero the minus button and the count are left out, so the pill holds only the plus
        // button; negative counts are treated the same way.
        if (quantity.value > 0) {
            CircleButton(
                imageRes = com.melrivo.android.chat.R.drawable.ic_subtract,
                backgroundColor = background,
                tint = iconColor,
                contentDescription = stringResource(R.string.product_decrease),
            ) { scope.launch { onDec() } }
            Text(quantity.value.toString(), Modifier.padding(horizontal = 4.dp), color = iconColor, style = LocalExpressTypography.current.Body_Bold)
        }
        // The plus button is always drawn, and no upper limit is checked here.
        CircleButton(
            imageRes = com.melrivo.android.chat.R.drawable.ic_add,
            backgroundColor = background,
            tint = iconColor,
            contentDescription = stringResource(R.string.product_increase),
        ) { scope.launch { onInc() } }
    }
}
