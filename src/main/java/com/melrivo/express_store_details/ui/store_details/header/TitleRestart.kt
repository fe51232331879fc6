/*
 * Renders Title with a Modifier, the alpha State and the name, in that order. These match the
 * modifier, percent and title arguments that StoreDetailsHeaderTitleItem passes by name.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

internal class TitleRestart(private val modifier: Modifier, private val titleAlpha: State<Float>, private val name: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Title(modifier, titleAlpha, name)
    }
}
