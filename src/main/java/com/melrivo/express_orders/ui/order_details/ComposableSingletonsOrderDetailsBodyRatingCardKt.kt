/*
 * Supplies a composable card body that stacks a bold subtitle above a Stars row, inside 16dp of
 * padding on every side. The subtitle text comes from the orderDetails_rate_title string resource.
 * Its colour and style come from LocalExpressColors and LocalExpressTypography, so both follow the
 * current theme.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

object ComposableSingletonsOrderDetailsBodyRatingCardKt{
  /**
   * Lays out a top-start column with the title, then an 8dp gap, then Stars stretched across the
   * padded width.
   */
  public val lambda_1: @Composable () -> Unit = {
      Column(modifier = Modifier.padding(all = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
          Text(text = stringResource(id = R.string.orderDetails_rate_title), modifier = Modifier, color = LocalExpressColors.current.labelNeutralDefault, style = LocalExpressTypography.current.Subtitles_Bold)
          Spacer(modifier = Modifier.height(8.dp))
          Stars(modifier = Modifier.fillMaxWidth())
        })
    }
}
