package com.melrivo.darkstore.repositories.recommendedProductsRepository.model

import com.google.gson.annotations.SerializedName
import com.melrivo.darkstore.repositories.communModels.ProductRepositoryDTO

/** The server's recommended products of a store. */
data class RecommendedProductsRepositoryDTO(@SerializedName("products") val products: List<ProductRepositoryDTO>)
