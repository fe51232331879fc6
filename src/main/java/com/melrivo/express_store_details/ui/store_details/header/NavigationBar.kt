/*
 * Draws the store details top bar, whose look is driven by two float states, each read over 0 to
 * 1. The title value sets the background overlay opacity and the title's fade and slide, and
 * shifts the back and favorite buttons inward. The search value fades, slides and finally removes
 * the search button. StoreDetailsNavigationBar gets the view model from Hilt and hands it to
 * NavBarButtons. NavBarButtons observes the store and favorite LiveData and measures the bar's
 * height, which TitleText uses as its slide distance.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.android.chat.R
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import kotlin.ranges.coerceIn

/**
 * Offsets the button horizontally by 8dp plus 8dp per unit of title state: 8dp at 0, 16dp at 1.
 * The offset is positive in left-to-right layouts and negated in right-to-left, so the button
 * always moves away from the start edge.
 */
@Composable
fun BackButton(titleAlphaState: State<Float>, onClick: () -> Unit) {
    val density = LocalDensity.current
    val translateXPaddingPx =
        with(density) { 8.dp.plus((titleAlphaState.value * 8).dp).toPx() }
    val layoutDirection = LocalLayoutDirection.current
    CircleButton(
        modifier = Modifier
            .graphicsLayer {
                translationX =
                    if (layoutDirection == LayoutDirection.Ltr) translateXPaddingPx
                    else translateXPaddingPx * -1
            },
        imageRes = R.drawable.ic_arrow_left_line,
        action = onClick
    )
}

/**
 * Fills the bar's bounds with a surface-colored layer, with a required minimum height of 128dp.
 * Its opacity is one minus the title state, clamped: fully opaque at 0 and invisible at 1.
 */
@Composable
fun BoxScope.BarOverlay(titleAlphaState: State<Float>) {
    Box(
        modifier = Modifier
            .matchParentSize()
            .requiredHeightIn(min = 128.dp)
            .graphicsLayer(
                alpha = 1F.minus(titleAlphaState.value).coerceIn(0F, 1F),
            )
            .background(LocalExpressColors.current.surfaceNeutralDefault)
    )

}

/**
 * Uses the same 8dp to 16dp offset as BackButton with the opposite sign, so it moves away from the
 * end edge. The favorite flag chooses a filled heart with the functional tint or an outlined heart
 * with the neutral tint.
 */
@Composable
fun FavoriteButton(
    titleAlphaState: State<Float>,
    isFavoriteState: State<Boolean>,
    onClick: () -> Unit
) {
    val isFavorite = isFavoriteState.value
    val density = LocalDensity.current
    val translateXPaddingPx =
        with(density) { 8.dp.plus((titleAlphaState.value * 8).dp).toPx() }
    val layoutDirection = LocalLayoutDirection.current
    val (icon, iconTint) =
        if (isFavorite) Pair(
            R.drawable.ic_heart,
            LocalExpressColors.current.labelFunctionalPrimary
        )
        else Pair(
            R.drawable.ic_heart_line,
            LocalExpressColors.current.labelNeutralDefault,
        )
    CircleButton(
        modifier = Modifier
            .graphicsLayer {
                translationX =
                    if (layoutDirection == LayoutDirection.Ltr) translateXPaddingPx * -1
                    else translateXPaddingPx

            },
        imageRes = icon,
        tint = iconTint,
        action = onClick
    )
}

/**
 * Lays out the overlay and a row of back button, title, search button, spacer and favorite button.
 * The row gets 16dp vertical padding, with topPadding added above.
 */
@Composable
fun NavBarButtons(
    model: StoreDetailsViewModel,
    titleAlphaState: State<Float>,
    searchAlphaState: State<Float>,
    navigateBack: () -> Unit,
    openInStoreSearch: (String) -> Unit,
    topPadding: Dp,
) {
    val store by model.store.observeAsState()
    val isFavorite =
        model.isFavorite.observeAsStateNotNull(initial = false)
    val density = LocalDensity.current
    // Holds the bar's height minus topPadding in pixels, for example 200px measured minus 48px
    // padding gives 152px. It starts at 0, so the title does not slide until the first
    // measurement.
    val navBarSizeState = remember { mutableStateOf(0F) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                val topPaddingPx = with(density) { topPadding.toPx() }
                navBarSizeState.value = size.height.minus(topPaddingPx)
            },
        contentAlignment = Alignment.Center
    ) {
        BarOverlay(titleAlphaState)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp + topPadding, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton(titleAlphaState) { navigateBack() }
            TitleText(this, navBarSizeState, titleAlphaState, store?.name)
            SearchButton(searchAlphaState) {
                // Does nothing until the store has loaded; once it has, it passes the store id to
                // the search callback.
                store?.let { openInStoreSearch(it.id) }
            }
            Spacer(modifier = Modifier.width(16.dp))
            FavoriteButton(titleAlphaState, isFavorite) {
                model.triggerFavorite()
            }
        }
    }
}

/**
 * Opacity is one minus the search state, clamped. At 0.5 the button is half transparent and moved
 * down 10dp. At 1 or more it is not composed at all, so it takes no row space and the weighted
 * title widens.
 */
@Composable
fun SearchButton(searchAlphaState: State<Float>, onClick: () -> Unit) {
    val searchAlpha = 1F.minus(searchAlphaState.value).coerceIn(0F, 1F)
    if (searchAlpha > 0F) {
        val density = LocalDensity.current
        val translateYPx =
            with(density) { 20.dp.toPx() * searchAlphaState.value }
        CircleButton(
            modifier = Modifier
                .padding(end = 6.dp)
                .graphicsLayer(
                    translationY = translateYPx
                ),
            imageRes = R.drawable.ic_search,
            alpha = searchAlpha,
            action = onClick
        )
    }
}

/**
 * Takes the StoreDetailsViewModel from the nearest Hilt-aware owner, so the bar shares it with
 * other screen parts scoped to that owner.
 */
@Composable
fun StoreDetailsNavigationBar(
    titleAlpha: State<Float>, searchAlpha: State<Float>, navigateBack: () -> Unit,
    openInStoreSearch: (String) -> Unit, topPadding: Dp
) {
    val model = hiltViewModel<StoreDetailsViewModel>()
    NavBarButtons(model, titleAlpha, searchAlpha, navigateBack, openInStoreSearch, topPadding)
}


/**
 * The RowScope is passed in explicitly because weight(1F) exists only inside a Row. With that
 * weight the title fills whatever space the buttons leave.
 */
@Composable
fun TitleText(
    rowScope: RowScope,
    navBarSizeState: State<Float>,
    titleAlphaState: State<Float>,
    title: String?
) {
    val titleAlpha = 1F.minus(titleAlphaState.value).coerceAtLeast(0F)
    // Slides the title down by the measured bar height times the title state: 0 at 0, the full
    // 152px in the example at 1, where it is also fully faded.
    val textTranslateY = navBarSizeState.value.times(titleAlphaState.value)
    Text(
        text = title.orEmpty(),
        modifier = with(rowScope) {
            Modifier
                .padding(start = 16.dp)
                .weight(1F)
        }
            .graphicsLayer(
                alpha = titleAlpha.coerceIn(0F, 1F),
                translationY = textTranslateY
            ),
        color = LocalExpressColors.current.labelNeutralDefault,
        style = LocalExpressTypography.current.Titles_Title3
    )

}
