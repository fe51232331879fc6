/*
 * Stores a Modifier and an address string, and renders Location with them in that positional order
 * on each invocation.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LocationRestart(private val modifier: Modifier, private val address: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Location(modifier, address)
    }
}
