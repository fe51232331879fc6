/*
 * Renders the product header part of a lazy list: placeholders while loading, otherwise
 * ProductHeader with the product, the view model and the current out-of-stock, store-closed and
 * in-coverage flags. Because the three State values are read inside invoke, a change to any of
 * them recomposes this item.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_store_details.domain.models.ProductModel

internal class ProductHeaderItem(
    private val isLoading: Boolean,
    private val model: ProductDetailsViewModel,
    private val product: ProductModel,
    private val outOfStock: State<Boolean>,
    private val storeClosed: State<Boolean>,
    private val storeInCoverage: State<Boolean>,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        // Same skip rule as the sibling items: changed masked with 0x51 must equal 0x10, and the
        // composer must report skipping.
        if (`$changed` and 0x51 xor 0x10 == 0 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isLoading) {
                // Each branch sits in its own replaceable group with a distinct key. When
                // isLoading flips, the group is replaced rather than its slots being reused for
                // the other content.
                `$composer`.startReplaceableGroup(-1938893631)
                ProductHeaderPlaceholders(`$composer`, 0)
                `$composer`.endReplaceableGroup()
            } else {
                `$composer`.startReplaceableGroup(-1938893558)
                ProductHeader(
                    modifier = Modifier.fillMaxWidth()
                        .padding(top = 16.dp, bottom = 16.dp)
                        .padding(horizontal = 16.dp),
                    viewModel = model,
                    product = product,
                    productOutOfStock = outOfStock.value,
                    productStoreClosed = storeClosed.value,
                    productStoreInCoverage = storeInCoverage.value,
                    `$composer` = `$composer`, `$changed` = 0x246
                )
                `$composer`.endReplaceableGroup()
            }
        }
    }
}
