package com.melrivo.express_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melrivo.express_common.database.entities.EntityCartShop
import kotlinx.coroutines.flow.Flow

/** The shop of the cart: at most one row, the shop whose products the cart holds. */
@Dao
interface CartShopDao {
    @Query("SELECT id FROM cart_shop LIMIT 1")
    suspend fun getId(): String?

    @Query("SELECT id FROM cart_shop LIMIT 1")
    fun observeId(): Flow<String?>

    @Query("SELECT * FROM cart_shop LIMIT 1")
    suspend fun get(): EntityCartShop?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(shop: EntityCartShop)

    @Query("DELETE FROM cart_shop")
    suspend fun deleteAll()
}
