/*
 * Hosts a restaurant product's details inside the express bottom sheet, capped at 90% of the
 * available height. It creates the list state, the bottom padding and the alpha that the details
 * take, and passes null as the last argument.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

/** The product-details page of the express bottom sheet for a restaurant's product. */
@Composable
fun ProductDetailsSheet(store: StoreDetailsModel, product: ProductModel) {
    val listState = rememberLazyListState()
    // Padding starts at 0 and alpha fully opaque; both are remembered across recompositions.
    val bottomPadding = remember { mutableStateOf(0) }
    val alpha = remember { mutableStateOf(1f) }
    Box(Modifier.fillMaxHeight(0.9f)) {
        RestaurantProductDetails(listState, bottomPadding, alpha, store, product, null)
    }
}
