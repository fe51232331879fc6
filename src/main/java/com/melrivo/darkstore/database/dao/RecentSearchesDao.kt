package com.melrivo.darkstore.database.dao

import androidx.room.Dao

/** The recent search keywords (table recentSearches); read and written by the dark store's search. */
@Dao
interface RecentSearchesDao
