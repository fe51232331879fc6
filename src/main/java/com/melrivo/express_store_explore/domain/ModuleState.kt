package com.melrivo.express_store_explore.domain

import com.melrivo.express_store_explore.domain.models.CategoryModel
import com.melrivo.express_store_explore.domain.models.Filter
import com.melrivo.express_store_explore.domain.models.KitchenModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** What the store-explore screens share: the store list's filters and the selected category. */
@Singleton
class ModuleState @Inject constructor() {
    /** Publishes the filter lists beyond the life of any one screen. */
    val externalScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val kitchenFilter = Filter.Kitchens()
    val selectedFilters = mutableListOf<Filter>()
    val unselectedFilters = mutableListOf<Filter>(kitchenFilter, Filter.FreeDelivery)

    /** Each change of the filters, also when only the kitchens of the kitchen filter change. */
    val selectedFiltersFlow = MutableSharedFlow<List<Filter>>(replay = 1).apply { tryEmit(emptyList()) }
    val unselectedFiltersFlow = MutableSharedFlow<List<Filter>>(replay = 1).apply { tryEmit(unselectedFilters.toList()) }

    /** The kitchens the stores around serve, which the kitchen filter offers. */
    val kitchenFilters = MutableStateFlow<List<KitchenModel>>(emptyList())

    val selectedCategory = MutableStateFlow<CategoryModel?>(null)

    fun selectFilter(filter: Filter) {
        if (unselectedFilters.remove(filter)) selectedFilters.add(filter)
        publish()
    }

    fun unselectFilter(filter: Filter) {
        if (selectedFilters.remove(filter)) {
            unselectedFilters.add(filter)
            unselectedFilters.sortWith(compareBy { it.id })
        }
        publish()
    }

    fun selectCategory(category: CategoryModel) {
        selectedCategory.value = category
    }

    fun unselectCategory(category: CategoryModel) {
        if (selectedCategory.value == category) selectedCategory.value = null
    }

    private fun publish() {
        externalScope.launch {
            selectedFiltersFlow.emit(selectedFilters.toList())
            unselectedFiltersFlow.emit(unselectedFilters.toList())
        }
    }
}
