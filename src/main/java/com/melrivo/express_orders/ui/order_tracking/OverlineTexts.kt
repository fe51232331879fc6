package com.melrivo.express_orders.ui.order_tracking

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/** This text as a button's overline label. */
@Composable
internal fun String.Overlines_OverLinesSM() {
    Text(text = this, color = LocalExpressColors.current.labelNeutralDefault, style = LocalExpressTypography.current.Overline_Bold)
}

/** This text as the overline label of a button that undoes something (in the negative colour). */
@Composable
internal fun String.Overlines_OverLinesSM_Error() {
    Text(text = this, color = LocalExpressColors.current.labelFunctionalNegative, style = LocalExpressTypography.current.Overline_Bold)
}
