package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Same delayed scroll as the pack sections, as a reusable callback object.
 */
internal class AddonsScrollAction(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : Function0<Unit> {
    override fun invoke() {
        // Scroll the list to the addons section after a short delay
        scope.launch {
            // Each invoke starts a new coroutine, and earlier pending scrolls are not cancelled.
            delay(350L)
            listState.scrollToKey("AddonsItemKey")
        }
    }
}
