/*
 * Draws the product sheet's add-to-cart button with the total price, and decides what a tap does.
 * It also draws a warning banner for closed stores that take scheduled orders. The button reads
 * the price, currency, offer flags and the cart's store from ProductDetailsViewModel, and it hides
 * the sheet once the model reports a successful add.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.RoundedTextButton
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_common.ui.ext.pop
import com.melrivo.express_common.ui.ext.push
import com.melrivo.express_store_details.ui.common.CartClearBottomSheet

/**
 * The sheet's add-to-cart button with the total. A tap with a required choice missing hands the
 * key of its item to [onClick] (which scrolls there); an offer not taken yet asks first (promo
 * reminder); another store's cart asks to be replaced; else the product goes to the cart and the
 * sheet closes.
 */
@Composable
fun AddToCart(
    model: ProductDetailsViewModel,
    isEnabled: Boolean,
    isStoreClosed: Boolean,
    isInCoverage: Boolean,
    isStoreBusy: Boolean,
    alpha: State<Float>,
    isLoadingItems: Boolean,
    onClick: (key: String) -> Unit,
    onLongClick: (key: String) -> Unit,
) {
    val price by model.price.observeAsStateNotNull(0f)
    val currency by model.currency.observeAsStateNotNull(CurrencyModel())
    val added by model.added.observeAsState()
    // Null means an empty cart, and it is also null until the cart flow first emits.
    val cartShopId by model.cartShopId.observeAsState()
    // The offer flags default to true before their LiveData emit, and with these defaults the
    // promo reminder branch cannot fire.
    val offerNotActiveYet by model.offerNotActiveYet.observeAsStateNotNull(true)
    val offerCompleted by model.offerCompleted.observeAsStateNotNull(true)
    val noActionForOffer by model.noActionForOffer.observeAsStateNotNull(true)
    val sheetPages = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    // Keyed on added, so the sheet hides when the model sets it to true. A false (refused) or null
    // value leaves the sheet open, and the model's reset to null lets the next success fire again.
    LaunchedEffect(added) {
        if (added == true) sheetState.hide()
    }
    // Every condition must hold. For example, a closed store that takes scheduled orders still
    // enables the button, while a busy store or one out of coverage disables it.
    val canAdd = isEnabled && isInCoverage && !isStoreBusy && !isLoadingItems &&
        (!isStoreClosed || model.shop.acceptsScheduleOrders)
    // The total is formatted with two decimals in the current locale.
    RoundedTextButton(
        text = stringResource(R.string.product_add_to_cart, LocalExpressLocale.current.formatMoney(price, currency, 2)),
        modifier = Modifier
            .fillMaxWidth()
            .background(ExpressTheme.colors.surfaceNeutralDefault)
            .padding(16.dp)
            .graphicsLayer(alpha = alpha.value),
        enabled = canAdd,
        onClick = {
            val missing = model.missingRequiredPacks().firstOrNull()
            when {
                // The first missing pack decides where to scroll: the type pack's item key when it
                // is the type pack, else the base packs' key. These match the item keys set in
                // restaurantProductDetailsItems.
                missing != null -> {
                    val options = model.productConfigurationOptions.value
                    val isTypePack = options is com.melrivo.express_common.data.Resource.Success && options.data.typePacks?.id == missing.id
                    onClick(if (isTypePack) "TypePacksItemKey" else "BasePacksItemKey")
                }
                // The reminder shows only when the offer is unlocked, fewer offered products are
                // taken than allowed, and the offer has more than one product to choose from.
                !offerNotActiveYet && !offerCompleted && !noActionForOffer ->
                    sheetPages.push { ProductDetailsPromoReminderBottomSheet(model) }
                // With an empty cart or a cart from this same store, the product is added
                // directly, and the result returns through added.
                cartShopId == null || cartShopId == model.shop.id -> model.addToCart()
                else -> sheetPages.push {
                    // Confirm empties the other store's cart and then adds the product; dismiss
                    // pops only this page.
                    CartClearBottomSheet(onConfirmCallback = { model.addToNewCart() }, onDismissCallback = { sheetPages.pop() })
                }
            }
        },
    )
}

/** Over a closed store's product that can still be ordered for later. */
@Composable
fun AlpacaOrderWarningBanner() {
    // Shown by restaurantProductDetailsItems when the store is closed but takes scheduled orders.
    Text(
        stringResource(R.string.shop_closed_scheduleHint),
        Modifier
            .fillMaxWidth()
            .background(ExpressTheme.colors.surfaceWarningContainer)
            .padding(16.dp),
        style = ExpressTheme.typography.Body_SemiBold,
        color = ExpressTheme.colors.labelNeutralDefault,
    )
}
