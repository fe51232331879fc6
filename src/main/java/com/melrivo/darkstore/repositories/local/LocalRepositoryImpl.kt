/*
 * Reads a product's quantity from its stored cart row, and an absent row counts as 0.
 */
package com.melrivo.darkstore.repositories.local

import com.melrivo.darkstore.database.dao.ProductDao

class LocalRepositoryImpl(private val productDao: ProductDao) : LocalRepositoryInterface {
    override suspend fun fetchProductQuantity(productId: String): Int = productDao.getProduct(productId)?.quantity ?: 0
}
