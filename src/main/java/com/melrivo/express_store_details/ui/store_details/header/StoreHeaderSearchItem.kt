/*
 * Adds one lazy-list item holding the store search field, padded 24 dp on top and 16 dp on each
 * side, with its alpha read from the given State.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel

internal fun LazyListScope.StoreHeaderSearchItem(
    model: StoreDetailsViewModel,
    searchAlpha: State<Float>,
    openInStoreSearch: (String) -> Unit,
) = item {
    Search(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp),
        model = model,
        alpha = searchAlpha,
        onSearch = { id -> (id as? String)?.let(openInStoreSearch) },
    )
}
