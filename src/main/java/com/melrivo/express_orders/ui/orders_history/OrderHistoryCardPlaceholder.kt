/*
 * Skeleton cards for an orders history screen, drawn before real order data arrives. Each card
 * lays out fixed sample strings through TextPlaceholder, using the same typography styles a real
 * card would. The active-order card adds a rounded outline and a filled circle, both tinted from
 * LocalPlaceholderColorState. Neither composable takes parameters or holds state, so each call
 * draws the same card.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState

@Composable
fun ActiveOrderCardPlaceholder() {
    // Clip and border both use the same 8.dp rounded shape, so the outline follows the clipped
    // corners. Padding comes after the border in the chain, so the content is inset inside the
    // outline.
    Row(
        modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, LocalPlaceholderColorState.current.value, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 56.dp filled circle in the placeholder colour sits at the start of the row, vertically
        // centred by the Row's alignment.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(LocalPlaceholderColorState.current.value)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives this column all width left after the circle and the two 8.dp spacers.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextPlaceholder(
                text = "Processing order",
                style = LocalExpressTypography.current.Caption_Regular
            )
            Spacer(modifier = Modifier.height(2.dp))
            TextPlaceholder(
                text = "Darkstore",
                style = LocalExpressTypography.current.Body_SemiBold
            )
            Spacer(modifier = Modifier.height(2.dp))
            TextPlaceholder(
                text = "DZD300",
                style = LocalExpressTypography.current.Caption_Regular
            )
        }
        // Trailing gap that keeps the text column 8.dp short of the end padding.
        Spacer(modifier = Modifier.width(8.dp))
    }
}

@Composable
fun HistoryOrderCardPlaceholder() {
    // Unlike the active card, there is no border or circle. Top alignment lines the amount up with
    // the first text line rather than the column's centre.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextPlaceholder(
                text = "Delivered",
                style = LocalExpressTypography.current.Caption_Regular
            )
            Spacer(modifier = Modifier.height(2.dp))
            TextPlaceholder(
                text = "Darkstore",
                style = LocalExpressTypography.current.Body_Regular
            )
            Spacer(modifier = Modifier.height(2.dp))
            TextPlaceholder(
                text = "09 december 2021 12:31PM",
                style = LocalExpressTypography.current.Caption_Regular
            )
        }
        // Placed outside the weighted column, the amount keeps its own width and is pushed to the
        // row's end.
        TextPlaceholder(
            text = "DZD300",
            style = LocalExpressTypography.current.Body_Regular
        )
    }
}
