package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.repositories.saveSharedPromoDetailsRepository.SavedSharedPromoInfoRepository

/** The one store-details holder the promotions read; set by the home repository's container. */
object SaveSharedPromoDetailsRepositoryContainer {
    @JvmField
    var saveSharedPromoDetailsRepository: SavedSharedPromoInfoRepository? = null
}
