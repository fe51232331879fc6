package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState
import com.melrivo.express_orders.domain.models.PaymentMethodModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

/**
 * Composable for rendering the payment section of an order details screen.
 *
 * Displays the selected payment method once the order details are loaded and provides a button to download the receipt.
 * Shows loading placeholders otherwise.
 *
 * @param modifier [Modifier] for styling the container.
 * @param model [OrderDetailsViewModel] providing access to order details and state.
 * @param onDownloadReceipt Callback triggered when the user clicks the receipt download button.
 */
@Composable
fun OrderDetailsBodyPayment(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel,
    onDownloadReceipt: () -> Unit,
) {
    // Each new orderDetails value recomposes this section, swapping between the placeholder and
    // loaded content.
    val orderDetails = model.orderDetails.collectAsState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val orderDetailsData = orderDetails.value
        // Any non-Success resource, including a failure, shows the placeholders rather than an
        // error.
        if (orderDetailsData is Resource.Success) {
            // The download state is observed only once data has loaded. It starts as false, so the
            // button is enabled until the first value arrives.
            val isDownloadReceiptInProgress = model.downloadReceiptInProgress.observeAsStateNotNull(false)
            OrderDetailsPaymentMethod(
                state = isDownloadReceiptInProgress,
                orderDetailsData.data.paymentMethod,
                onDownloadReceipt = onDownloadReceipt
            )
        } else {
            OrderDetailsPaymentMethodLoading()
        }
    }
}

/**
 * Displays a section showing the selected payment method and a button to download the receipt.
 *
 * 1. Title at the top (localized string `orderDetails_paymentMethod`).
 * 2. Displays the payment method using its icon and display name.
 * 3. Icon is loaded from the URL or shows a fallback resource if URL is null.
 * 4. If the display name is null, shows the localized `tracking_paymentType_cash` text.
 * 5. Displays a button with the localized `orderDetails_payment_button` text.
 *    - The button is disabled and shows a loading indicator if a receipt download is in progress;
 *      the button text is then drawn transparent.
 *
 * @param state Whether a receipt download is in progress.
 * @param model The [PaymentMethodModel] containing the method's icon and display name.
 * @param onDownloadReceipt Callback triggered when the user clicks the download button.
 */
@Composable
fun OrderDetailsPaymentMethod(state: State<Boolean>, model: PaymentMethodModel, onDownloadReceipt: () -> Unit) {
    val currentColor = LocalExpressColors.current
    val currentTypography = LocalExpressTypography.current
    Text(
        text = stringResource(R.string.orderDetails_paymentMethod),
        color = currentColor.labelNeutralDefault,
        style = currentTypography.Subtitles_Bold
    )
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon URL falls back to a bundled drawable from the chat module; otherwise the
        // image is loaded asynchronously with a crossfade.
        Image(
            painter = model.icon.let { it ->
                if (it == null) painterResource(com.melrivo.android.chat.R.drawable.ic_money_dollar_box)
                else rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(it).crossfade(true).build()
                )
            },
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // A null display name is shown as the cash payment label.
        Text(
            text = model.displayName ?: stringResource(R.string.tracking_paymentType_cash),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Body_Regular
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    val isLoading = state.value
    // The click handler is enabled only while no download is in progress, so tapping the button
    // during a download does not call onDownloadReceipt again.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 2.dp,
                color = LocalExpressColors.current.outlineLowAlternative,
                shape = RoundedCornerShape(8.dp)
            )
            .clickableSingle(!isLoading) { onDownloadReceipt() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        val typography = LocalExpressTypography.current.Body_Regular
        if (isLoading) {
            // The spinner is sized to the label's font size, converted from sp to dp with the
            // current density and font scale. A 16sp label gives 16dp at a font scale of 1, or
            // 20.8dp at a font scale of 1.3.
            val size = with(LocalDensity.current) {
                (typography.fontSize.value).sp.toDp()
            }
            CircularProgressIndicator(
                modifier = Modifier.size(size),
                color = LocalExpressColors.current.labelFunctionalSecondary,
                strokeWidth = 2.dp
            )
            // The label is still laid out, only transparent, so the button keeps the same size
            // while the spinner is shown and does not shrink or jump when loading starts or ends.
            Text(
                text = stringResource(R.string.orderDetails_payment_button),
                color = Color.Transparent,
                style = typography
            )
        } else {
            Text(
                text = stringResource(R.string.orderDetails_payment_button),
                color = LocalExpressColors.current.labelNeutralDefault,
                style = typography
            )
        }
    }
}

/**
 * Displays a loading placeholder for the payment method section.
 *
 * 1. Title placeholder at the top (localized string `orderDetails_paymentMethod`).
 * 2. Shows a small rounded placeholder for the payment icon.
 * 3. A text placeholder for the payment method name.
 * 4. A box placeholder indicating the receipt download button while data is loading.
 */
@Composable
internal fun OrderDetailsPaymentMethodLoading() {
    val currentTypography = LocalExpressTypography.current
    TextPlaceholder(
        stringResource(R.string.orderDetails_paymentMethod),
        currentTypography.Subtitles_Bold
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The 24dp icon box and 4dp gap match the loaded row, so the name placeholder starts at the
    // same x position as the real name.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(LocalPlaceholderColorState.current.value, shape = RoundedCornerShape(8.dp))
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Fixed sample text is used here because no payment method name is known before the order
        // details load.
        TextPlaceholder(
            text = "Carte Bancaire",
            LocalExpressTypography.current.Body_Regular
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // The padding and 8dp corners match the real download button, so the section keeps its height
    // when the loaded content replaces this placeholder.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalPlaceholderColorState.current.value,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        TextPlaceholder(
            stringResource(R.string.orderDetails_payment_button),
            LocalExpressTypography.current.Subtitles_Regular
        )
    }
}
