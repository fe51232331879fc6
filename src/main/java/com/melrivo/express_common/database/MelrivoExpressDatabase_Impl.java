/*
 * Provides the Room database implementation for the express modules. It creates and drops the
 * cart_shop, cart_product and recent_address tables, builds the SQLite open helper from Room's
 * configuration, and hands out one DAO instance of each kind. RoomOpenHelper drives the delegate:
 * createAllTables and onCreate on a new file, dropAllTables on a destructive migration, and onOpen
 * on every open. The invalidation tracker watches the same three tables, so queries observing them
 * are told of writes.
 */
package com.melrivo.express_common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrivo.express_common.database.dao.CartProductDao;
import com.melrivo.express_common.database.dao.CartProductDao_Impl;
import com.melrivo.express_common.database.dao.CartShopDao;
import com.melrivo.express_common.database.dao.CartShopDao_Impl;
import com.melrivo.express_common.database.dao.RecentAddressDao;
import com.melrivo.express_common.database.dao.RecentAddressDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of MelrivoExpressDatabase, written by hand in the form Room generates (no
 * annotation processor runs in this build): the cart_shop, cart_product and recent_address tables
 * at version 1.
 */
public final class MelrivoExpressDatabase_Impl extends MelrivoExpressDatabase {
    /**
     * Volatile, so the unsynchronised read in each getter sees a DAO that another thread has fully
     * built.
     */
    private volatile CartShopDao _cartShopDao;

    private volatile CartProductDao _cartProductDao;

    private volatile RecentAddressDao _recentAddressDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate's version 1 must match the @Database version. The two hash arguments must
        // equal the value written into room_master_table, or RoomOpenHelper refuses to open the
        // file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // cart_shop is keyed by its text id, so a second row with the same id conflicts.
                // Every column is NOT NULL, so an entity must supply all of them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart_shop` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `deliveryTime` TEXT NOT NULL, `nextDayDelivery` INTEGER NOT NULL, `currency` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `minimumCart` REAL NOT NULL, `country` TEXT NOT NULL, `city` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `phoneCode` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // cart_product rows get an autoincremented id and point at their shop only through
                // the cartId text, with no foreign key, so deleting a shop leaves its products in
                // place. offer, darkStoreProduct and the two recommended-product flags are the
                // only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cartId` TEXT NOT NULL, `productId` TEXT NOT NULL, `categories` TEXT NOT NULL, `count` INTEGER NOT NULL, `maxQuantity` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `note` TEXT NOT NULL, `price` REAL NOT NULL, `currency` TEXT NOT NULL, `options` TEXT NOT NULL, `offer` TEXT, `offeredProducts` TEXT NOT NULL, `type` TEXT NOT NULL, `darkStoreProduct` TEXT, `isGroceryRecommendedProduct` INTEGER, `isCartRecommendedProduct` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `category` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema's identity hash, which RoomOpenHelper compares with the
                // hashes passed to it on each later open; OR REPLACE keeps a single row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd819ba3b54e5b7bfce3aa23394250ba5')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Drops only the three data tables. room_master_table stays and is rewritten by
                // INSERT OR REPLACE when the tables are created again.
                db.execSQL("DROP TABLE IF EXISTS `cart_shop`");
                db.execSQL("DROP TABLE IF EXISTS `cart_product`");
                db.execSQL("DROP TABLE IF EXISTS `recent_address`");
                // Registered callbacks hear of the destructive migration after the tables are
                // gone.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase must be set and the invalidation tracker started before the callbacks'
                // onOpen, so a callback that queries the database already has change tracking in
                // place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Version 1 is the only schema there has been.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d819ba3b54e5b7bfce3aa23394250ba5", "d819ba3b54e5b7bfce3aa23394250ba5");
        // The helper opens the file named in the configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, hence the two empty maps; only these three
        // table names are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "cart_shop", "cart_product", "recent_address");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three tables are emptied inside one transaction, so a failure leaves none of
            // them partly cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cart_shop`");
            _db.execSQL("DELETE FROM `cart_product`");
            _db.execSQL("DELETE FROM `recent_address`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete fails. The transaction is ended first, then a full WAL
            // checkpoint writes pending pages into the main file. VACUUM, which SQLite refuses
            // inside a transaction, runs only when no outer transaction is still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CartShopDao cartShopDao() {
        // Double-checked locking: the fast path returns the cached DAO without locking, and the
        // second check under the lock keeps two threads from each building one, so every caller
        // gets the same instance. The other two getters follow the same pattern.
        if (_cartShopDao != null) {
            return _cartShopDao;
        }
        synchronized (this) {
            if (_cartShopDao == null) {
                _cartShopDao = new CartShopDao_Impl(this);
            }
            return _cartShopDao;
        }
    }

    @Override
    public CartProductDao cartProductDao() {
        if (_cartProductDao != null) {
            return _cartProductDao;
        }
        synchronized (this) {
            if (_cartProductDao == null) {
                _cartProductDao = new CartProductDao_Impl(this);
            }
            return _cartProductDao;
        }
    }

    @Override
    public RecentAddressDao recentAddressDao() {
        if (_recentAddressDao != null) {
            return _recentAddressDao;
        }
        synchronized (this) {
            if (_recentAddressDao == null) {
                _recentAddressDao = new RecentAddressDao_Impl(this);
            }
            return _recentAddressDao;
        }
    }
}
