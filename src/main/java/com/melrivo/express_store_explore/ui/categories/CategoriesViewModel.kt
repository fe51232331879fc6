package com.melrivo.express_store_explore.ui.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melrivo.express.darkstore.MelrivoExpressDarkStoreModule
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import com.melrivo.express_store_explore.domain.ModuleState
import com.melrivo.express_store_explore.domain.models.CategoryModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The home's categories: a kitchen narrows the store list, a dark store opens the grocery. */
@HiltViewModel
class CategoriesViewModel @Inject constructor(
    val state: ModuleState,
    private val darkStoreModule: MelrivoExpressDarkStoreModule,
) : ViewModel() {

    val selectedCategory: LiveData<CategoryModel?> = state.selectedCategory.asLiveData()

    fun unselectCategory(category: CategoryModel) = state.unselectCategory(category)

    /** Makes the dark store the shop the grocery's articles go to the express cart under (the bridge's shopCart). */
    fun openDarkStore(
        id: String,
        name: String,
        orderPrepTime: String,
        currency: CurrencyModel,
        isOpen: Boolean,
        acceptsScheduleOrders: Boolean,
        minimumCart: Double,
    ) {
        darkStoreModule.eventCallback.shopCart = MelrivoExpressCartInteractor.ShopModel(
            id = id,
            type = "dark_store",
            name = name,
            deliveryTime = orderPrepTime,
            nextDayDelivery = !isOpen && acceptsScheduleOrders,
            country = "",
            city = null,
            currency = currency,
            minimumCart = minimumCart,
        )
    }
}
