/*
 * Shows the delivery-driver section of the order details screen. It shows either the real driver
 * (header, avatar, name and an optional rating) or a skeleton with the same layout.
 * OrderDetailsBodyDeliveryPartner collects the view model's orderDetails state and picks
 * DeliveryPartner only for a Resource.Success. Every other state gets DeliveryPartnerLoading. Both
 * variants share a 40dp circle and 8dp spacers, so switching between them keeps the block's shape.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CompoundText
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState
import com.melrivo.express_common.ui.ext.toPrettyString
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_orders.ui.common.CourierCircleAvatar
import com.melrivo.android.chat.R as ChatR
import com.lantevex.yassirfoodclient.R

/**
 * Emits a header, a spacer and a row as siblings with no wrapping container, so their stacking
 * depends on the caller placing this inside a Column, as OrderDetailsBodyDeliveryPartner does.
 */
@Composable
fun DeliveryPartner(model: ExtendedOrderDetailsModel) {
    Text(
        text = stringResource(R.string.orderDetails_delivery_driver),
        style = LocalExpressTypography.current.Subtitles_Bold,
        color = LocalExpressColors.current.labelNeutralDefault,
    )
    Spacer(Modifier.height(8.dp))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // firstOrNull yields null for an empty name instead of throwing as first() would.
        CourierCircleAvatar(
            imageUrl = model.deliveryPartnerImage,
            firstLetter = model.deliveryPartnerName.firstOrNull(),
            errorDrawableId = ChatR.drawable.ic_account_circle,
            size = 40.dp,
            modifier = Modifier,
        )
        Spacer(Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // fillMaxWidth takes whatever width the row leaves after the avatar and spacer. With
            // maxLines 1 and ellipsis, a long name is cut on one line rather than growing the row.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = model.deliveryPartnerName,
                style = LocalExpressTypography.current.Body_Bold,
                color = LocalExpressColors.current.labelNeutralDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // When the rating is null, the rating line is skipped entirely and the column holds
            // only the name.
            model.deliveryPartnerRating?.let {
                CompoundText(
                    modifier = Modifier,
                    prefixImageVector = painterResource(ChatR.drawable.ic_star_s),
                    maxLines = 2,
                    text = toPrettyString(1, it),
                    color = LocalExpressColors.current.labelNeutralAlternative,
                    style = LocalExpressTypography.current.Caption_Regular,
                )
            }
        }
    }
}

/**
 * Mirrors DeliveryPartner's structure: the same header string, a 40dp circle in place of the
 * avatar, and 8dp spacers. This keeps the placeholder close to the size of the loaded content.
 */
@Composable
fun DeliveryPartnerLoading() {
    TextPlaceholder(
        text = stringResource(R.string.orderDetails_delivery_driver),
        style = LocalExpressTypography.current.Body_Regular,
    )
    Spacer(Modifier.height(8.dp))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // clip and the CircleShape background together give a filled 40dp circle matching the
        // avatar size used in DeliveryPartner.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(
                    color = LocalPlaceholderColorState.current.value,
                    shape = CircleShape
                ),
        )
        Spacer(Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Sample texts only size the placeholders
            TextPlaceholder(
                text = "Alex",
                style = LocalExpressTypography.current.Body_Regular,
            )
            // IntrinsicSize.Min makes this row only as tall as its tallest child's minimum height,
            // which is the text placeholder. That gives the square box a finite height for
            // fillMaxHeight to use.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Square standing in for the star icon. Its padding comes before aspectRatio, so
                // its side is the row height minus the 2dp top and bottom padding. For example, a
                // 20dp row gives a 16dp square.
                Box(
                    modifier = Modifier
                        .padding(vertical = 2.dp)
                        .aspectRatio(1f)
                        .fillMaxHeight()
                        .background(
                            color = LocalPlaceholderColorState.current.value,
                            shape = RoundedCornerShape(8.dp)
                        ),
                )
                Spacer(Modifier.width(2.dp))
                TextPlaceholder(
                    text = "4.5",
                    style = LocalExpressTypography.current.Body_SemiBold,
                )
            }
        }
    }
}

/**
 * Recomposes on every emission of orderDetails and shows the driver only once data has arrived.
 */
@Composable
fun OrderDetailsBodyDeliveryPartner(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel
) {
    val deliveryPartnerResource by model.orderDetails.collectAsState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Copies the delegated state into a local val, because Kotlin cannot smart-cast a property
        // delegated with by. Without the copy, the is-check below would not let resource.data be
        // read.
        val resource = deliveryPartnerResource
        if (resource is Resource.Success) {
            // The explicit cast assumes the Success payload is an ExtendedOrderDetailsModel; a
            // payload of any other type throws ClassCastException here.
            DeliveryPartner(resource.data as ExtendedOrderDetailsModel)
        } else {
            // Any non-Success state, not just loading, keeps showing the placeholder.
            DeliveryPartnerLoading()
        }
    }
}
