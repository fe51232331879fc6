/*
 * Draws a tappable, rounded, elevated card on the order details screen that passes the current
 * order id to a rating action supplied by the caller and then resets the view model's rating. It
 * also draws a separate row of five identical star icons.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors

/**
 * The opt-in is needed because the Material Surface overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderDetailsBodyRatingCard(
    modifier      : Modifier       = Modifier,
    model         : OrderDetailsViewModel,
    rateOrder     : (orderId: String) -> Unit,
) {
    // On each tap, model.orderId is read at that moment and passed to rateOrder before resetRating
    // runs, so the caller always gets the id first.
    Surface(
        modifier        = modifier,
        onClick         = {
            rateOrder(model.orderId)
            model.resetRating()
        },
        shape           = RoundedCornerShape(8.dp),
        color           = LocalExpressColors.current.surfaceNeutralDefault,
        elevation       = 2.dp,
        content = ComposableSingletonsOrderDetailsBodyRatingCardKt.lambda_1,
    )


}

/**
 * The stars carry no score. All five share one theme tint, and their null content description
 * makes accessibility services skip them as decoration.
 */
@Composable
internal fun Stars(modifier: Modifier = Modifier){
    Row(
        modifier                = modifier.padding(vertical = 4.dp),
        horizontalArrangement   = Arrangement.SpaceEvenly,
        verticalAlignment       = Alignment.Top
    ) {
        // The count is fixed at five, and SpaceEvenly spreads equal gaps around the five 40dp
        // icons across the row's width.
        repeat(5){
            Icon(
                modifier        = Modifier.size(40.dp),
                painter         = painterResource(
                    id = com.melrivo.android.chat.R.drawable.ic_star
                ),
                contentDescription = null,
                tint            = LocalExpressColors.current.labelNeutralInvertedAlternative,
            )
        }

    }
}
