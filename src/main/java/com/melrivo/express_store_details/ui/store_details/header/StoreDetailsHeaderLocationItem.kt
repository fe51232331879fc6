/*
 * Lazy-list item that shows the store address through Location. It is full width on the neutral
 * surface with 6dp top and 16dp side padding.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

internal class StoreDetailsHeaderLocationItem(val store: StoreDetailsModel?) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null store or null address becomes an empty string, so Location is still composed
        // rather than skipped.
        Location(modifier = Modifier
            .fillMaxWidth()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
            .padding(top = 6.dp)
            .padding(horizontal = 16.dp),
            location = store?.address.orEmpty())
    }
}
