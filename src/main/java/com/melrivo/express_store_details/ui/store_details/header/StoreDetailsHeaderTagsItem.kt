/*
 * Lazy-list item that renders the store's tags through Tags on the neutral surface. The tag list
 * is flattened into one string first.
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

internal class StoreDetailsHeaderTagsItem(val store: StoreDetailsModel?) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // joinToString uses its default ", " separator, so tags ["Pizza", "Sushi"] become "Pizza,
        // Sushi"; a null store or null tags give "". shouldMorph is true only when isSuperMarket()
        // returns true.
        Tags(modifier = Modifier
            .fillMaxWidth()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
            .padding(top = 4.dp)
            .padding(horizontal = 16.dp), cuisines = store?.tags?.joinToString().orEmpty(), shouldMorph = store?.isSuperMarket() == true)
    }
}
