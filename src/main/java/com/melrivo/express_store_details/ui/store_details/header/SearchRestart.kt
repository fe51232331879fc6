/*
 * Composes Search with the view model and the search alpha State, and adapts Search's id callback
 * to the String-typed openInStoreSearch.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel

internal class SearchRestart(private val modifier: Modifier, private val model: StoreDetailsViewModel, private val searchAlpha: State<Float>, private val openInStoreSearch: (id: String) -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The safe cast passes the id on only when it is a String; null or any other type is
        // ignored without error.
        Search(modifier, model, searchAlpha) { id -> (id as? String)?.let(openInStoreSearch) }
    }
}
