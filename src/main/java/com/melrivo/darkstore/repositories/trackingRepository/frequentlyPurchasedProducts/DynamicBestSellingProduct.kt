package com.melrivo.darkstore.repositories.trackingRepository.frequentlyPurchasedProducts

/** A product of a cart event from the frequently purchased list. */
data class DynamicBestSellingProduct(val productId: String, val productTitle: String, val categories: List<String>)
