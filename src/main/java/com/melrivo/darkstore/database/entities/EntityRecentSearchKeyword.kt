package com.melrivo.darkstore.database.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A keyword the user searched the dark store for (each kept once). */
@Entity(tableName = "recentSearches", indices = [Index(value = ["keyword"], unique = true)])
data class EntityRecentSearchKeyword(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val keyword: String,
)
