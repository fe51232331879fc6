package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.Resource
import com.melrivo.express_store_details.domain.models.ProductConfigurationOptionsModel
import com.melrivo.express_store_details.domain.models.ProductDetailsOfferModel
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.ui.product_details.NextDayDeliveryNotice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The product sheet's items under the picture: the scheduled-order banner of a closed store, the
 * header (quantity, price, title), the next-day notice, the offer, the type pack, base packs and
 * add-ons (keyed, so that add-to-cart can scroll to a missing choice), and the special instructions.
 * [isEnabled] is false for a product out of stock; a tap on add-to-cart with a choice missing
 * ([activateShowAddToCartTutorial]) shows the required errors.
 */
fun LazyListScope.restaurantProductDetailsItems(
    shop: StoreDetailsModel,
    product: ProductModel,
    isLoadingItems: Boolean,
    model: ProductDetailsViewModel,
    isEnabled: Boolean,
    isStoreClosed: Boolean,
    isInCoverage: Boolean,
    configurationResource: Resource<ProductConfigurationOptionsModel>,
    offeredProducts: Resource<ProductDetailsOfferModel>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    activateShowAddToCartTutorial: Boolean,
    formActivateShowAddToCartTutorial: (Boolean) -> Unit,
    tutorialActive: Boolean,
    formTutorialActive: (Boolean) -> Unit,
) {
    if (!shop.isOpen && shop.acceptsScheduleOrders) item { AlpacaOrderWarningBanner() }
    item {
        if (isLoadingItems) ProductHeaderPlaceholders()
        else ProductHeader(Modifier.padding(16.dp), model, product, !isEnabled, isStoreClosed, isInCoverage)
    }
    if (isStoreClosed && shop.acceptsScheduleOrders) item { NextDayDeliveryNotice(Modifier.padding(horizontal = 16.dp)) }
    if (offeredProducts is Resource.Success) {
        item { ProductOffers(Modifier.padding(horizontal = 16.dp), model, offeredProducts.data) }
    }
    val options = (configurationResource as? Resource.Success)?.data
    item(key = "TypePacksItemKey") {
        options?.let { ProductTypePacksConfiguration(model, product, it, activateShowAddToCartTutorial) }
    }
    item(key = "BasePacksItemKey") {
        options?.let { ProductBasePacksConfiguration(model, it, activateShowAddToCartTutorial) }
    }
    item(key = "AddonsItemKey") {
        options?.let { ProductAddonsConfiguration(model, it) }
    }
    item(key = "SpecialInstructionsItemKey") {
        if (isLoadingItems) {
            ProductSpecialInstructionsPlaceholders()
        } else {
            ProductSpecialInstructions(
                modifier = Modifier.padding(horizontal = 16.dp),
                model = model,
                onExpanded = {
                    coroutineScope.launch {
                        delay(350)
                        listState.scrollToKey("SpecialInstructionsItemKey")
                    }
                },
                lazyFocus = { coroutineScope.launch { listState.scrollToItem(listState.layoutInfo.totalItemsCount - 1) } },
            )
        }
    }
}
