/*
 * Adds one lazy-list item that shows at most one availability banner for the store, then a fixed
 * 16 dp spacer, then a global discount block when an open store has one.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

internal fun LazyListScope.StoreHeaderStatusItem(store: StoreDetailsModel?) = item {
    // Coverage is checked first, so a store outside coverage shows only the coverage banner even
    // when it is also closed; a null store, or an open store in coverage, shows no banner.
    when {
        store?.inCoverage == false -> {
            ComposeinCoverageShop(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .background(color = LocalExpressColors.current.surfaceWarningContainer)
            )
        }

        store != null && !store.isOpen -> {
            ComposeClosedShop(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .background(color = LocalExpressColors.current.surfaceNeutralAlternative),
                isClosed = store.isRestaraunt(),
                canSchedule = store.acceptsScheduleOrders
            )
        }
    }
    Spacer(modifier = Modifier.height(16.dp))
    // The isOpen check also rules out a null store, so isGlobalDiscount is only called on an open
    // store.
    if (store?.isOpen == true && store.isGlobalDiscount()) {
        GlobalDiscount(store)
    }
}
