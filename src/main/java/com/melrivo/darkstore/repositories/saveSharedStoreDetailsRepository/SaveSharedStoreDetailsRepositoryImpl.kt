/*
 * Keeps the last store details handed over in a volatile field, so a save on one thread is seen by
 * reads on others. isAddToCartEnabled derives its answer from that field.
 */
package com.melrivo.darkstore.repositories.saveSharedStoreDetailsRepository

import com.melrivo.darkstore.interactor.models.StoreDetailsItemInterface

class SaveSharedStoreDetailsRepositoryImpl : SaveSharedStoreDetailsRepositoryInterface {
    @Volatile
    private var storeDetails: StoreDetailsItemInterface? = null

    override fun saveStoreDetails(storeDetails: StoreDetailsItemInterface) {
        this.storeDetails = storeDetails
    }

    override fun isAddToCartEnabled(): Boolean = storeDetails?.let { it.isOpen || it.acceptScheduledOrder } ?: false
}
