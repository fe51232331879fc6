/*
 * Renders the base packs part of a product's lazy list. Once loading is over and the configuration
 * options state holds a Resource.Success, it passes the loaded data, the error flag and its setter
 * to ProductBasePacksConfiguration. It also passes a scroll callback that launches a coroutine in
 * the given scope, waits 350 ms and then scrolls the list to the item keyed "BasePacksItemKey".
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

import com.melrivo.express_common.data.Resource
import com.melrivo.express_store_details.domain.models.ProductConfigurationOptionsModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ProductBasePacksItem(
    private val isLoading: Boolean,
    private val model: ProductDetailsViewModel,
    private val basePacksConfigurationError: Boolean,
    private val setBasePacksConfigurationError: (Boolean) -> Unit,
    private val configurationOptions: State<Resource<ProductConfigurationOptionsModel>>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        // Kotlin's infix and/xor share one precedence, run left to right and bind tighter than ==.
        // So the body is skipped only when changed masked with 0x51 equals exactly 0x10 and the
        // composer is skipping; e.g. changed 0x10 skips, while 0x11 gives 0x11 and recomposes.
        if (`$changed` and 0x51 xor 0x10 == 0 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (!isLoading) {
                val basePacks = configurationOptions.value
                // Any other Resource state shows nothing, so the item stays empty.
                if (basePacks is Resource.Success) {
                    ProductBasePacksConfiguration(
                        viewModel = model,
                        basePacks = basePacks.data,
                        basePacksConfigurationError = basePacksConfigurationError,
                        setBasePacksConfigurationError = setBasePacksConfigurationError,
                        basePacksScrollAction = {
                            // Scroll the list to the base packs section after a short delay
                            scope.launch {
                                // Each call starts a new coroutine, so repeated calls within 350
                                // ms queue several scrolls to the same key.
                                delay(350L)
                                listState.scrollToKey("BasePacksItemKey")
                            }
                        },
                        `$composer` = `$composer`, `$changed` = 0x48
                    )
                }
            }
        }
    }
}
