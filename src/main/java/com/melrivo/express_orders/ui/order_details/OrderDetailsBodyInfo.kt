/*
 * Renders the info block of the order details screen: a store row, an order id row and a support
 * hotline row, separated by thin dividers. OrderDetailsBodyInfo collects the view model's
 * orderDetails and countryInfo state. For each row it picks the filled composable on
 * Resource.Success and its loading twin otherwise. The store and order rows share the order
 * details state, while the hotline depends only on country info, so it can appear before or after
 * them. Clicks flow up as callbacks: the store row reports the restaurant id to onOpenStore, and
 * the hotline reports its phone number, which this block turns into a dial intent.
 */
package com.melrivo.express_orders.ui.order_details

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.melrivo.android.chat.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.AutoMirroredIcon
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * Lays out the three sections top to bottom in a fixed order; each divider is a full-width 1dp box
 * with an 8dp spacer above and below.
 */
@Composable
internal fun OrderDetailsBodyInfo(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel,
    onOpenStore: (String) -> Unit
) {
    // collectAsState with no initial value works on a StateFlow, starts from its current value and
    // recomposes this block whenever either flow emits.
    val orderDetails by model.orderDetails.collectAsState()
    val countryInfo by model.countryInfo.collectAsState()
    // The context is captured during composition because the dial callback runs later, from a
    // click, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = modifier
    ) {
        // Any state other than Success, such as loading or error, shows the placeholder row
        // instead.
        when (val res = orderDetails) {
            is Resource.Success -> OrderDetailsStore(modifier = Modifier, order = res.data, onOpenStore = onOpenStore)
            else -> OrderDetailsStoreLoading(modifier = Modifier)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalExpressColors.current.surfaceNeutralAlternative)
        )
        Spacer(modifier = Modifier.height(8.dp))
        when (val res = orderDetails) {
            is Resource.Success -> OrderDetailsOrder(modifier = Modifier, order = res.data)
            else -> OrderDetailsOrderLoading(modifier = Modifier)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalExpressColors.current.surfaceNeutralAlternative)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The hotline waits only on country info. The dial callback builds an ACTION_DIAL intent
        // with a tel: URI, so the dialer opens with the number filled in and no call is placed.
        // resolveActivity returns null when no app handles the intent, and then startActivity is
        // skipped rather than throwing ActivityNotFoundException.
        when (val res = countryInfo) {
            is Resource.Success -> OrderDetailsHotline(
                modifier = Modifier,
                phone = res.data.phone,
                onPhoneNumberClicked = {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$it")
                    intent.resolveActivity(context.packageManager)
                        ?.let { context.startActivity(intent) }
                }
            )
            else -> OrderDetailsHotlineLoading(modifier = Modifier)
        }

    }
}

/**
 * Loading version of the order row, keeping OrderDetailsOrder's 16dp vertical padding and
 * weighted, vertically centered label so the row keeps its shape.
 */
@Composable
fun OrderDetailsOrderLoading(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(vertical = 16.dp),
    ) {
        TextPlaceholder(
            text = stringResource(com.lantevex.yassirfoodclient.R.string.orderDetails_options_order),
            style = LocalExpressTypography.current.Subtitles_Bold,
            modifier = Modifier
                .weight(1f, true)
                .align(Alignment.CenterVertically),
        )
        // The pill's fill comes from LocalPlaceholderColorState, not from the theme surface color
        // used by the loaded row.
        Box(
            modifier = Modifier
                .background(
                    color = LocalPlaceholderColorState.current.value,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(vertical = 4.dp, horizontal = 8.dp)
        ) {
            TextPlaceholder(
                text = "76CBV96E1",
                style = LocalExpressTypography.current.Body_Regular,
                modifier = Modifier
            )
        }
    }
}

/**
 * Puts the order label on the left and order.orderId in a rounded pill on the right. weight(1f,
 * true) makes the label take all free width, which pushes the pill to the row's end.
 */
