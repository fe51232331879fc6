/*
 * Shows the cart inside a shared modal bottom sheet, connecting CartViewModel data and actions to
 * the Cart composable and to the sheet state, content stack and coroutine scope taken from
 * composition locals. The public entry gets the view model from Hilt and passes it to the overload
 * that takes a model. Navigation is deferred: an action stores a suspend lambda in onCollapsed,
 * then hides or expands the sheet, and CommonBottomSheet receives whatever lambda is current.
 * Starting to open the sheet from hidden reloads the cart and suggestions. Customization suspends
 * on a continuation kept in state until it is resumed with a Boolean.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.melrivo.express_cart.ui.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.ModalBottomSheetValue
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.utils.LaunchTracing
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

@Composable
fun CartBottomSheet(
    openStoreDetails: (String) -> Unit,
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit
) {
    // After the named openStoreDetails, the positional arguments go to navigateHome and
    // navigateOrder in that order.
    CartBottomSheet(
        model = hiltViewModel(),
        openStoreDetails = openStoreDetails,
        navigateHome,
        navigateOrder
    )
    LaunchTracing { "CartBottomSheet" }
}


@Composable
fun ReloadCart(
    model: CartViewModel,
    cartExpanding: State<Boolean>
) {
    // Reload cart and suggestions while the sheet is starting to expand.
    if (cartExpanding.value) LaunchedEffect(true) {
        // The reloads run one after the other in the effect's coroutine. Because the effect sits
        // inside the if, it leaves composition and is cancelled when cartExpanding turns false,
        // and it starts again the next time the sheet leaves Hidden.
        model.reloadCart()
        model.reloadSuggestions()
    }
}


@Composable
fun CartBottomSheet(
    model: CartViewModel,
    openStoreDetails: (String) -> Unit,
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit
) {
    val scope = LocalCoroutineScope.current
    val sheetState = LocalBottomSheetState.current
    val sheetContent = LocalBottomSheetContent.current



    // Whether the sheet is leaving the hidden state.
    val cartExpanding = remember {
        derivedStateOf {
            // For example, currentValue Hidden with targetValue Expanded gives true, and once the
            // sheet settles with currentValue Expanded it gives false. derivedStateOf notifies
            // readers only when this Boolean changes, not on every sheet state update.
            sheetState.currentValue == ModalBottomSheetValue.Hidden && sheetState.targetValue != ModalBottomSheetValue.Hidden
        }
    }

    ReloadCart(model = model, cartExpanding = cartExpanding)

    // Suspend action handed to the sheet for when it collapses.
    var onCollapsed by remember { mutableStateOf<suspend () -> Unit>({}) }

    // Model observed data.
    val cart by model.cart.observeAsState()
    // Until the LiveData emits a non-null value, a default CurrencyModel() is used.
    val currency by model.currency.observeAsStateNotNull(initial = CurrencyModel())

    // A non-null value is a pending customization request waiting for a Boolean. It is shared with
    // Cart, and the third product callback stays suspended until that continuation is resumed.
    val openCustomizationDialog = remember { mutableStateOf<CancellableContinuation<Boolean>?>(null) }

    CommonBottomSheet(
        title = stringResource(R.string.cart_title),
        actions = {
            cart?.let { currentCart ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 7.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // This caption appears only once the cart has loaded. When cart is null, the
                    // actions slot is empty.
                    Text(
                        text = currentCart.shop.name,
                        modifier = Modifier,
                        style = LocalExpressTypography.current.Caption_Regular,
                        color = LocalExpressColors.current.labelNeutralAlternative
                    )
                }
            }
        },
        icon = {},
        onCollapsed = onCollapsed,
    ) {
        val interactor = LocalExpressAnalytics.current
        val context = LocalContext.current

        Cart(
            model,
            openCustomizationDialog,
            { product ->
                model.editProduct(product, context.toLanguage()) {
                    // This runs in the callback passed to editProduct. The store page opens only
                    // after the sheet has hidden, and nothing happens if the cart or its shop is
                    // null.
                    cart?.shop?.let { shop ->
                        onCollapsed = { openStoreDetails(shop.id) }
                        scope.launch { sheetState.hide() }
                    }
                }
            },
            { product ->
                cart?.let { currentCart ->
                    sheetContent.add(CartProductSheetContent(product, currentCart, currency) { model.reloadCart() })
                    // Resetting onCollapsed to a no-op keeps a navigation stored earlier from
                    // running when the sheet collapses later.
                    onCollapsed = {}
                    scope.launch { sheetState.expand() }
                }
            },
            { product ->
                val customize = suspendCancellableCoroutine<Boolean> { continuation ->
                    openCustomizationDialog.value = continuation
                }
                // Clearing the state after the answer marks that no request is pending any more.
                openCustomizationDialog.value = null
                if (customize) {
                    // Unlike the second callback, this content gets only the product, with no cart
                    // or currency.
                    sheetContent.add(CartProductSheetContent(product) { model.reloadCart() })
                    onCollapsed = {}
                    scope.launch { sheetState.expand() }
                }
            },
            {
                // The analytics event is sent only when a cart is loaded, but validateOrder runs
                // either way.
                cart?.let { currentCart ->
                    interactor.trackShopCartValidated(
                        shopId = currentCart.shop.id,
                        businessId = currentCart.business.id,
                        businessName = currentCart.business.name,
                        shopName = currentCart.shop.name
                    )
                }
                model.validateOrder()
            },
            { code ->
                model.updateCartPromotion(code)
            },
            { error ->
                model.updateCartPromotionError(error)
            },
            { orderId: String? ->
                if (orderId != null) {
                    // When there is an order id, the order screen opens once the sheet collapses.
                    // A null id clears the stacked sheet content and leads home instead.
                    onCollapsed = { navigateOrder(orderId) }
                } else {
                    sheetContent.clear()
                    onCollapsed = { navigateHome() }
                }
                // The sheet is hidden in both branches so that the stored onCollapsed action is
                // reached.
                scope.launch { sheetState.hide() }
            },
            navigateHome
        )
    }
}
