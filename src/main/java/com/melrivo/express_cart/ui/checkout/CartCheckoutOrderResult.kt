/*
 * Shows the outcome of a checkout order attempt: a success, scheduled or failure message with an
 * icon and two buttons, or nothing for any other state. The state-taking overload reads the order,
 * cart, shop and receipt from two Hilt view models. It picks texts and analytics events from the
 * state and the flags, then passes them to the stateless overload, which only lays them out in a
 * centered column. On success, analytics are sent from a LaunchedEffect, so they do not repeat on
 * every recomposition.
 */
package com.melrivo.express_cart.ui.checkout

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_cart.ui.checkout.model.CartCheckoutOrderState
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.trackAnalyticEvent
import com.melrivo.express_common.ui.common.trackAnalyticViewEvent
import com.melrivo.express_common.utils.format
import com.melrivo.express_common.utils.optionalMutableMapOf
import com.lantevex.yassirfoodclient.R
import java.util.Date
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * Picks the icon, texts and analytics for the given state. The drawing is done by the overload
 * below, which has the same name but different parameters.
 */
@Composable
fun CartCheckoutOrderResult(
    state: CartCheckoutOrderState,
    scheduled: Boolean,
    isInOrderForSomeoneElseMode: Boolean,
    storeName: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
  // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so this screen
  // sees the same view model state as other callers on that owner.
  val viewModel: CartCheckoutViewModel = hiltViewModel()
  val cartViewModel: CartViewModel = hiltViewModel()
  // observeAsState subscribes to the order, so this recomposes once it arrives; until then order
  // is null.
  val order by viewModel.order.observeAsState()
  val shop = viewModel.cart.value?.shop
  // The store id comes from cartViewModel's cart, while the shop above comes from viewModel's
  // cart.
  val storeId = cartViewModel._cart.value?.shop?.id
  val isRestaurant = shop?.isRestaraunt()
  // The collected value is not kept, but collecting still recomposes this function whenever the
  // selected address changes.
  viewModel.selectedAddress.collectAsState()
  // The branches are checked in order, so a shop whose type is "store" is reported as "store" even
  // if isDarkstore() is true. A null shop falls through to "restaurant".
  val storeType = when {
    shop?.type == "store" -> "store"
    shop?.isDarkstore() == true -> "dark_store"
    else -> "restaurant"
  }
  when (state) {
    is CartCheckoutOrderState.Success -> {
      // The composition local is read here because the LaunchedEffect block is not composable and
      // cannot read it.
      val analyticsInteractor = LocalExpressAnalytics.current
      val initialEvent = if(isRestaurant == true)
        MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED_INITIATED_CHECKOUT
      else MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED_ACHIEVEMENT_UNLOCKED
      // Keyed on storeType, so the block runs when Success is first shown and again only if
      // storeType changes. Plain recompositions do not resend the events.
      LaunchedEffect(storeType) {
        // Comparing with true treats a null flag as disabled.
        if(viewModel.isRecommendationEventTrackingOnCheckoutEnabled.value == true)
          // If the order has not loaded yet, an empty id is sent.
          viewModel.batchGroceryRecommendationEvent(format("dd.MM.yy HH:mm:ss", Date()), order?.id ?: "")
        analyticsInteractor.trackAnalyticEvent(initialEvent)
        // The detailed event is sent only when the receipt is already Success at launch. Loading
        // or error sends nothing more, and nothing is retried because the effect key is unchanged.
        when (val receiptResource = cartViewModel.receipt.value) {
          is Resource.Success -> {
            val eventValue = receiptResource.data.total
            val currencyCode = receiptResource.data.currency.code

            // Both storeId and order?.id can be null at this point.
            val valueEvent = optionalMutableMapOf (
              "Melrivo_Amount" to eventValue,
              "Melrivo_Currency" to currencyCode,
              "Melrivo_StoreId" to storeId,
              "Melrivo_OrderId" to order?.id,
              "store_type" to storeType
            )
            analyticsInteractor.trackAnalyticEvent(MelrivoExpressAnalyticsEvent.SCREEN_CHECKOUT_ORDER_REQUESTED_CONFIRMED,
                value = valueEvent)
          }
          else -> {}
        }
      }

      // An immediate order chooses between the order-for-someone-else texts and the normal texts.
      if (!scheduled) {
        CartCheckoutOrderResult(
          iconId = R.drawable.ic_express_order_success,
          title = stringResource(
            if (isInOrderForSomeoneElseMode) R.string.checkout_orderSent_ofse_title else R.string.checkout_orderSent_title,
          ),
          body = stringResource(
            if (isInOrderForSomeoneElseMode) R.string.checkout_orderSent_ofse_message else R.string.checkout_orderSent_message,
          ),
          confirm = stringResource(R.string.checkout_orderSent_positive_button),
          cancel = stringResource(R.string.checkout_orderSent_cancel_button),
          onConfirm = onConfirm,
          onCancel = onCancel,
        )
      } else {
        // Unlike the events above, this is called directly in the composable body and not inside
        // an effect.
        trackAnalyticViewEvent(
          MelrivoExpressAnalyticsEvent.SCREEN_RESTAURANT_CLOSED_ORDER_SCHEDULED,
        )
        CartCheckoutOrderResult(
          iconId = R.drawable.ic_express_order_success,
          title = stringResource(R.string.checkout_orderScheduled_title),
          body = stringResource(R.string.checkout_orderScheduled_message, storeName),
          confirm = stringResource(R.string.checkout_orderScheduled_positive_button),
          cancel = stringResource(R.string.checkout_orderScheduled_cancel_button),
          onConfirm = onConfirm,
          onCancel = onCancel,
        )
      }
    }

    is CartCheckoutOrderState.Fail -> {
      // The failure screen reuses the same callbacks, so the caller decides what confirm and
      // cancel do for each outcome.
      CartCheckoutOrderResult(
        iconId = R.drawable.ic_express_order_fail,
        title = stringResource(R.string.cart_checkout_order_result_fail_title),
        body = stringResource(R.string.checkout_orderFailed_message),
        confirm = stringResource(R.string.checkout_orderFailed_positive_button),
        cancel = stringResource(R.string.checkout_orderFailed_cancel_button),
        onConfirm = onConfirm,
        onCancel = onCancel,
      )
    }

    else -> {}
  }
}

