/*
 * Builds view models for the promo info screen by passing the single fetch use case it holds to
 * the requested class's constructor.
 */
package com.melrivo.darkstore.di.containers.modules.promoInfo.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melrivo.darkstore.modules.promoInfo.businessLogic.useCase.fetchPromoInfoUseCase.FetchPromoInfoDetailsUseCase

internal class PromoInfoViewModelFactory(
    private val fetchPromoInfoUseCase:FetchPromoInfoDetailsUseCase
):ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor needs a public constructor taking exactly one
        // FetchPromoInfoDetailsUseCase, or it throws NoSuchMethodException.
        return modelClass.getConstructor(
            FetchPromoInfoDetailsUseCase::class.java
        ).newInstance(fetchPromoInfoUseCase)
    }
}
