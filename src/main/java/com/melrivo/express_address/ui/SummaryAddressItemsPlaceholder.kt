/*
 * Renders an indexed lazy-list loading row, asking for a divider on every index except 0.
 */
package com.melrivo.express_address.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val SummaryAddressItemsPlaceholder: @Composable LazyItemScope.(Int) -> Unit = { index ->
    AddressRowItemPlaceholder(displayDivider = index != 0)
}
