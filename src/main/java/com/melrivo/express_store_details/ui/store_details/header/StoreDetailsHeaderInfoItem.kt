/*
 * Lazy-list item that draws the store's minimum cart row above its general info block. Both are
 * full width on the neutral surface colour with 16dp horizontal padding. The LazyItemScope
 * argument is not used.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

internal class StoreDetailsHeaderInfoItem(val store: StoreDetailsModel?) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null store still shows this row, using 0.0 as the amount and a default CurrencyModel
        // as the currency.
        MinimumCart(modifier = Modifier
            .fillMaxWidth()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
            .padding(top = 4.dp)
            .padding(horizontal = 16.dp), minimumCart = store?.minimumCart ?: 0.0, model = store?.currency ?: CurrencyModel())

        // Background comes before padding, so the 16dp top gap is filled with the surface colour.
        // GeneralInfo receives the store as is, even when it is null.
        GeneralInfo(modifier = Modifier
            .fillMaxWidth()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp), model = store)
    }
}
