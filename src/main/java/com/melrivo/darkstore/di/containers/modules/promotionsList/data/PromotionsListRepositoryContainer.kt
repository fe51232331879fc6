/*
 * Creates and caches one promotions list repository on first request, wired to a Retrofit API, an
 * adapter and the product DAO, so later callers share that instance.
 */
package com.melrivo.darkstore.di.containers.modules.promotionsList.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.repositories.promotionsListRepository.PromotionsListRepository
import com.melrivo.darkstore.repositories.promotionsListRepository.PromotionsListRepositoryImpl
import com.melrivo.darkstore.repositories.promotionsListRepository.remoteDataSource.PromotionsListApi
import com.melrivo.darkstore.repositories.trackingRepository.promotions.PromotionsProductTrackingRepositoryImpl
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

object PromotionsListRepositoryContainer {

    private var promotionListRepository: PromotionsListRepositoryImpl? = null

    private var promotionProductsTrackingRepository:PromotionsProductTrackingRepositoryImpl?=null

    fun getPromotionsListRepository():PromotionsListRepository{
        // Returns the cached instance when it is set; otherwise it builds one and stores it in the
        // also block before returning, so the constructor runs only on the first call.
        return promotionListRepository ?: PromotionsListRepositoryImpl(
            MelrivoExpressDarkStore.retrofit.create(PromotionsListApi::class.java),
            MelrivoDarkStoreAdapter(),
            DataBaseContainer.getProductDao()
        ).also {
            promotionListRepository = it
        }
    }

}
