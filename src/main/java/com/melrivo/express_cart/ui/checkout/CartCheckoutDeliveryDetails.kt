/*
 * Renders the checkout delivery-details block as three tappable rows (address, delivery option,
 * recipient info) separated by dividers, reading all its state from CartCheckoutViewModel flows
 * and LiveData. Taps do no work here beyond tracking one analytics event; they go to the caller's
 * callbacks, which own the navigation. Two side effects run alongside the layout: a bottom sheet
 * pushed when the model flags the address as out of range, and a distance check rerun whenever the
 * cart id changes, whose result shows a warning under the address. RecipientInfo is a separate
 * stateless row that picks its caption from a RecipientInfoState.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.livedata.observeAsState
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_cart.ui.checkout.address.CartCheckoutOutOfRangeErrorBottomSheet
import com.melrivo.express_cart.ui.checkout.model.RecipientInfoState
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.AutoMirroredIcon
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_common.ui.ext.push

@Composable
fun CartCheckoutDeliveryDetails(
    cartModel: CartViewModel,
    model: CartCheckoutViewModel,
    onAddress: () -> Unit,
    navigateToHome: () -> Unit,
    onDeliveryOptions: () -> Unit,
    onChangeRecipientInfo: () -> Unit,
) {
    // Set by checkIfUserIsFarAway in the effect below; when true, the warning box under the
    // address appears.
    val userIsFarAway by model.userIsFarAway.collectAsState()
    val selectedAddress by model.selectedAddress.collectAsState()
    val addressSelected = selectedAddress.type
    // Read from LiveData, so this is null until the LiveData holds a value; the note row below
    // treats null the same as blank.
    val deliveryNote by model.deliveryNote.observeAsState()
    val locale = LocalExpressLocale.current
    val bs = LocalBottomSheetContent.current
    // Unlike the collectAsState reads around it, this stops collecting while the lifecycle is
    // below STARTED, so the out-of-range sheet is not driven while the screen is in the
    // background.
    val isOutOfRange by model.isOutOfRange.collectAsStateWithLifecycle()
    val isChangeAddressFromCheckoutEnabled by model.isChangeAddressFromCheckoutEnabled.collectAsState()
    // The selected address is outside the delivery range: offer to reset the cart
    if (isOutOfRange) {
        // The push runs in an effect, so it runs once each time isOutOfRange turns true, not on
        // every recomposition. Dismissing calls resetOutOfRange so the flag can go back to false.
        LaunchedEffect(Unit) {
        // On confirm, the cart is cleared and navigateToHome runs first, then updateAddress gets
        // the current someone-else mode flag and newAddress, both read at tap time rather than
        // when the sheet was pushed.
        bs.push({
            CartCheckoutOutOfRangeErrorBottomSheet(
                onConfirm = {
                    model.clearLocalCart()
                    navigateToHome()
                    model.updateAddress(
                        model.isInOrderForSomeoneElseMode.value,
                        model.newAddress.value
                    )
                },
                onDismiss = {
                    model.resetOutOfRange()
                },
            )
        })
        }
    }
    // Captured here because LocalContext.current can only be read during composition, not inside
    // the suspend block of LaunchedEffect.
    val context = LocalContext.current

    val cart by model.cart.observeAsState()
    // Keyed on the cart id, so the check runs on first composition (even with a null cart) and
    // again each time the id changes, but not on other cart updates.
    LaunchedEffect(key1 = cart?.cartId) {
        model.checkIfUserIsFarAway(context)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.checkout_deliveryDetails),
            color = ExpressTheme.colors.labelNeutralDefault,
            style = ExpressTheme.typography.Titles_Title2,
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.height(8.dp))


        // The whole block, including the far-away warning, is one tap target that always calls
        // onAddress; the enabled flag below only shows or hides the chevron.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickableSingle { onAddress() }
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Icon(
                    painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_map_pin),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ExpressTheme.colors.labelNeutralDefault,
                )

                Spacer(Modifier.width(8.dp))

                // Weight 1f lets the label take the free width, pushing the address name and
                // chevron to the row's end.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.checkout_address),
                    color = ExpressTheme.colors.labelNeutralDefault,
                    style = ExpressTheme.typography.Body_SemiBold,
                    textAlign = TextAlign.Start,
                )

                Spacer(Modifier.width(8.dp))

                Text(
                    text = selectedAddress.name(LocalContext.current),
                    color = ExpressTheme.colors.labelNeutralAlternative,
                    style = ExpressTheme.typography.Body_Regular,
                )

                Spacer(Modifier.width(8.dp))

                if (isChangeAddressFromCheckoutEnabled) {

                    AutoMirroredIcon(
                        painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_arrow_right_s_line),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = ExpressTheme.colors.labelNeutralDefault,
                    )
                }
            }

            Spacer(Modifier.height(3.dp))


            // The 28dp start inset is the 20dp icon plus the 8dp spacer, so the caption lines up
            // under the label text rather than under the pin.
            Text(
                modifier = Modifier.padding(start = 28.dp),
                text = selectedAddress.shortName,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Caption_Regular,
            )

            // Drawn inside the tappable column, so a tap on the warning also triggers onAddress.
            if (userIsFarAway) {
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .background(
                            ExpressTheme.colors.surfaceWarningContainer,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(12.dp),
                ) {
                    Text(
                        text = stringResource(id = R.string.checkout_Compare_GPS_Message),
                        color = ExpressTheme.colors.labelFunctionalWarning,
                        style = ExpressTheme.typography.Body_Regular,
                    )
                }
            }

        }

        Divider(
            color = ExpressTheme.colors.surfaceNeutralAlternative,
            thickness = 1.dp,
        )

        // Starting from Loading keeps the option row hidden until the first Success arrives, so it
        // never renders from a null value.
        val deliveryOptionsState by model.deliveryOptions.observeAsStateNotNull(
            initial = Resource.Loading()
        )
        val deliveryOption by model.deliveryOption.observeAsState()
        // Copied into a plain local because a delegated property cannot be smart cast; the
        // is-check below needs this to reach data.
        val deliveryOptions = deliveryOptionsState

        // All three must hold: a failed or loading result, an empty option list or no chosen
        // option each hide the row, but both dividers around it stay, so they then sit next to
        // each other.
        if (deliveryOptions is Resource.Success && deliveryOptions.data.isNotEmpty() && deliveryOption != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableSingle { onDeliveryOptions() }
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Icon(
                        painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_e_bike),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = ExpressTheme.colors.labelNeutralDefault,
                    )

                    Spacer(Modifier.width(8.dp))

                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.cart_checkout_delivery_details_options),
                        color = ExpressTheme.colors.labelNeutralDefault,
                        style = ExpressTheme.typography.Body_SemiBold,
                        textAlign = TextAlign.Start,
                    )

                    // The && check above guarantees deliveryOption is non-null here in this
                    // composition, which is what the !! relies on.
                    Text(
                        modifier = Modifier,
                        text = LocalExpressLocale.current.getString(deliveryOption!!.name),
                        color = ExpressTheme.colors.labelNeutralAlternative,
                        style = ExpressTheme.typography.Body_Regular,
                        textAlign = TextAlign.End,
                    )

                    Spacer(Modifier.width(8.dp))

                    AutoMirroredIcon(
                        painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_arrow_right_s_line),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = ExpressTheme.colors.labelNeutralDefault,
                    )

                }

                Spacer(Modifier.height(3.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 28.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {

                    // Only a positive fee is formatted as money with the model's currency; a fee
                    // of 0 (or anything below) shows the no-extra-fee text instead.
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        text = if (deliveryOption!!.additionalFees > 0)
                            locale.formatMoney(
                                deliveryOption!!.additionalFees,
                                model.getCurrency(),
                                2
                            )
                        else
                            stringResource(id = R.string.checkout_dropOffOptions_noExtraFee),
                        color = ExpressTheme.colors.labelNeutralAlternative,
                        style = ExpressTheme.typography.Caption_Regular,
                    )

                    // With a note present, the fee text and the note each take weight 1f and split
                    // the row width equally, less the 8dp gap; the note is cut to one line with an
                    // ellipsis.
                    if (deliveryNote?.isNotBlank() == true)
                        Text(
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            text = "${deliveryNote ?: ""}",
                            color = ExpressTheme.colors.labelNeutralAlternative,
                            style = ExpressTheme.typography.Caption_Regular,
                            textAlign = TextAlign.End,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                }
            }
        }

        Divider(
            color = ExpressTheme.colors.surfaceNeutralAlternative,
            thickness = 1.dp,
        )

        // The state's own isRecipientInfoEnable is replaced below with this separate flow's value,
        // so the flow wins whenever the two differ.
        val recipientInfo by model.recipientInfo.collectAsState()
        val isRecipientInfoEnable by model.isRecipientInfoEnable.collectAsState()

        RecipientInfo(
            recipientInfo.copy(
                isRecipientInfoEnable = isRecipientInfoEnable
            ),
        ) {
            // The analytics event is sent before the callback, so it is recorded even if the
            // callback navigates away.
            model.trackAnalyticEventForSomeoneElse(MelrivoExpressAnalyticsEvent.OFSE_SCREEN_CHECKOUT_RECIPIENT_INFO_CLICKED)
            onChangeRecipientInfo()
        }

        Spacer(Modifier.height(15.dp))
    }
}

/**
 * Draws the recipient row from the given state alone and reports taps through
 * onChangeRecipientInfo; the whole row is the tap target.
 */
