/*
 * Renders the order details top bar: a back button, then the restaurant name and a status caption.
 * OrderDetailsHeader collects the view model's orderDetails flow as Compose state and recomposes
 * on each new value. A Success resource passes its data to OrderDetailsHeaderSuccess, and every
 * other resource state shows OrderDetailsHeaderLoading. Both children stack two single-line texts
 * in a top-aligned column.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_orders.domain.models.OrderState

import com.melrivo.express_common.ui.ext.bottomShadow

@Composable
fun OrderDetailsHeader(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel,
    navigateBack: () -> Unit
) {
    // Each new Resource value emitted by the flow recomposes the branch below.
    val orderDetails by model.orderDetails.collectAsState()
      Surface(
        modifier = modifier.bottomShadow(alpha = .08f), color = LocalExpressColors.current.surfaceNeutralDefault ) {
        Row(modifier = Modifier
              .statusBarsPadding()
              .padding(horizontal = 16.dp, vertical = 6.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button only calls navigateBack, so the caller decides what going back does.
            CircleButton(Modifier, com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = { navigateBack() })
            Spacer(modifier = Modifier.width(4.dp))
            // Binding to a local val lets the smart cast expose data; the else branch handles
            // loading, error and any other state the same way.
            when (val orderData = orderDetails) {
                is Resource.Success -> OrderDetailsHeaderSuccess(modifier = Modifier, order = orderData.data)
                else -> OrderDetailsHeaderLoading(modifier = Modifier)
            }

        }
    }
}

@Composable
fun OrderDetailsHeaderLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The placeholder lines use the same typography as the success view's title and caption.
        TextPlaceholder(
            text = "Harbor Grill Sunset Bay",
            style = LocalExpressTypography.current.Subtitles_Bold,
        )
        TextPlaceholder(
            text = "Commande annulée",
            style = LocalExpressTypography.current.Caption_Regular,
        )
    }
}

@Composable
fun OrderDetailsHeaderSuccess(modifier: Modifier = Modifier, order: ExtendedOrderDetailsModel) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A long restaurant name is cut to one line with an ellipsis, so the header height stays
        // fixed.
        Text(
            text = order.restaurantName,
            modifier = Modifier,
            color = LocalExpressColors.current.labelNeutralDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalExpressTypography.current.Subtitles_Bold,
        )
        // Only DELIVERED shows a delivery time; every other state shows the cancelled-order
        // caption.
        if (order.state == OrderState.DELIVERED) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = "Delivered ${LocalExpressLocale.current.formatDateTime(order.deliveryDate)}",
                    modifier = Modifier,
                    color = LocalExpressColors.current.labelNeutralAlternative,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalExpressTypography.current.Caption_Regular,
                )
            }
        } else {
            // This caption uses the functional secondary colour rather than the neutral
            // alternative colour of the delivered caption.
            Text(
                text = stringResource(id = com.lantevex.yassirfoodclient.R.string.tracking_order_cancelled_order),
                modifier = Modifier,
                color = LocalExpressColors.current.labelFunctionalSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalExpressTypography.current.Caption_Regular,
            )
        }

    }
}
