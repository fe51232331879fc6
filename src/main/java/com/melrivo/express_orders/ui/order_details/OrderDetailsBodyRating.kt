/*
 * Shows the rating section of an order details screen, using the order details state held by the
 * view model. OrderDetailsBodyRating collects that state and draws only when it holds a
 * Resource.Success. It then shows a title and up to two bordered cards, one for each delivery or
 * restaurant rating that is not null. Each card puts its title beside a row of five stars, then an
 * optional comment, then each option as a caption. The star row turns the float rating into a
 * count of filled stars and fills the rest of the five with unfilled stars.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

@Composable
fun OrderDetailsBodyRating(modifier: Modifier = Modifier, model: OrderDetailsViewModel) {
    // collectAsState subscribes to the flow, so each new value causes a recomposition that reads
    // the latest state here.
    val orderDetailsState = model.orderDetails.collectAsState().value
    // Any state other than Success draws nothing at all, not even the section title.
    if (orderDetailsState is Resource.Success) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val ratingSectionTitle = stringResource(id = R.string.orderDetails_rating_title)
            Text(text = ratingSectionTitle, modifier = Modifier, color = LocalExpressColors.current.labelNeutralDefault, style = LocalExpressTypography.current.Subtitles_Bold)

            val orderDetails = orderDetailsState.data

            // The card and its spacer depend only on the score being non-null, so comments or
            // options without a score are never shown.
            orderDetails.deliveryRating?.let {
                Spacer(modifier = Modifier.height(16.dp))
                OrderDetailsBodyRatingCard(
                    title = stringResource(id = R.string.tracking_order_delivery),
                    options = orderDetails.deliveryRatingOptions,
                    comment = orderDetails.deliveryRatingComment,
                    rating = it, modifier = Modifier.fillMaxWidth(),
                )
            }

            // Checked separately from the delivery rating, so either card can appear alone, and
            // the section may show only its title when both are null.
            orderDetails.restaurantRating?.let {
                Spacer(modifier = Modifier.height(16.dp))
                OrderDetailsBodyRatingCard(
                    title = stringResource(id = R.string.tracking_order_restaurant),
                    options = orderDetails.restaurantRatingOptions,
                    comment = orderDetails.restaurantRatingComment,
                    rating = it, modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
fun OrderDetailsBodyRatingCard(
    modifier: Modifier = Modifier,
    title: String,
    comment: String?,
    options: List<String>,
    rating: Float,
) {
    val outlineColor = LocalExpressColors.current.outlineDefault
    Column(
        modifier = modifier
            .border(width = 1.dp, color = outlineColor, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the stars leave over, which pushes the star
            // row to the far end of the card.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f),
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Body_Bold,
            )
            OrderDetailsBodyRatingCardStars(modifier = Modifier, rating = rating)
        }

        // A null comment and a comment of only whitespace are both skipped, together with the
        // spacer before them.
        comment?.let {
            if (it.isNotBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = it,
                    modifier = Modifier,
                    color = LocalExpressColors.current.labelNeutralAlternative,
                    style = LocalExpressTypography.current.Caption_Regular,
                )
            }
        }

        // Each option gets its own 8dp spacer above it, so an empty list adds no height.
        options.forEach { option ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = option,
                modifier = Modifier,
                color = LocalExpressColors.current.labelNeutralAlternative,
                style = LocalExpressTypography.current.Caption_Regular,
            )
        }
    }
}

/**
 * toInt truncates toward zero, so a rating of 4.7 gives 4 filled stars and 1 unfilled, and 7.0 is
 * clamped to 5 filled and 0 unfilled.
 */
@Composable
fun OrderDetailsBodyRatingCardStars(modifier: Modifier = Modifier, rating: Float) {
    // At most five filled stars; the rest of the five are drawn unfilled
    var truncatedRating = rating.toInt()
    if (truncatedRating > 5) {
        truncatedRating = 5
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(times = truncatedRating) {
            // Filled and unfilled stars use the same drawable, and only the tint tells them apart.
            Icon(
                painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_star_s),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LocalExpressColors.current.labelFunctionalPositive,
            )
        }
        // Subtracting the filled count keeps the row at five stars for any count from 0 to 5, for
        // example 3 filled plus 2 unfilled.
        repeat(times = 5 - truncatedRating) {
            Icon(
                painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_star_s),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = LocalExpressColors.current.labelNeutralInvertedAlternative,
            )
        }
    }
}
