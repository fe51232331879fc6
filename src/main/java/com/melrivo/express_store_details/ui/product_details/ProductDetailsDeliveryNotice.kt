/*
 * Shows a one-line rounded warning banner with a takeaway icon and a localized next-day delivery
 * message. The icon and text share a row whose height comes from its children's minimum intrinsic
 * height, and the icon's size is derived from that parent.
 */
package com.melrivo.express_store_details.ui.product_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.resizeToParentSize
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

@Composable
internal fun NextDayDeliveryNotice(modifier: Modifier = Modifier) {
    // IntrinsicSize.Min gives the row a fixed height taken from its children, here in practice the
    // single text line. Without it, the row's height would be unbounded when the icon sizes itself
    // with resizeToParentSize.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .background(
                LocalExpressColors.current.surfaceWarningContainerAlternative,
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is sized by resizeToParentSize rather than a fixed dp, so its size follows the
        // row's height.
        Icon(
            painter = painterResource(com.melrivo.android.chat.R.drawable.ic_takeaway_fill),
            contentDescription = null,
            modifier = Modifier.resizeToParentSize(),
            tint = LocalExpressColors.current.labelNeutralDefault
        )
        // Keeps an 8dp gap between the icon and the text.
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the text all the width left after the icon and spacer. Inside that
        // width it is centred, and with maxLines = 1 and Ellipsis, long translations are cut off
        // instead of growing the banner.
        Text(
            text = stringResource(com.lantevex.yassirfoodclient.R.string.product_details_next_day_delivery),
            modifier = Modifier.weight(1f),
            color = LocalExpressColors.current.labelNeutralDefault,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalExpressTypography.current.Caption_Regular
        )
    }
}
