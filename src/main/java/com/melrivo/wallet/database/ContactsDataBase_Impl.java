/*
 * Builds the contacts database for Room. The open helper creates or drops the contact table, and
 * the DAO is made lazily, once per database. The invalidation tracker watches the contact table so
 * observers learn of writes, and onOpen hands the opened database to Room before that tracker
 * starts.
 */
package com.melrivo.wallet.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrivo.wallet.dao.ContactsDao;
import com.melrivo.wallet.dao.ContactsDao_Impl;

/** Room's implementation of {@link ContactsDataBase}, written by hand in the generated form. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDataBase_Impl extends ContactsDataBase {
    // volatile lets the double-checked lock in ContactsDao publish a fully built DAO to other
    // threads.
    private volatile ContactsDao _contactsDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // These columns match the ones ContactsDao_Impl inserts and reads; only id is NOT
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fullname` TEXT, `phone` TEXT, `type` TEXT, `numbers` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'wallet-contacts-1')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `contact`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The database is stored before the tracker is initialised on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "wallet-contacts-1", "wallet-contacts-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build());
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "contact");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the table and its schema.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `contact`");
    }

    @Override
    public ContactsDao ContactsDao() {
        // Checked twice so that only the first callers take the lock; later calls return the
        // cached DAO.
        if (_contactsDao == null) {
            synchronized (this) {
                if (_contactsDao == null) _contactsDao = new ContactsDao_Impl(this);
            }
        }
        return _contactsDao;
    }
}
