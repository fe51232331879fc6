/*
 * Draws the orders screen's title bar. It is a full-width surface with a bottom shadow at 0.08
 * alpha, and its top padding is pushed down by the status bar height that the caller passes in.
 * The back button and its spacer appear only when navigateBack is non-null.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.bottomShadow

/** The orders screen's title bar under the status bar, with a back button when [navigateBack] is given. */
@Composable
fun OrdersHistoryHeader(statusBarHeight: Dp, navigateBack: (() -> Unit)?) {
    // The shadow alpha is 0.08, and the surface color comes from the theme, so the bar needs
    // LocalExpressColors provided.
    Surface(Modifier.fillMaxWidth().bottomShadow(alpha = .08f), color = LocalExpressColors.current.surfaceNeutralDefault) {
        Row(
            Modifier.padding(start = 16.dp, end = 16.dp, top = statusBarHeight + 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null navigateBack, the title starts directly at the 16dp start padding.
            if (navigateBack != null) {
                CircleButton(Modifier, com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = navigateBack)
                Spacer(Modifier.width(8.dp))
            }
            Text(
                text = stringResource(R.string.orders_history_title),
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Titles_Title3,
            )
        }
    }
}