@Composable
fun OrderDetailsOrder(
    modifier: Modifier = Modifier,
    order: ExtendedOrderDetailsModel
) {
    Row(
        modifier = modifier
            .padding(vertical = 16.dp),
    ) {
        Text(
            text = stringResource(com.lantevex.yassirfoodclient.R.string.orderDetails_options_order),
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Subtitles_Bold,
            modifier = Modifier
                .weight(1f, true)
                .align(Alignment.CenterVertically)
        )
        Box(
            modifier = Modifier
                .background(
                    color = LocalExpressColors.current.surfaceNeutralTertiary,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(vertical = 4.dp, horizontal = 8.dp)
        ) {
            Text(
                text = order.orderId,
                modifier = Modifier,
                color = LocalExpressColors.current.labelNeutralAlternative,
                style = LocalExpressTypography.current.Body_Regular
            )
        }
    }
}

/**
 * Loading version of the store row; the trailing 18dp box sits where the arrow icon goes, with the
 * same size and vertical centering.
 */
@Composable
fun OrderDetailsStoreLoading(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical = 8.dp),
    ) {
        Column(modifier = Modifier.weight(1f, true)) {
            TextPlaceholder(
                text = "Sunrise Diner Downtown",
                style = LocalExpressTypography.current.Subtitles_Bold,
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(4.dp))
            TextPlaceholder(
                text = stringResource(com.lantevex.yassirfoodclient.R.string.orderDetails_options_seeMenu),
                style = LocalExpressTypography.current.Body_Regular,
                modifier = Modifier,
            )
        }
        Box(
            modifier = Modifier
                .size(18.dp)
                .align(Alignment.CenterVertically)
                .background(
                    color = LocalPlaceholderColorState.current.value,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

/**
 * A tap anywhere in the row calls onOpenStore with order.restaurantId. Modifier order matters
 * here. clip comes before clickableSingle, so anything drawn for the click is cut to the 8dp
 * corners. padding comes after it, so the padded area still counts as part of the touch target.
 */
@Composable
fun OrderDetailsStore(
    modifier: Modifier = Modifier,
    order: ExtendedOrderDetailsModel,
    onOpenStore: (String) -> Unit
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickableSingle { onOpenStore(order.restaurantId) }
            .padding(vertical = 8.dp)
    ) {
        // The weighted column fills the free width, keeping the arrow icon pinned to the right
        // edge.
        Column(modifier = Modifier.weight(1f, true)) {
            Text(
                text = order.restaurantName,
                modifier = Modifier,
                color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Subtitles_Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(com.lantevex.yassirfoodclient.R.string.orderDetails_options_seeMenu),
                modifier = Modifier,
                color = LocalExpressColors.current.labelNeutralAlternative,
                style = LocalExpressTypography.current.Body_Regular
            )
        }
        AutoMirroredIcon(
            painter = painterResource(R.drawable.ic_arrow_right_s_line),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .align(Alignment.CenterVertically),
            tint = LocalExpressColors.current.labelNeutralDefault
        )
    }
}

/**
 * Loading version of the hotline row; the lifebuoy icon is drawn for real and only the sentence is
 * a placeholder.
 */
@Composable
fun OrderDetailsHotlineLoading(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(vertical = 16.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_lifebuoy),
            contentDescription = null,
            tint = LocalExpressColors.current.labelFunctionalSecondary,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        TextPlaceholder(
            text = "Vous pouvez contacter +000 0 000 00 00 00 si vous avez besion d\u2019assistance.",
            style = LocalExpressTypography.current.Caption_Regular,
        )
    }
}

/**
 * Shows the help sentence with the phone number in it; a tap on the text hands phone to
 * onPhoneNumberClicked.
 */
@Composable
fun OrderDetailsHotline(
    modifier: Modifier = Modifier,
    phone: String,
    onPhoneNumberClicked: (phone: String) -> Unit
) {
    Row(
        modifier = modifier
            .padding(vertical = 16.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_lifebuoy),
            contentDescription = null,
            tint = LocalExpressColors.current.labelFunctionalSecondary,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The whole sentence is built inside one style span, with the phone already substituted
        // into the string resource; the sentence carries the phone as its PHONE_NUMBER annotation.
        val annotatedText = buildAnnotatedString {
            // The annotation opened here covers every character appended before pop(), the
            // trailing space included, so the whole sentence responds to taps, not just the
            // digits.
            pushStringAnnotation(tag = "PHONE_NUMBER", annotation = phone)
            withStyle(style = SpanStyle(color = LocalExpressColors.current.labelNeutralDefault)) {
                append(stringResource(com.lantevex.yassirfoodclient.R.string.orderDetails_options_helpPhone, phone))
                append(' ')
            }
            pop()
        }
        // The suppression only silences the deprecation warning for ClickableText.
        @Suppress("DEPRECATION")
        ClickableText(
            text = annotatedText,
            modifier = Modifier.weight(1f, true),
            style = LocalExpressTypography.current.Caption_Regular
        ) {
            // The lambda receives the character offset of the tap. Querying annotations over the
            // range from that offset to itself returns those that cover it. Since the one
            // PHONE_NUMBER annotation spans the text, a tap on any character finds it, and item
            // holds the phone string. An offset with no annotation gives an empty list, and
            // firstOrNull ends the call.
            annotatedText.getStringAnnotations(tag = "PHONE_NUMBER", start = it, end = it)
                .firstOrNull()
                ?.let {
                    onPhoneNumberClicked(it.item)
                }
        }
    }
}
