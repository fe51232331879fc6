package com.melrivo.express_common.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** An address the user picked lately (table recent_address); id 0 lets the database number a new one. */
@Entity(tableName = "recent_address")
data class EntityRecentAddress(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val address: String,
    val category: String,
    val lat: Float,
    val lng: Float,
)
