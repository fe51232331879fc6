package com.melrivo.express_store_explore.ui.filters

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrivo.express_store_explore.domain.ModuleState
import com.melrivo.express_store_explore.domain.models.Filter
import com.melrivo.express_store_explore.domain.models.KitchenModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Exposes the ModuleState flows as LiveData collected in viewModelScope's context, so collection
 * stops when this ViewModel is cleared.
 */
@HiltViewModel
class FiltersViewModel @Inject constructor(val state: ModuleState) : ViewModel() {

    /**
     * Holds a mutable list of kitchens filters.
     */
    val selectedKitchens = SnapshotStateList<KitchenModel>()

    /**
     * Returns the list of selected filters.
     */
    val selectedFilters = state.selectedFiltersFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Returns the list of unselected filters.
     */
    val unselectedFilters = state.unselectedFiltersFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Returns all kitchens filters.
     */
    val kitchenFilters = state.kitchenFilters.asLiveData(viewModelScope.coroutineContext)

    /**
     * Clears all applied filters by moving them back to the unselected list.
     */
    fun clearFilters(): Unit = with(state) {
        selectedKitchens.clear()
        kitchenFilter.list.clear()
        // Inside with(state), these names resolve to the state's lists, not to this class's
        // LiveData properties of the same name.
        unselectedFilters.run {
            // Copy the selected filters back before clearing them, or they would be lost.
            addAll(selectedFilters)
            //Elements will be sorted based on criteria provided through a comparator.
            if (size > 1)
                // Restores id order after the selected filters were appended at the end.
                sortWith(compareBy { it.id })
        }
        selectedFilters.clear()
        // Publishes the updated lists on the module scope
        externalScope.launch {
            // toList() sends snapshots, so later changes to the mutable lists don't alter what was
            // emitted.
            selectedFiltersFlow.emit(selectedFilters.toList())
            unselectedFiltersFlow.emit(unselectedFilters.toList())
        }
    }

    /**
     * Selects the given filter.
     *
     * @param filter The filter to select.
     */
    fun selectFilter(
        filter: Filter,
    ) {
        state.selectFilter(filter)
    }

    /**
     * Unselects the given filter.
     *
     * @param filter The filter to unselect.
     */
    fun unselectFilter(
        filter: Filter,
    ) {
        state.unselectFilter(filter)
    }

}
