/*
 * Shows the screen for a delivered order: a scrollable column with an illustration, a title, a
 * message and two full-width buttons at the bottom. OrderDeliveredCard reads the view model's
 * receipt-download flag once and passes that State down to ReceiptOfPaymentButton. While the flag
 * is true, that button ignores taps and shows a spinner in place of its label. Both buttons only
 * forward taps to callbacks from the caller, so all completion and receipt logic lives outside
 * these functions.
 */
package com.melrivo.express_orders.ui.order_tracking

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

import com.lantevex.yassirfoodclient.R

import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

/**
 * Filled, flat, rounded button whose tap goes straight to onClick, with no busy or disabled state
 * of its own.
 */
@Composable
internal fun CompleteButton(
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        Modifier.fillMaxWidth(),
        elevation = null,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalExpressColors.current.surfacePrimaryDefault,
        ),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 14.dp,
            end = 16.dp,
            bottom = 14.dp
        ),
    ) {
        Text(
            text = stringResource(R.string.complete_my_order_title),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Subtitles_Medium
        )
    }
}

@Composable
internal fun OrderDeliveredCard(
    model: OrderTrackingViewModel,
    onComplete: () -> Unit,
    onReceiptOfPayment: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The State object is passed down rather than its value, so only ReceiptOfPaymentButton reads
    // it. The false fallback makes the receipt button start enabled.
    val downloadReceiptInProgress = model.downloadReceiptInProgress.observeAsStateNotNull(false)
    val scrollState = rememberScrollState()
    // BoxWithConstraints is used so the column below can read maxHeight, the height available
    // after the 16dp padding.
    BoxWithConstraints(modifier = modifier.padding(16.dp)) {
    // heightIn(min = maxHeight) keeps the column at least one viewport tall, so the weighted
    // spacers have free height to share. On short screens the content can still scroll.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .heightIn(min = maxHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one before the buttons have equal 0.5 weights, so they split the
        // unused height evenly. For example, 300dp of spare height gives 150dp above the image and
        // 150dp below the message, which centres the image and text and pushes the buttons to the
        // bottom.
        Spacer(modifier = Modifier.weight(0.5f))
        Image(
            painter = painterResource(id = R.drawable.ic_express_order_arrived),
            contentDescription = null,
            modifier = Modifier.size(200.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.enjoy_title),
            modifier = Modifier,
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Titles_Title3
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.enjoy_message),
            modifier = Modifier,
            color = LocalExpressColors.current.labelNeutralAlternative,
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Subtitles_Regular
        )
        Spacer(modifier = Modifier.weight(0.5f))
        CompleteButton(onClick = onComplete)
        Spacer(modifier = Modifier.height(8.dp))
        ReceiptOfPaymentButton(
            downloadReceiptInProgress = downloadReceiptInProgress,
            onClick = onReceiptOfPayment
        )
    }
    }
}

/**
 * Outlined button built from a Box instead of Button, with its own border, clip and tap handling.
 */
@Composable
internal fun ReceiptOfPaymentButton(
    downloadReceiptInProgress: State<Boolean>,
    onClick: () -> Unit
) {
    // The clip comes before clickableSingle so the press feedback stays inside the rounded
    // corners. The padding comes after it, so the whole padded area responds to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                border = BorderStroke(
                    2.dp,
                    LocalExpressColors.current.outlineLowAlternative
                ), RoundedCornerShape(8.dp)
            )
            .clickableSingle(enabled = !downloadReceiptInProgress.value) {
                onClick()
            }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        // The spinner is drawn as a side effect of the true branch, and the branch's result
        // becomes the label colour.
        val textColor =  if (downloadReceiptInProgress.value) {
            // Spinner sized to the label's font size; the label is hidden behind it.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(with(LocalDensity.current) { LocalExpressTypography.current.Subtitles_Regular.fontSize.value.sp.toDp() }),
                color = LocalExpressColors.current.labelFunctionalSecondary,
                strokeWidth = 2.dp
            )
            // The label is still laid out, only made transparent, so the button keeps the same
            // size while the spinner shows.
            Color.Transparent
        } else {
            LocalExpressColors.current.labelNeutralDefault
        }
        Text(
            text = stringResource(R.string.enjoy_receipt_button),
            color = textColor,
            style = LocalExpressTypography.current.Subtitles_Regular
        )
    }
}
