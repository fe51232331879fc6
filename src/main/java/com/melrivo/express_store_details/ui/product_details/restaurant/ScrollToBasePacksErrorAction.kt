/*
 * Flags a base-packs configuration error, then scrolls a lazy list to the item three places before
 * its end. Instances are called like plain functions.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToBasePacksErrorAction(
    private val setBasePacksConfigurationError: (value: Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        setBasePacksConfigurationError(true)
        scope.launch {
            // scroll to the section
            val basePackIndex = (listState.layoutInfo.totalItemsCount - 3).run {
                // With 10 items the index is 7; with 2 items, -1 is clamped to 0.
                if (this < 0)
                    0
                else
                    this
            }
            listState.scrollToItem(basePackIndex)
        }
    }
}
