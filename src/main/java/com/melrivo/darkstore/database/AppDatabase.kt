/*
 * The dark store's Room database holds the cart rows and the recent search keywords, through one
 * DAO each. It is at version 3, and both an auto-migration and MIGRATION_2_3 take a version 2
 * database to version 3.
 */
package com.melrivo.darkstore.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melrivo.darkstore.database.dao.ProductDao
import com.melrivo.darkstore.database.dao.RecentSearchesDao
import com.melrivo.darkstore.database.entities.EntityProduct
import com.melrivo.darkstore.database.entities.EntityRecentSearchKeyword

/** The dark store's local database: its cart rows and recent search keywords (AppDatabase_Impl). */
@Database(
    entities = [EntityProduct::class, EntityRecentSearchKeyword::class],
    version = 3,
    autoMigrations = [AutoMigration(from = 2, to = 3)],
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun recentSearchesDao(): RecentSearchesDao

    companion object {
        /** Version 3 marks a cart row as a recommended product. */
        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // DEFAULT NULL makes rows written under version 2 read back with a null
                // is_recommended.
                db.execSQL("ALTER TABLE `products` ADD COLUMN `is_recommended` INTEGER DEFAULT NULL")
            }
        }
    }
}
