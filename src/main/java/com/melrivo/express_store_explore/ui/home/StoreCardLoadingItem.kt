/*
 * Provides a lazy list item lambda, taking an item index, that draws a full-width StoreCardLoading
 * placeholder.
 */
package com.melrivo.express_store_explore.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_store_explore.ui.stores.StoreCardLoading

/**
 * The chained paddings add up: 16dp on each side, 16dp above the card and 8dp below it.
 */
val storeCardLoadingItem: @Composable LazyItemScope.(index: Int) -> Unit = {
    StoreCardLoading(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 8.dp)
    )
}
