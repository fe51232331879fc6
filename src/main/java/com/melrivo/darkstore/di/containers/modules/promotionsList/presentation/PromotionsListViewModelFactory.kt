/*
 * Creates the promotions list view model by passing six use cases, held from construction, into
 * the requested class's constructor through reflection. ViewModelProvider calls create with the
 * class to build. The factory then looks up a constructor whose parameter types match the six use
 * case classes in the listed order and invokes it with the stored instances. Every view model this
 * factory creates receives the same use case objects.
 */
package com.melrivo.darkstore.di.containers.modules.promotionsList.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.decrementQuantityUseCase.DecrementProductQuantityUseCase
import com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.fetchProductsUseCase.FetchPromotionsListUseCase
import com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.incrementQuantityUseCase.IncrementProductQuantityUseCase
import com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.observeQuantityUpdateUseCase.ObserveQuantityUpdateUseCase
import com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.setCategoryIndexUseCase.SetCategoryIndexUseCase
import com.melrivo.darkstore.modules.promotionsList.businessLogic.useCase.setProductUseCase.SetProductUseCase

internal class PromotionsListViewModelFactory(
    private val fetchPromotionsListUseCase: FetchPromotionsListUseCase,
    private val incrementProductQuantityUseCase: IncrementProductQuantityUseCase,
    private val decrementProductQuantityUseCase: DecrementProductQuantityUseCase,
    private val setProductUseCase: SetProductUseCase,
    private val setCategoryIndexUseCase: SetCategoryIndexUseCase,
    private val observeQuantityUpdateUseCase: ObserveQuantityUpdateUseCase,
    ):ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
       // This class list and the newInstance argument list below must stay in the same order,
       // because arguments are paired with parameter types by position. A mismatch makes
       // getConstructor throw NoSuchMethodException or newInstance throw IllegalArgumentException.
       return modelClass.getConstructor(
           FetchPromotionsListUseCase::class.java,
           IncrementProductQuantityUseCase::class.java,
           DecrementProductQuantityUseCase::class.java,
           SetProductUseCase::class.java,
           SetCategoryIndexUseCase::class.java,
           ObserveQuantityUpdateUseCase::class.java
       ).newInstance(
           fetchPromotionsListUseCase,
           incrementProductQuantityUseCase,
           decrementProductQuantityUseCase,
           setProductUseCase,
           setCategoryIndexUseCase,
           observeQuantityUpdateUseCase
       )
    }

}
