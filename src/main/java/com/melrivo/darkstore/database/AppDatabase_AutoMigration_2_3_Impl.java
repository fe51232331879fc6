package com.melrivo.darkstore.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** The 2 to 3 auto-migration, hand-written in the form Room generates: the is_recommended column. */
final class AppDatabase_AutoMigration_2_3_Impl extends Migration {
    public AppDatabase_AutoMigration_2_3_Impl() {
        super(2, 3);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `products` ADD COLUMN `is_recommended` INTEGER DEFAULT NULL");
    }
}
