/*
 * Wraps the HomeFilters composable as a lambda that can be used as a lazy list item.
 */
package com.melrivo.express_store_explore.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melrivo.express_store_explore.ui.filters.HomeFilters

val homeFiltersItem: @Composable LazyItemScope.() -> Unit = {
    HomeFilters()
}
