package com.melrivo.darkstore.di.containers.modules.categories.data

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.repositories.categoriesRepository.CategoriesRepository
import com.melrivo.darkstore.repositories.categoriesRepository.CategoriesRepositoryImpl
import com.melrivo.darkstore.repositories.categoriesRepository.remoteDataSource.CategoriesApi

internal object CategoriesRepositoryContainer {
    private var categoriesRepository: CategoriesRepositoryImpl? = null

    /**
     * The first call builds the repository from MelrivoExpressDarkStore.retrofit and caches it.
     * Later calls return that instance, so a later retrofit change is not picked up.
     */
    fun getCategoriesRepository(): CategoriesRepository {
        return categoriesRepository
            ?: MelrivoExpressDarkStore
                .retrofit
                .create(CategoriesApi::class.java)
                .let(::CategoriesRepositoryImpl)
                .also { categoriesRepository = it }
    }
}
