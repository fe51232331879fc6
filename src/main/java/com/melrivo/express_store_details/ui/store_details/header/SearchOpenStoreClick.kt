/*
 * Plain click callback that opens in-store search for the store id currently held in State.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.State

internal class SearchOpenStoreClick(private val storeId: State<String?>, private val openInStoreSearch: (id: String) -> Unit) : () -> Unit {
    override fun invoke() {
        // The id is read at click time, not at construction; a null id makes the click do nothing.
        storeId.value?.let(openInStoreSearch)
    }
}
