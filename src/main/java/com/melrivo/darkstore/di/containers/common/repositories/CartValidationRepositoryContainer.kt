/*
 * Builds one CartValidationRepositoryImpl the first time CartValidationRepository is read and
 * caches it in a private field, so later reads return that same instance. Building it creates a
 * Retrofit API from MelrivoExpressDarkStore.retrofit and takes the shared cart repository from its
 * container and productDao from DataBaseContainer, so those must be ready before the first read.
 */
package com.melrivo.darkstore.di.containers.common.repositories

import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.repositories.cartValidationRepository.CartValidationRepository
import com.melrivo.darkstore.repositories.cartValidationRepository.CartValidationRepositoryImpl
import com.melrivo.darkstore.repositories.cartValidationRepository.remoteDataSource.CartValidationAPI
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter

internal object CartValidationRepositoryContainer {
    /**
     * Null until the first read of CartValidationRepository, which fills it.
     */
    private var cartValidationRepository: CartValidationRepositoryImpl ?= null


    val CartValidationRepository: CartValidationRepository get() = cartValidationRepository ?: CartValidationRepositoryImpl(
        api = MelrivoExpressDarkStore.retrofit.create(CartValidationAPI::class.java),
        saveSharedCartValidationRepositoryInterface = SaveSharedCartValidationRepositoryContainer.SharedCartValidationRepository,
        apiErrorBodyJsonAdapter = MelrivoDarkStoreAdapter(),
        productDao = DataBaseContainer.productDao
    ).also { cartValidationRepository = it }

}
