package com.melrivo.darkstore.repositories.frequentlyPurchasedProductsRepository.model

import com.google.gson.annotations.SerializedName
import com.melrivo.darkstore.repositories.communModels.ProductRepositoryDTO

/** The server's list of the user's most purchased products of a store. */
data class FrequentlyPurchasedProductsRepositoryDTO(@SerializedName("products") val products: List<ProductRepositoryDTO>)
