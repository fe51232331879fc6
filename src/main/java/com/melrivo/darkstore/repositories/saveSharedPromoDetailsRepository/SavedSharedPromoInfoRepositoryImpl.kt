/*
 * Keeps in memory only the general info last passed to saveStoreDetails; each call replaces the
 * one before, and nothing survives the process.
 */
package com.melrivo.darkstore.repositories.saveSharedPromoDetailsRepository

import com.melrivo.darkstore.repositories.homeRepository.model.GeneralInfoRepositoryDTO

class SavedSharedPromoInfoRepositoryImpl : SavedSharedPromoInfoRepository {
    private var generalInfo: GeneralInfoRepositoryDTO? = null

    override fun saveStoreDetails(generalInfo: GeneralInfoRepositoryDTO) {
        this.generalInfo = generalInfo
    }
}
