/*
 * Provides a lazy list item lambda, taking an item index, that draws the same HomeSectionLoading
 * placeholder at every position.
 */
package com.melrivo.express_store_explore.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melrivo.express_store_explore.ui.sections.HomeSectionLoading

val homeSectionLoadingItem: @Composable LazyItemScope.(index: Int) -> Unit = {
    HomeSectionLoading()
}
