/*
 * Keeps a Modifier and passes it unchanged to ComposeinCoverageShop whenever it is invoked as a
 * composable.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ComposeinCoverageShopRestart(private val modifier: Modifier) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ComposeinCoverageShop(modifier)
    }
}
