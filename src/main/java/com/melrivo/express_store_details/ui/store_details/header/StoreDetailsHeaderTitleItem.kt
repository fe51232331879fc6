/*
 * Lazy-list item that draws the store name with Title. It passes the titleAlpha State object
 * itself rather than its current value.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

internal class StoreDetailsHeaderTitleItem(val store: StoreDetailsModel?, val titleAlpha: State<Float>) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(it: LazyItemScope) {
        // Unlike the sibling items, no top padding is added here. A null store or null name gives
        // an empty title.
        Title(modifier = Modifier
            .fillMaxWidth()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
            .padding(horizontal = 16.dp),
            percent = titleAlpha,
            title = store?.name.orEmpty())
    }

}
