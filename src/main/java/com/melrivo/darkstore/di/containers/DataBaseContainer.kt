package com.melrivo.darkstore.di.containers

import com.melrivo.darkstore.database.AppDatabase
import com.melrivo.darkstore.database.dao.ProductDao
import com.melrivo.darkstore.database.dao.RecentSearchesDao

/** The dark store's database, set by the host's provider before the module is used. */
object DataBaseContainer {
    @JvmField
    var appDatabase: AppDatabase? = null

    @JvmField
    var recentSearchesDao: RecentSearchesDao? = null

    /** Throws until the host's provider has set appDatabase. */
    @JvmStatic
    fun getProductDao(): ProductDao = appDatabase!!.productDao()
}
