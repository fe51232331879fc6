package com.melrivo.express_common.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.melrivo.express_common.database.dao.CartProductDao
import com.melrivo.express_common.database.dao.CartShopDao
import com.melrivo.express_common.database.dao.RecentAddressDao
import com.melrivo.express_common.database.entities.EntityCartProduct
import com.melrivo.express_common.database.entities.EntityCartShop
import com.melrivo.express_common.database.entities.EntityRecentAddress

/**
 * The express modules' local database: the cart (its shop and its products) and the addresses
 * picked lately. Built once by the
 * express SDK's providers; MelrivoExpressDatabase_Impl is its hand-written Room implementation.
 */
@Database(entities = [EntityCartShop::class, EntityCartProduct::class, EntityRecentAddress::class], version = 1)
abstract class MelrivoExpressDatabase : RoomDatabase() {
    abstract fun cartShopDao(): CartShopDao
    abstract fun cartProductDao(): CartProductDao
    abstract fun recentAddressDao(): RecentAddressDao

    companion object {
        const val NAME = "melrivo_express.db"
    }
}
