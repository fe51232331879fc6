/*
 * Builds the lazy-list content of the restaurant product details screen as a function over
 * LazyListScope. It adds items in a fixed order: an optional banner, then header, status, offered
 * products, type packs, base packs, addons and special instructions. The State fields are read
 * inside the item lambdas, so each read happens when that item composes. The shared CoroutineScope
 * and LazyListState let items launch scrolls of this same list. The last four items carry string
 * keys, and the special-instructions item scrolls to its own key.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.data.Resource
import com.melrivo.express_store_details.domain.models.ProductConfigurationOptionsModel
import com.melrivo.express_store_details.domain.models.ProductDetailsOfferModel
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The error flags arrive as plain values with setter callbacks, so the caller owns their current
 * state and must pass a new instance for a changed flag to appear.
 */
internal class RestaurantProductDetailsItems(
    private val store: StoreDetailsModel,
    private val product: ProductModel,
    private val isLoading: Boolean,
    private val model: ProductDetailsViewModel,
    private val isOutOfStock: State<Boolean>,
    private val isStoreClosed: State<Boolean>,
    private val isStoreInCoverage: State<Boolean>,
    private val offeredProducts: State<Resource<ProductDetailsOfferModel>>,
    private val configurationOptions: State<Resource<ProductConfigurationOptionsModel>>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val basePacksConfigurationError: Boolean,
    private val setBasePacksConfigurationError: (Boolean) -> Unit,
    private val addonsConfigurationError: Boolean,
    private val setAddonsConfigurationError: (Boolean) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        // The banner is added only when the store is not open and accepts schedule orders; in
        // every other case it is omitted, so each later item's index shifts by one between these
        // cases.
        if (!store.isOpen && store.acceptsScheduleOrders) {
            lazyColumn.item { AlpacaOrderWarningBanner() }
        }

        lazyColumn.item {
            productHeaderItem(product)
        }

        lazyColumn.item {
            productStatusItem(
                isLoading,
                model,
                product,
                isOutOfStock,
                isStoreClosed,
                isStoreInCoverage,
            )
        }

        lazyColumn.item {
            offeredProductsItem(
                isLoading = isLoading,
                model = model,
                offeredProducts = offeredProducts,
            )
        }


        // Fixed keys keep these items identifiable whether or not the banner shifted their index;
        // each key must stay unique within the list.
        lazyColumn.item(key = "TypePacksItemKey") {
            typePacksItem(
                isLoading = isLoading,
                model = model,
                product = product,
                configurationOptions = configurationOptions,
                scope = scope,
                listState = listState,
            )
        }

        lazyColumn.item(key = "BasePacksItemKey") {
            basePacksItem(
                isLoading = isLoading,
                model = model,
                basePacksConfigurationError = basePacksConfigurationError,
                setBasePacksConfigurationError = setBasePacksConfigurationError,
                configurationOptions = configurationOptions,
                scope = scope,
                listState = listState,
            )
        }

        lazyColumn.item(key = "AddonsItemKey") {
            // While loading, this item is still added but composes nothing, unlike the
            // special-instructions item, which shows placeholders.
            if (!isLoading) {
                val options = configurationOptions.value
                // Any Resource value other than Success leaves the item empty.
                if (options is Resource.Success) {
                    ProductAddonsConfiguration(
                        model = model,
                        configurationOptions = options.data,
                        addonsConfigurationError = addonsConfigurationError,
                        setAddonsConfigurationError = setAddonsConfigurationError,
                        scrollToKey = addonsScrollAction(scope, listState),
                    )
                }
            }
        }


        lazyColumn.item(key = "SpecialInstructionsItemKey") {
            if (isLoading) ProductSpecialInstructionsPlaceholders() else
                ProductSpecialInstructions(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    model = model,
                    openSheet = {
                        scope.launch {
                            // Waits 350 ms before scrolling; the key passed next is the same
                            // string as this item's key and must stay in step with it.
                            delay(350)
                            scrollToKey(listState, "SpecialInstructionsItemKey")
                        }
                    },
                    onFocusChipChanged = {
                        scope.launch {
                            // repeatedly scroll to the last item, ignoring failures
                            repeat(50) {
                                try {
                                    // totalItemsCount is read fresh on each pass, so items added
                                    // meanwhile move the target; 50 passes with 20 ms pauses take
                                    // roughly one second plus scroll time. If a call throws, that
                                    // pass's delay is skipped and the next pass starts at once.
                                    val last = listState.layoutInfo.totalItemsCount  - 1
                                    listState.scrollToItem(last)
                                    delay(20)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                )
        }
    }
}
