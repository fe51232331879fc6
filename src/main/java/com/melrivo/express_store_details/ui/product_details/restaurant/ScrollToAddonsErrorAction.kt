/*
 * Flags an add-ons configuration error, then scrolls a lazy list to the item two places before its
 * end. Instances are called like plain functions.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToAddonsErrorAction(
    private val setAddonsConfigurationError: (value: Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        setAddonsConfigurationError(true)
        scope.launch {
            // scroll to the section
            val addonIndex = (listState.layoutInfo.totalItemsCount - 2).run {
                // With 10 items the index is 8; with 1 item, -1 is clamped to 0.
                if (this < 0)
                    0
                else
                    this
            }
            listState.scrollToItem(addonIndex)
        }
    }
}
