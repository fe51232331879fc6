package com.melrivo.darkstore.repositories.saveSharedPromoDetailsRepository

import com.melrivo.darkstore.repositories.homeRepository.model.GeneralInfoRepositoryDTO

/** Keeps the open store's general info for the promotions. */
interface SavedSharedPromoInfoRepository {
    fun saveStoreDetails(generalInfo: GeneralInfoRepositoryDTO)
}
