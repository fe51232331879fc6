/*
 * Writes each reported IntSize height, in pixels, into the shared mutable state, replacing the
 * previous bottom padding value.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class ListBottomPaddingSetter(private val listBottomContentPadding: MutableState<Int>) :
    Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        listBottomContentPadding.value = size.height
    }
}
