/*
 * Forwards a Modifier, a pre-joined tags string and the supermarket flag positionally to Tags.
 * These fill the cuisines and shouldMorph values that StoreDetailsHeaderTagsItem passes by name.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TagsRestart(private val modifier: Modifier, private val tags: String, private val isSuperMarket: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Tags(modifier, tags, isSuperMarket)
    }
}
