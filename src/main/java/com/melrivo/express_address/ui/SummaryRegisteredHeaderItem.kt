/*
 * Lazy-list item showing a section header titled with the registered-addresses string resource.
 */
package com.melrivo.express_address.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lantevex.yassirfoodclient.R

val SummaryRegisteredHeaderItem: @Composable LazyItemScope.() -> Unit = {
    SectionHeader(title = R.string.checkout_address_registered)
}
