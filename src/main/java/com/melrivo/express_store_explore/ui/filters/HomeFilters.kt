/*
 * Renders the home's filter chips from the filters view model and the module state it exposes, and
 * turns chip taps into calls on that view model. The selected filters and the kitchens on offer
 * arrive as LiveData, and the selected category arrives as a state flow. Kitchen taps edit the
 * view model's selectedKitchens, then copy it into the module's one kitchen filter before
 * selecting or unselecting that filter. The row scrolls horizontally, so it can hold any number of
 * kitchens.
 */
package com.melrivo.express_store_explore.ui.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_store_explore.domain.models.Filter
import com.melrivo.express_store_explore.domain.models.KitchenModel

/**
 * The home's filter chips: the selected category (a tap drops it), free delivery, one chip per
 * kitchen around, and "clear" while anything is selected.
 */
@Composable
fun HomeFilters() {
    val model = hiltViewModel<FiltersViewModel>()
    // Both lists read as empty until their LiveData emits, so the first frame shows the free
    // delivery chip and the category chip only.
    val selected by model.selectedFilters.observeAsStateNotNull(emptyList())
    val kitchens by model.kitchenFilters.observeAsStateNotNull(emptyList())
    val category by model.state.selectedCategory.collectAsState()
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The category chip is always drawn as selected, and a tap always unselects that category
        // rather than toggling it.
        category?.let { Chip(LocalExpressLocale.current.getString(it.displayName), true) { model.state.unselectCategory(it) } }
        // The chip's current selected state decides the call: a selected free delivery filter is
        // unselected, otherwise it is selected.
        Chip(stringResource(R.string.shop_freeDelivery), Filter.FreeDelivery in selected) {
            if (Filter.FreeDelivery in selected) model.unselectFilter(Filter.FreeDelivery) else model.selectFilter(Filter.FreeDelivery)
        }
        // A kitchen chip's selected state is read from selectedKitchens on the view model, not
        // from the observed selected filters.
        kitchens.forEach { kitchen -> Chip(kitchen.name, kitchen in model.selectedKitchens) { toggle(model, kitchen) } }
        // Clear appears only while the selected filter list is non-empty. A selected category
        // alone does not bring it up.
        if (selected.isNotEmpty()) Chip(stringResource(R.string.explore_clear), false) { model.clearFilters() }
    }
}

/** Adds the kitchen to the kitchen filter or takes it out; the filter is selected while it holds any. */
private fun toggle(model: FiltersViewModel, kitchen: KitchenModel) {
    // kitchenFilter is one filter object from the module state, and its list is rewritten in place
    // rather than replaced.
    val filter = model.state.kitchenFilter
    // remove returns false when the kitchen was absent, so this single line drops a selected
    // kitchen or else adds it.
    if (!model.selectedKitchens.remove(kitchen)) model.selectedKitchens.add(kitchen)
    // Clearing and refilling makes the filter's list equal selectedKitchens in that collection's
    // iteration order.
    filter.list.clear()
    filter.list.addAll(model.selectedKitchens)
    // For example, with only A chosen, tapping A empties the list and unselects the filter.
    // Tapping B then refills the list with [B] and selects the filter again.
    if (filter.list.isEmpty()) model.unselectFilter(filter) else model.selectFilter(filter)
}

/**
 * A pill-shaped text chip. Selected chips get the active outline and the primary alternative fill,
 * and the rest get the default outline and the neutral fill.
 */
@Composable
private fun Chip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = ExpressTheme.colors
    val shape = RoundedCornerShape(16.dp)
    // clickableSingle comes before padding, so the whole padded pill takes the tap, not just the
    // text.
    Text(
        text,
        Modifier
            .border(1.dp, if (selected) colors.outlineActive else colors.outlineDefault, shape)
            .background(if (selected) colors.surfacePrimaryContainerAlternative else colors.surfaceNeutralDefault, shape)
            .clickableSingle(onClick = onClick)
            .padding(PaddingValues(horizontal = 12.dp, vertical = 6.dp)),
        style = ExpressTheme.typography.Caption_SemiBold,
        color = colors.labelNeutralDefault,
    )
}
