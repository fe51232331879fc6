/*
 * Shows a promo reminder in a bottom sheet and, on confirmation, adds the product to the cart once
 * the sheet closes. Confirming swaps the sheet's collapse action, which by default only pops the
 * sheet content, for one that also checks which shop the cart belongs to. A cart from another shop
 * leads to a cart-clearing sheet, and any other cart state leads to a direct add.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.CommonBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_store_details.ui.common.CartClearBottomSheet
import kotlinx.coroutines.launch
import com.melrivo.express_common.ui.ext.pop
import com.melrivo.express_common.ui.ext.start

@Composable
fun ProductDetailsPromoReminderBottomSheet(model: ProductDetailsViewModel) {
    val scope = LocalCoroutineScope.current
    val state = LocalBottomSheetState.current
    val sheetContent = LocalBottomSheetContent.current
    // The collapse action reads this State when it runs rather than at composition, so the shop
    // check uses the cart's value as the sheet closes.
    val cartShopId = model.cartShopId.observeAsState()

    // Action run once the sheet has collapsed; replaced when the user confirms.
    val onCollapsed = remember { mutableStateOf<suspend () -> Unit>({ sheetContent.pop() }) }
    CommonBottomSheet(
        title = stringResource(R.string.product_offerWarn_title),
        onCollapsed = onCollapsed.value,
    ) {
        ProductDetailsPromoReminder(
            onConfirm = {
                onCollapsed.value = {
                    sheetContent.pop()
                    sheetContent.removeLastOrNull()

                    if (cartShopId.value != null && cartShopId.value != model.shop.id) {
                        // Both callbacks hide the sheet, but only confirming replaces the cart
                        // through addToNewCart.
                        sheetContent.start {
                            CartClearBottomSheet(
                                onConfirmCallback = {
                                    model.addToNewCart()
                                    scope.launch {
                                        state.hide()
                                    }
                                },
                                onDismissCallback = {
                                    scope.launch {
                                        state.hide()
                                    }
                                }
                            )
                        }
                    } else {
                        model.addToCart()
                    }
                }
                scope.launch {
                    state.hide()
                }
            },
            onCancel = {
                scope.launch {
                    state.hide()
                }
            }
        )
    }
}
