/*
 * Shows a restaurant product's details as a scrolling list, with an add-to-cart bar laid over its
 * bottom edge. The first overload takes a view model from Hilt and passes everything to the
 * second. The second loads the store and product into the model and reads the model's loading,
 * stock and store-state streams. The bar's measured height is written into the shared
 * listBottomContentPadding state, which becomes the list's bottom padding. Taps on the bar raise
 * tutorial flags and scroll the list to the item the bar names, through scrollToKey.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.ui.product_details.ProductPicture
import com.melrivo.express_store_details.ui.product_details.Snackbar
import kotlinx.coroutines.launch
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

/**
 * Entry point that gets ProductDetailsViewModel from Hilt; callers that already hold a model use
 * the overload below.
 */
@Composable
fun RestaurantProductDetails(
    listState: LazyListState,
    listBottomContentPadding: MutableState<Int>,
    alpha: State<Float>,
    store: StoreDetailsModel,
    product: ProductModel,
    serviceId: String?,
) =
    RestaurantProductDetails(
        hiltViewModel(),
        listState,
        listBottomContentPadding,
        alpha,
        store,
        product,
        serviceId,
    )

// Scrolls the list so that the visible item with [key] becomes fully visible, unless it already is.
internal suspend fun LazyListState.scrollToKey(key: String) {
    // Only items that are already laid out are searched, so an unknown or off-screen key leaves
    // item null and the scroll below is by 0 px.
    val item = layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }
    // Fully visible means the top is at or below the viewport start and the bottom fits within the
    // height less both content paddings.
    val isFullyVisible =
        item != null &&
            item.offset >= layoutInfo.viewportStartOffset &&
            item.offset + item.size <=
                layoutInfo.viewportSize.height -
                    layoutInfo.beforeContentPadding -
                    layoutInfo.afterContentPadding
    if (isFullyVisible) return

    var scrollOffset = 0
    if (item != null) {
        // The first visible item with its top cut off gets a negative offset, which scrolls back
        // just far enough to show that top.
        if (firstVisibleItemIndex == item.index && item.offset < layoutInfo.viewportStartOffset) {
            scrollOffset = item.offset - layoutInfo.viewportStartOffset
        } else {
            val viewportHeight =
                layoutInfo.viewportSize.height -
                    layoutInfo.beforeContentPadding -
                    layoutInfo.afterContentPadding
            // A short item is scrolled until its bottom meets the usable bottom. For example,
            // height 800 with paddings 0 and 100 gives 700, so offset 600 and size 200 scroll by
            // 100 px. coerceAtLeast keeps this from scrolling backwards, and an item taller than
            // the viewport brings its top to the start instead.
            scrollOffset =
                if (item.size < viewportHeight) {
                    (item.offset + item.size - viewportHeight).coerceAtLeast(0)
                } else {
                    item.offset
                }
        }
    }
    // Positive values move the content forward and negative ones move it back, animated rather
    // than jumped.
    animateScrollBy(scrollOffset.toFloat())
}

@Composable
fun RestaurantProductDetails(
    model: ProductDetailsViewModel,
    listState: LazyListState,
    listBottomContentPadding: MutableState<Int>,
    alpha: State<Float>,
    store: StoreDetailsModel,
    product: ProductModel,
    serviceId: String?,
) {
    val coroutineScope = LocalCoroutineScope.current
    // Keyed on product.id alone, so a new store or serviceId for the same product does not call
    // setShopAndProduct again.
    LaunchedEffect(product.id) { model.setShopAndProduct(store, product, serviceId) }

    Snackbar(model.snackbar)

    BoxWithConstraints {
        val density = LocalDensity.current
        // The bar's height is stored in pixels and converted to dp on each recomposition, so the
        // list padding follows every size change.
        val contentPaddingDp = with(density) { listBottomContentPadding.value.toDp() }
        val configurationResource by
            model.productConfigurationOptions.observeAsStateNotNull(Resource.Loading())
        val offeredProducts by
            model.productOfferedProducts.observeAsStateNotNull(Resource.Loading())
        // Any state other than Success counts as loading, including a failed load of either
        // resource.
        val isLoadingItems =
            configurationResource !is Resource.Success || offeredProducts !is Resource.Success
        val isProductOutOfStock by model.isOutOfStock.observeAsStateNotNull(false)
        val isStoreClosed by model.isStoreClosed.observeAsStateNotNull(false)
        val isInCoverage by model.isStoreInCoverage.observeAsStateNotNull(false)
        val isStoreBusy by model.isStoreBusy.observeAsStateNotNull(false)
        // Keying on product.id resets both tutorial flags to false whenever a different product is
        // shown.
        val (activateShowAddToCartTutorial, setActivateShowAddToCartTutorial) =
            remember(product.id) { mutableStateOf(false) }
        val (tutorialActive, setTutorialActive) = remember(product.id) { mutableStateOf(false) }

        LazyColumn(
            contentPadding = PaddingValues(bottom = contentPaddingDp),
            state = listState
        ) {
            item {
                ProductPicture(
                    Modifier.fillMaxWidth().padding(top = 16.dp),
                    product,
                    PaddingValues(horizontal = 16.dp)
                )
            }
            restaurantProductDetailsItems(
                shop = store,
                product = product,
                isLoadingItems = isLoadingItems,
                model = model,
                isEnabled = !isProductOutOfStock,
                isStoreClosed = isStoreClosed,
                isInCoverage = isInCoverage,
                configurationResource = configurationResource,
                offeredProducts = offeredProducts,
                coroutineScope = coroutineScope,
                listState = listState,
                activateShowAddToCartTutorial = activateShowAddToCartTutorial,
                formActivateShowAddToCartTutorial = setActivateShowAddToCartTutorial,
                tutorialActive = tutorialActive,
                formTutorialActive = setTutorialActive,
            )
        }

        // Remembering the lambda hands onSizeChanged the same instance across recompositions, and
        // it stores the raw pixel height.
        val change =
            remember(listBottomContentPadding) {
                { size: IntSize -> listBottomContentPadding.value = size.height }
            }

        // Aligned to the bottom of the BoxWithConstraints so the bar overlays the list rather than
        // pushing it up.
        Box(Modifier.onSizeChanged(change).align(Alignment.BottomCenter)) {
            // A click enables the add-to-cart tutorial, and a long click activates the tutorial.
            // Both scroll to the key the bar reports.
            AddToCart(
                model = model,
                isEnabled = !isProductOutOfStock,
                isStoreClosed = isStoreClosed,
                isInCoverage = isInCoverage,
                isStoreBusy = isStoreBusy,
                alpha = alpha,
                isLoadingItems = isLoadingItems,
                onClick = { key ->
                    setActivateShowAddToCartTutorial(true)
                    coroutineScope.launch { listState.scrollToKey(key) }
                },
                onLongClick = { key ->
                    setTutorialActive(true)
                    coroutineScope.launch { listState.scrollToKey(key) }
                },
            )
        }
    }
}
