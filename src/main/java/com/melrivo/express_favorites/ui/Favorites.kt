/*
 * Draws the favourites screen: a title bar with an optional back button, then a body chosen by the
 * current value of the view model's favorites flow. The public entry gets a FavoritesViewModel
 * from Hilt and passes it to the overload that does the drawing, which uses FavoriteRow for each
 * store. A heart tap runs in the composition's coroutine scope: it calls the view model's
 * removeFavorite, then shows a snackbar. If the user taps undo there, addFavorite is called with
 * the same store id.
 */
package com.melrivo.express_favorites.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.LocalScaffoldPaddings
import com.melrivo.express_common.ui.common.LocalSnackbarState
import com.melrivo.express_common.ui.common.NetworkIssueView
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.bottomShadow
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.clickableUnbounded
import com.melrivo.express_favorites.domain.models.FavoriteModel
import kotlinx.coroutines.launch

@Composable
fun Favorites(openStoreDetails: (String) -> Unit, navigateBack: (() -> Unit)? = null) {
    // hiltViewModel() resolves the view model from the current owner, so callers need only pass
    // the navigation callbacks.
    Favorites(hiltViewModel(), openStoreDetails, navigateBack)
}

/**
 * The user's favourite stores by name; a tap opens the store, the heart unmarks it (the snackbar's
 * undo marks it again). The empty state shows when there are none.
 */
@Composable
fun Favorites(model: FavoritesViewModel, openStoreDetails: (String) -> Unit, navigateBack: (() -> Unit)?) {
    // Each new value of the flow recomposes the screen with the matching body.
    val favorites by model.favorites.collectAsState()
    val scope = rememberCoroutineScope()
    val snackbar = LocalSnackbarState.current
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        Surface(Modifier.fillMaxWidth().bottomShadow(alpha = .08f), color = LocalExpressColors.current.surfaceNeutralDefault) {
            Row(Modifier.statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                if (navigateBack != null) {
                    // The back button and its 8dp gap appear only when a navigateBack callback is
                    // given, so a root tab shows just the title.
                    CircleButton(Modifier, com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = navigateBack)
                    Spacer(Modifier.width(8.dp))
                }
                Text(stringResource(R.string.favorites_title), color = LocalExpressColors.current.labelNeutralDefault,
                    style = LocalExpressTypography.current.Titles_Title3)
            }
        }
        // An empty Success shows the empty state, and a non-empty one shows the list. Error and
        // Fail both show NetworkIssueView, whose action writes the current time into
        // updateFavorites, a different value on each tap. Any other state draws three grey 64dp
        // placeholders.
        when (val result = favorites) {
            is Resource.Success -> if (result.data.isEmpty()) {
                FavoritesEmpty(Modifier.fillMaxSize())
            } else {
                // The scaffold's bottom padding is added under the last row so it can scroll clear
                // of whatever the scaffold draws there.
                LazyColumn(contentPadding = PaddingValues(bottom = LocalScaffoldPaddings.current.calculateBottomPadding())) {
                    // Rows are keyed by store id, so removing one store keeps the other rows'
                    // state attached to the right stores.
                    items(result.data, key = { it.id }) { store ->
                        FavoriteRow(store, openStoreDetails) {
                            // The coroutine belongs to this composition, so leaving the screen
                            // cancels a pending snackbar and its undo.
                            scope.launch {
                                // A failed removal returns here quietly, and no snackbar is shown
                                // for it.
                                if (model.removeFavorite(store.id) !is Resource.Success) return@launch
                                // showSnackbar suspends until the snackbar is dismissed or its
                                // action is tapped. The message is favorites_removed filled with
                                // the store's name, and the action label is favorites_undo.
                                val answer = snackbar.showSnackbar(
                                    context.getString(R.string.favorites_removed, store.name), context.getString(R.string.favorites_undo)
                                )
                                // Only an undo tap restores the store, and the result of
                                // addFavorite is not checked.
                                if (answer == SnackbarResult.ActionPerformed) model.addFavorite(store.id)
                            }
                        }
                    }
                }
            }
            is Resource.Error -> NetworkIssueView(result.throwable.message, null) { model.updateFavorites.value = System.currentTimeMillis() }
            is Resource.Fail -> NetworkIssueView(result.message, null) { model.updateFavorites.value = System.currentTimeMillis() }
            else -> repeat(3) {
                Box(Modifier.padding(16.dp, 8.dp).fillMaxWidth().height(64.dp)
                    .background(LocalExpressColors.current.surfaceNeutralAlternative, RoundedCornerShape(8.dp)))
            }
        }
    }
}

@Composable
private fun FavoriteRow(store: FavoriteModel, openStoreDetails: (String) -> Unit, remove: () -> Unit) {
    val colors = LocalExpressColors.current
    val typography = LocalExpressTypography.current
    // Tapping anywhere on the row opens the store through clickableSingle. The heart has its own
    // click handler, which calls remove instead.
    Row(Modifier.fillMaxWidth().clickableSingle { openStoreDetails(store.id) }.padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(store.image, contentDescription = null, contentScale = ContentScale.Crop,
            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)).background(colors.surfaceNeutralAlternative))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(store.name, color = colors.labelNeutralDefault, style = typography.Subtitles_Bold)
            // An open store shows its rating after a star: 4.5f gives "★ 4.5", and a missing
            // rating, mapped to 0f, gives "★ 0.0". A closed store shows favorites_closed in the
            // negative colour instead.
            Text(
                if (store.isOpen) "★ ${store.rating}" else stringResource(R.string.favorites_closed),
                color = if (store.isOpen) colors.labelNeutralAlternative else colors.labelFunctionalNegative,
                style = typography.Caption_SemiBold,
            )
        }
        // The heart carries favorites_remove as its content description. Its click area is
        // unbounded and calls remove.
        Icon(painterResource(R.drawable.ic_heart), stringResource(R.string.favorites_remove),
            Modifier.size(24.dp).clickableUnbounded(remove), tint = colors.labelFunctionalNegative)
    }
}
