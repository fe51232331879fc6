/*
 * Provides a second indexed lazy list item lambda that draws a full-width StoreCardLoading
 * placeholder, laid out like storeCardLoadingItem.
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
 * The padding modifiers stack, giving the card 16dp side insets plus 16dp top and 8dp bottom
 * spacing.
 */
val storeCardLoadingSecondItem: @Composable LazyItemScope.(index: Int) -> Unit = {
    StoreCardLoading(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 8.dp)
    )
}
