/*
 * Renders the loading placeholder for a section header as a lazy-list item.
 */
package com.melrivo.express_address.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val SummaryPlaceholderHeaderItem: @Composable LazyItemScope.() -> Unit = {
    SectionHeaderPlaceholder()
}
