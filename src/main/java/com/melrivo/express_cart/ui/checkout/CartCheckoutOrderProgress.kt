/*
 * Turns the checkout view model's order and payment progress into a centered status panel, or a
 * payment-failure panel with retry and cancel actions. The stateful overload reads two LiveData
 * sources from the model: `orderProgress`, a pair of order states, and `paymentState`, the payment
 * interactor's state. It uses the second element of that pair to pick a branch. Inside the payment
 * branch, the interactor state decides which panel to show. Each side effect, such as placing the
 * order, starting payment or reporting success, runs in a `LaunchedEffect(true)`, so it fires once
 * each time its branch enters composition. The stateless overload draws the shared layout of
 * indicator, title and body.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melrivo.express_cart.ui.checkout.model.CartCheckoutOrderState
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressPaymentInteractor
import com.melrivo.express_common.ui.common.trackAnalyticViewEvent
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

import com.lantevex.yassirfoodclient.R

import com.melrivo.express_common.ui.ext.getFragmentManager
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

@Composable
fun CartCheckoutOrderProgress(
    model: CartCheckoutViewModel,
    dialogExpanded: MutableState<Boolean>,
    onSuccess: () -> Unit,
    onPaymentCanceled: () -> Unit
) {
    val context = LocalContext.current

    val paymentStateState = model.paymentState.observeAsState()
    // Until `orderProgress` emits, the pair defaults to `Empty to Empty`, so the first composition
    // falls into the `Empty` branch.
    val (paymentState, orderState) = model.orderProgress.observeAsStateNotNull(
        CartCheckoutOrderState.Empty to CartCheckoutOrderState.Empty,
    ).value

    // While the order is `Empty`, an expanded dialog places the order once. Otherwise the panel
    // only shows the loading text.
    if (orderState is CartCheckoutOrderState.Empty) {
        if (dialogExpanded.value) {
            LaunchedEffect(true) {
                model.makeOrder()
            }
        } else {
            CartCheckoutOrderProgress(
                title = stringResource(R.string.checkout_loading_title),
                body = ""
            )
        }
    } else if (orderState is CartCheckoutOrderState.Fail || orderState is CartCheckoutOrderState.Success) {
        // For a finished order, the first element of the pair only chooses the text. An `Ordering`
        // value shows loading, `Retrying` shows the retry message, and `Payment` shows payment
        // done. Any other value draws nothing.
        when (paymentState) {
            is CartCheckoutOrderState.Ordering -> {
                CartCheckoutOrderProgress(
                    title = stringResource(R.string.checkout_loading_title),
                    body = ""
                )
            }

            is CartCheckoutOrderState.Retrying -> {
                CartCheckoutOrderProgress(
                    title = stringResource(R.string.checkout_loading_attempt_title),
                    body = stringResource(R.string.checkout_loading_attempt_message)
                )
            }

            is CartCheckoutOrderState.Payment -> {
                CartCheckoutOrderProgress(
                    title = stringResource(R.string.cart_tracking_order_payment_done_title),
                    body = ""
                )
            }

            else -> {}
        }

        // Both `Fail` and `Success` reach this call, so `onSuccess` runs once per entry into this
        // branch, whatever the outcome.
        LaunchedEffect(true) {
            onSuccess()
        }
    } else if (orderState is CartCheckoutOrderState.Payment) {
        // This shadows the destructured `paymentState`. It reads the interactor state instead,
        // which is null before `model.paymentState` emits, and null is handled by the `else`
        // branch.
        val paymentState = paymentStateState.value?.state
        when (paymentState) {
            MelrivoExpressPaymentInteractor.PaymentState.COMPLETED,
                MelrivoExpressPaymentInteractor.PaymentState.IN_PROGRESS -> {
                // Passing `progress = false` swaps the spinner for an empty box of the same 40dp
                // size, so the title stays in place.
                CartCheckoutOrderProgress(
                    title = stringResource(R.string.cart_tracking_order_payment_done_title),
                    body = "",
                    progress = false
                )
            }

            MelrivoExpressPaymentInteractor.PaymentState.METHOD_CHANGE_FAIL,
                MelrivoExpressPaymentInteractor.PaymentState.FAILURE,
                MelrivoExpressPaymentInteractor.PaymentState.CANCELED -> {
                // The same failure panel and analytics event serve a failed method change, a
                // payment failure and a cancellation alike.
                trackAnalyticViewEvent(MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_METHODE_PAYMENT_FAILED)
                CartCheckoutPaymentFailure(
                    onChangePaymentMethod = {
                        context.getFragmentManager()?.let { fragmentManager ->
                            model._order.value?.let {
                                // The payment-method picker opens only when both a fragment
                                // manager and a current order exist. Otherwise the tap does
                                // nothing.
                                model.payment.selectPaymentMethod(fragmentManager, it.id)
                            }
                        }
                    },
                    onCancelOrder = {
                        model.cancelPayment()
                        onPaymentCanceled()
                    }
                )
            }

            MelrivoExpressPaymentInteractor.PaymentState.METHOD_CHANGING -> {
                CartCheckoutOrderProgress(
                    title = stringResource(R.string.checkout_orderProgress_changingPayment_title),
                    body = ""
                )
            }

            MelrivoExpressPaymentInteractor.PaymentState.METHOD_CHANGE_SUCCESS -> {
                // Starts payment once per entry into METHOD_CHANGE_SUCCESS. The fragment manager may be null
                // here and is passed on as-is.
                LaunchedEffect(true) {
                    val fragmentManager = context.getFragmentManager()
                    model.startPayment(fragmentManager)
                }
            }

            // Renders nothing and waits for the interactor to move past IN_RESERVATION.
            MelrivoExpressPaymentInteractor.PaymentState.IN_RESERVATION -> {

            }

            else -> {
                // Any state not listed above, including a null state, starts payment once per
                // entry into this branch.
                LaunchedEffect(true) {
                    val fragmentManager = context.getFragmentManager()
                    model.startPayment(fragmentManager)
                }
            }
        }
    } else if (orderState is CartCheckoutOrderState.Ordering) {
        // Order states not matched by any branch, such as a plain `Ordering` or `Retrying`, reuse
        // the same loading and retry texts as the finished-order branch above.
        CartCheckoutOrderProgress(
            title = stringResource(R.string.checkout_loading_title),
            body = ""
        )
    } else if (orderState is CartCheckoutOrderState.Retrying) {
        CartCheckoutOrderProgress(
            title = stringResource(R.string.checkout_loading_attempt_title),
            body = stringResource(R.string.checkout_loading_attempt_message)
        )
    }
}

/**
 * Fixed-height spacers and a fixed-size indicator slot keep the panel's height the same for every
 * state, whichever texts are passed in.
 */
@Composable
fun CartCheckoutOrderProgress(
    title: String,
    body: String,
    progress: Boolean = true
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Spacer(Modifier.height(67.dp))
        // The indicator slot is always 40dp square. Only its content changes with `progress`.
        if (progress) {
            CircularProgressIndicator(
                color = LocalExpressColors.current.labelFunctionalSecondary,
                strokeWidth = 5.dp,
                modifier = Modifier.size(40.dp)
            )
        } else {
            Box(modifier = Modifier.size(40.dp))
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = title,
            color = LocalExpressColors.current.labelNeutralDefault,
            style = LocalExpressTypography.current.Subtitles_Bold,
            textAlign = TextAlign.Center
        )

        // The body sits directly under the title, with no spacer, in a lighter neutral color.
        Text(
            text = body,
            color = LocalExpressColors.current.labelNeutralAlternative,
            style = LocalExpressTypography.current.Body_Regular,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(58.dp))
    }
}
