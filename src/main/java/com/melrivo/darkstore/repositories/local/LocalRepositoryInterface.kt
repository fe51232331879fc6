package com.melrivo.darkstore.repositories.local

/** The dark store's local cart. */
interface LocalRepositoryInterface {
    /** The product's quantity in the local cart, 0 when it is not there. */
    suspend fun fetchProductQuantity(productId: String): Int
}