@Composable
fun RecipientInfo(
    state: RecipientInfoState,
    onChangeRecipientInfo: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableSingle(onClick = onChangeRecipientInfo)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_express_user),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ExpressTheme.colors.labelNeutralDefault,
        )

        Spacer(Modifier.width(8.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Text(
                    text = stringResource(id = R.string.checkout_deliveryDetails_recipientInfo),
                    color = ExpressTheme.colors.labelNeutralDefault,
                    style = ExpressTheme.typography.Body_SemiBold,
                    textAlign = TextAlign.Start,
                )

                // When the state is not filled the name text is empty but still takes its weighted
                // width, so the chevron stays at the end; with showReceiverName false there is no
                // weighted text.
                if (state.showReceiverName)
                    Text(
                        modifier = Modifier.weight(1f),
                        text = if (state.isFilled()) state.name else "",
                        color = ExpressTheme.colors.labelNeutralDefault,
                        style = ExpressTheme.typography.Body_Regular,
                        textAlign = TextAlign.End,
                    )

                Spacer(Modifier.width(8.dp))

                AutoMirroredIcon(
                    painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_arrow_right_s_line),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = ExpressTheme.colors.labelNeutralDefault,
                )
            }

            when {
                // Branch order matters: a filled state shows the phone number even if
                // showEmptyHint is also true, and the empty hint wins over the default hint.
                state.isFilled() -> {
                    Text(
                        text = state.formattedPhoneNumber,
                        color = ExpressTheme.colors.labelNeutralAlternative,
                        style = ExpressTheme.typography.Caption_Regular,
                    )
                }

                state.showEmptyHint -> {
                    // Uses the negative colour, unlike the warning colour of the default hint
                    // below, so the empty case stands out.
                    Text(
                        text = stringResource(id = R.string.checkout_deliveryDetails_empty_recipientInfo),
                        color = ExpressTheme.colors.labelFunctionalNegative,
                        style = ExpressTheme.typography.Caption_Regular,
                    )
                }

                else -> {
                    // The hint text follows showReceiverName: one string when the name is shown,
                    // the phone-only string otherwise.
                    Text(
                        text = stringResource(id = if (state.showReceiverName) R.string.checkout_deliveryDetails_recipientInfo_hint else R.string.checkout_deliveryDetails_recipientInfo_phone_hint),
                        color = ExpressTheme.colors.labelFunctionalWarning,
                        style = ExpressTheme.typography.Caption_Regular,
                    )
                }
            }
        }
    }
}
