/*
 * Shows a full-height empty state with the initial address background image and the empty-search
 * title inside a lazy list.
 */
package com.melrivo.express_address.ui.text

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.lantevex.yassirfoodclient.R

/**
 * It extends LazyItemScope because fillParentMaxHeight exists only there, letting the item fill
 * the list's whole visible height.
 */
@Composable
fun LazyItemScope.ResultViewItem() {
    EmptyStateGeneral(
        Modifier
            .fillParentMaxHeight(1f),
        R.drawable.ic_express_address_background_initial,
        R.string.address_search_empty_state_title,
        0
    )
}
