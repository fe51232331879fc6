/*
 * Holds ready-made item bodies for a lazy list. Each one draws a full-width divider strip in the
 * theme's surfaceNeutralAlternative colour and then 24dp of blank space before the next item. The
 * colour is read from LocalExpressColors during composition, so it follows whatever theme wraps
 * the list.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors

object ComposableSingletonsOrderDetailsBodyKt{
  /**
   * Draws a thin 1dp line with 16dp of inset on each side, so the line stops short of the list
   * edges.
   */
  public val lambda_1: @Composable LazyItemScope.() -> Unit = {
      Box(modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.height(1.dp)
				.background(color = LocalExpressColors.current.surfaceNeutralAlternative))
      Spacer(modifier = Modifier.height(24.dp))
    }

  /**
   * Draws an edge-to-edge 4dp band with no horizontal padding, which makes a heavier break than
   * lambda_1.
   */
  public val lambda_2: @Composable LazyItemScope.() -> Unit = {
      Box(modifier = Modifier
				.fillMaxWidth()
				.height(4.dp)
				.background(color = LocalExpressColors.current.surfaceNeutralAlternative))
      Spacer(modifier = Modifier.height(24.dp))
    }

  /**
   * Same body as lambda_2 above. Editing one does not change
   * the other, so keep both in step if they must match.
   */
  public val lambda_3: @Composable LazyItemScope.() -> Unit = {
      Box(modifier = Modifier
				.fillMaxWidth()
				.height(4.dp)
				.background(color = LocalExpressColors.current.surfaceNeutralAlternative))
      Spacer(modifier = Modifier.height(24.dp))
    }
}
