package com.melrivo.express_favorites.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.lantevex.yassirfoodclient.R

/**
 * Empty state shown when the user has no favorites yet.
 *
 * Built on the [EmptyStateGeneral] primitive (illustration + title + supporting text)
 * using the `favorites_empty_*` strings and the `ic_express_favorites_empty_state` drawable.
 */
@Composable
fun FavoritesEmpty(modifier: Modifier = Modifier) {
    // The modifier is passed straight through, so the caller controls size and placement; this
    // composable adds no layout of its own.
    EmptyStateGeneral(
        modifier = modifier,
        backgroundImg = R.drawable.ic_express_favorites_empty_state,
        contentTitle = R.string.favorites_empty_title,
        contentDescription = R.string.favorites_empty_message
    )
}
