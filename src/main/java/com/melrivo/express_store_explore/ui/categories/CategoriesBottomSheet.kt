/*
 * Shows categories as a four-column grid of tiles inside a bottom sheet and acts on a tapped tile.
 * A tap hides the sheet in a coroutine, then branches on the category's dark-store flag. The
 * dark-store path passes the category's availability data to the view model, clears any existing
 * selection, and calls DarkStoreView with the short name of the current address. Every other
 * category is selected through the model's state.
 */
package com.melrivo.express_store_explore.ui.categories

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.ui.common.DarkStoreView
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_store_explore.domain.models.CategoryModel
import com.melrivo.express_store_explore.ui.address.AddressViewModel
import kotlinx.coroutines.launch

@Composable
internal fun CategoriesSheet(
    model: CategoriesViewModel,
    categories: List<CategoryModel>
) {
    val context: Context = LocalContext.current
    val locale = LocalExpressLocale.current
    val scope = rememberCoroutineScope()
    val sheetState = LocalBottomSheetState.current
    // LiveData is read as Compose state, so the click handler sees the selection as of the last
    // recomposition.
    val selectedCategory by model.selectedCategory.observeAsState()

    // Resolved through Hilt, so it comes from the current ViewModel store owner rather than being
    // created per tile.
    val addressViewModel = hiltViewModel<AddressViewModel>()

    LazyVerticalGrid(
        modifier = Modifier,
        contentPadding = PaddingValues(
            start = 8.dp,
            end = 8.dp,
            bottom = 24.dp,
        ),
        columns = GridCells.Fixed(4),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        items(categories) { category ->
            Category(
                category = category,
                textColor = LocalExpressColors.current.labelNeutralDefault,
                textStyle = LocalExpressTypography.current.Caption_SemiBold,
            ) {
                // hide() is a suspend function, so the click work runs in the composition's
                // coroutine scope and the branch below starts only after hide returns.
                scope.launch {
                    sheetState.hide()

                    // isDarkStore is nullable; null counts as false and falls through to plain
                    // selection.
                    if (category.isDarkStore == true) {
                        model.openDarkStore(
                            category.id,
                            locale.getString(category.displayName),
                            category.availability.orderPrepTime,
                            category.currency,
                            category.availability.isOpen,
                            category.availability.acceptsScheduleOrders,
                            0.0
                        )

                        // This lambda parameter shadows the tapped tile's category, so inside it
                        // refers to the currently selected one.
                        selectedCategory?.let { category ->
                            model.unselectCategory(category)
                        }

                        DarkStoreView(
                            context = context,
                            categoryId = category.id,
                            storeId = category.name,
                            addressShortName = (addressViewModel.address.value?.shortName).orEmpty()
                        )
                    } else {
                        // Ordinary categories are selected through the model's state object, not
                        // through a method on the model.
                        model.state.selectCategory(category)
                    }
                }
            }
        }
    }
}
