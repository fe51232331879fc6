/*
 * Shows a bottom sheet titled with the tip help string; the sheet takes no parameters and has
 * empty content.
 */
package com.melrivo.express_tipping.ui.page.cancel_tip

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melrivo.express_common.ui.common.CommonBottomSheet

import com.lantevex.yassirfoodclient.R

@Composable
fun TipInfoBottomSheet() {
    CommonBottomSheet(
        title = stringResource(R.string.order_tip_help_title)
    ) {
    }
}
