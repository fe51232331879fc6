/*
 * Room maps these queries onto the products table, one row per product id.
 */
package com.melrivo.darkstore.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.melrivo.darkstore.database.entities.EntityProduct

/** The dark store's local cart rows, one per product. */
@Dao
interface ProductDao {
    /**
     * Gives null when no row has the id.
     */
    @Query("SELECT * FROM products WHERE product_id = :productId LIMIT 1")
    suspend fun getProduct(productId: String): EntityProduct?

    @Insert
    suspend fun insert(product: EntityProduct): Long

    /**
     * When no row has the id, nothing changes and no error is raised.
     */
    @Query("UPDATE products SET quantity = :quantity, total = :total, grand_total = :grandTotal WHERE product_id = :productId")
    suspend fun updateQuantity(productId: String, quantity: Int, total: Double, grandTotal: Double)
}
