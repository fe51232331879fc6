/*
 * Declares the Room queries for recent addresses: read all rows, read the rows whose lat and lng
 * both equal the given pair, delete a row by id, and insert a row.
 */
package com.melrivo.express_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.melrivo.express_common.database.entities.EntityRecentAddress

/** The addresses the user picked lately. */
@Dao
interface RecentAddressDao {
    @Query("SELECT * FROM recent_address")
    suspend fun getAll(): List<EntityRecentAddress>

    @Query("SELECT * FROM recent_address WHERE lat = :lat AND lng = :lng")
    suspend fun getByLatLng(lat: Float, lng: Float): List<EntityRecentAddress>

    @Query("DELETE FROM recent_address WHERE id = :id")
    suspend fun delete(id: Int)

    @Insert
    suspend fun insert(address: EntityRecentAddress)
}
