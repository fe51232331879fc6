/*
 * Renders the restaurants list heading as a lazy list item, reading its localized string resource
 * and the theme's label color and Title2 style from composition locals.
 */
package com.melrivo.express_store_explore.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

/**
 * The title is held to one line and ellipsized, so a long translation is cut short with an
 * ellipsis instead of wrapping; it sits 16dp from the sides and 8dp from items above and below.
 */
val restaurantsListTitleItem: @Composable LazyItemScope.() -> Unit = {
    val title = stringResource(id = R.string.home_restaurantsList_title)
    val labelNeutralDefault = LocalExpressColors.current.labelNeutralDefault
    val titles = LocalExpressTypography.current.Titles_Title2
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = labelNeutralDefault,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = titles
    )
}
