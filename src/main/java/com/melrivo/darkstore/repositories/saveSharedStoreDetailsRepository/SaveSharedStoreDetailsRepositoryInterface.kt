package com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository

import com.melrivo.darkstore.interactor.models.StoreDetailsItemInterface

/** The open store's details, shared by the screens that add to the cart. */
interface SaveSharedStoreDetailsRepositoryInterface {
    fun saveStoreDetails(storeDetails: StoreDetailsItemInterface)

    /** True once the store is known to be open or to take scheduled orders. */
    fun isAddToCartEnabled(): Boolean
}
