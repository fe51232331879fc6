package com.melrivo.express_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melrivo.express_common.database.entities.EntityCartProduct
import kotlinx.coroutines.flow.Flow

/** The cart's product lines, in the order they were added. */
@Dao
interface CartProductDao {
    @Query("SELECT * FROM cart_product ORDER BY id")
    suspend fun getAll(): List<EntityCartProduct>

    @Query("SELECT * FROM cart_product ORDER BY id")
    fun observeAll(): Flow<List<EntityCartProduct>>

    /** Inserts a new line (its id is given by the table) and returns that id. */
    @Insert
    suspend fun insert(product: EntityCartProduct): Long

    /** Writes every column of the line with the product's id (its cart-server id, offered products...). */
    @Update
    suspend fun update(product: EntityCartProduct)

    @Query("UPDATE cart_product SET count = :count WHERE id = :id")
    suspend fun updateCount(id: Int, count: Int)

    @Query("DELETE FROM cart_product WHERE id = :id")
    suspend fun delete(id: Int)

    @Query("DELETE FROM cart_product")
    suspend fun deleteAll()
}
