/*
 * Renders a single loading-placeholder address row as a lazy-list item, with no divider.
 */
package com.melrivo.express_address.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val SummaryAddressRowPlaceholderItem: @Composable LazyItemScope.() -> Unit = {
    AddressRowItemPlaceholder(displayDivider = false)
}
