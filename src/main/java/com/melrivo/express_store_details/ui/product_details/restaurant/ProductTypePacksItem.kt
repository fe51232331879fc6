/*
 * Renders the type packs part of a product's lazy list. After loading, and only when the
 * configuration options state is a Resource.Success, it hands the product and the loaded data to
 * ProductTypePacksConfiguration. The scroll callback it supplies launches a coroutine in the given
 * scope, waits 350 ms and then scrolls the list to the item keyed "TypePacksItemKey".
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

import com.melrivo.express_common.data.Resource
import com.melrivo.express_store_details.domain.models.ProductConfigurationOptionsModel
import com.melrivo.express_store_details.domain.models.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ProductTypePacksItem(
    private val isLoading: Boolean,
    private val model: ProductDetailsViewModel,
    private val product: ProductModel,
    private val configurationOptions: State<Resource<ProductConfigurationOptionsModel>>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        // Skips only if changed masked with 0x51 equals 0x10 and the composer is skipping, as in
        // the sibling items.
        if (`$changed` and 0x51 xor 0x10 == 0 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (!isLoading) {
                val typePacks = configurationOptions.value
                if (typePacks is Resource.Success) {
                    ProductTypePacksConfiguration(
                        viewModel = model,
                        product = product,
                        typePacks = typePacks.data,
                        typePacksScrollAction = {
                            // Scroll the list to the type packs section after a short delay
                            scope.launch {
                                // Each call starts its own coroutine in scope, so the scroll never
                                // happens if that scope is cancelled during the 350 ms wait.
                                delay(350L)
                                listState.scrollToKey("TypePacksItemKey")
                            }
                        },
                        `$composer` = `$composer`, `$changed` = 0x248
                    )
                }
            }
        }
    }
}
