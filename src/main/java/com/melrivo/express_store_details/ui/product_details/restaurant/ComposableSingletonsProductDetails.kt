/*
 * Holds a lazy-list item lambda that draws the next-day delivery notice at full width; the two
 * padding calls stack, giving 16 dp at the top and 16 dp on each side.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_store_details.ui.product_details.NextDayDeliveryNotice

val productDetailsNoticeItem: @Composable LazyItemScope.() -> Unit = {
    NextDayDeliveryNotice(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
    )
}