/**
 * A stateless layout: everything it shows and does comes from its parameters.
 */
@Composable
fun CartCheckoutOrderResult(
  @DrawableRes
  iconId: Int,
  title: String,
  body: String,
  confirm: String,
  cancel: String,
  onConfirm: () -> Unit,
  onCancel: () -> Unit,
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(modifier = Modifier.height(36.dp))

    Image(
      painter = painterResource(iconId),
      contentDescription = null,
      modifier = Modifier.size(128.dp)
    )

    Spacer(modifier = Modifier.height(52.dp))

    Text(
      text = title,
      color = ExpressTheme.colors.labelNeutralDefault,
      style = ExpressTheme.typography.Titles_Title3,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(8.dp))

    Text(
      text = body,
      color = ExpressTheme.colors.labelNeutralAlternative,
      style = ExpressTheme.typography.Subtitles_Regular,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(48.dp))

    // Modifier order matters here. clip comes before background so the fill has rounded corners.
    // clickableSingle comes before padding so the padded area is also tappable.
    Text(
      text = confirm,
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(ExpressTheme.colors.surfacePrimaryDefault)
        .clickableSingle(onClick = { onConfirm() })
        .padding(13.dp),
      color = ExpressTheme.colors.labelNeutralInverted,
      style = ExpressTheme.typography.Subtitles_Bold,
      textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(8.dp))

    Text(
      text = cancel,
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .border(
          2.dp,
          ExpressTheme.colors.outlineLowAlternative,
          RoundedCornerShape(8.dp)
        )
        .background(ExpressTheme.colors.surfaceNeutralDefault)
        .clickableSingle(onClick = { onCancel() })
        .padding(13.dp),
      color = ExpressTheme.colors.labelNeutralDefault,
      style = ExpressTheme.typography.Subtitles_Regular,
      textAlign = TextAlign.Center,
    )
  }
}
