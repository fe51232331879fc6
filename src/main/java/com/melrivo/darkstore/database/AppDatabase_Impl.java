/*
 * Room database implementation for two tables, `products` and `recentSearches`. `createOpenHelper`
 * wires a schema-version-3 delegate that creates tables, drops them on destructive migration, and
 * checks the on-disk schema against the expected columns and indices. It also forwards create,
 * open and destructive-migration events to the registered callbacks. `onOpen` stores the database
 * and starts the invalidation tracker, which watches both tables. Each DAO is built lazily, once
 * per instance, under double-checked locking. `clearAllTables` empties both tables in one
 * transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package com.melrivo.darkstore.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.melrivo.darkstore.database.dao.ProductDao;
import com.melrivo.darkstore.database.dao.ProductDao_Impl;
import com.melrivo.darkstore.database.dao.RecentSearchesDao;
import com.melrivo.darkstore.database.dao.RecentSearchesDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so that a DAO assigned under the lock is seen fully by threads that read the field
     * on the unlocked fast path.
     */
    public volatile ProductDao_Impl _productDao;

    public volatile RecentSearchesDao_Impl _recentSearchesDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so the tracker observes
        // only the two named tables.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "products",
                "recentSearches");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate carries schema version 3; the two hash strings after it are the identity
        // hash and the legacy hash that Room compares with the hash stored in the database file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Only `is_recommended` and `discount` may be null; every other column is NOT
                // NULL, which `onValidateSchema` checks again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `total` REAL NOT NULL, `grand_total` REAL NOT NULL, `is_recommended` INTEGER, `discount` TEXT, `product` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recentSearches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL)");
                // The unique index makes a second row with the same keyword conflict rather than
                // creating a duplicate.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recentSearches_keyword` ON `recentSearches` (`keyword`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single row with id 42 stores the identity hash; it must equal the identity
                // hash passed to `RoomOpenHelper` below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29e087041c2dcf0eddbed4a1e36bac3a')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Dropping the tables loses all rows; the callbacks are then told through
                // `onDestructiveMigration`.
                _db.execSQL("DROP TABLE IF EXISTS `products`");
                _db.execSQL("DROP TABLE IF EXISTS `recentSearches`");
                // `mCallbacks` is null when no callbacks were registered, so the loop is skipped.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The order matters: the database is stored and invalidation tracking set up
                // before any user callback's `onOpen` runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before a migration changes the schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                // In each `Column`, the boolean is notNull and the int is the primary-key
                // position, with 0 meaning not part of the key. For example, `id` is (true, 1) and
                // `is_recommended` is (false, 0), matching the `CREATE` statement.
                final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(8);
                _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("total", new TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("grand_total", new TableInfo.Column("grand_total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("is_recommended", new TableInfo.Column("is_recommended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProducts.put("product", new TableInfo.Column("product", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
                // `TableInfo.read` reads the actual table. Any difference in columns, foreign keys
                // or indices fails validation, and the message shows both expected and found.
                final TableInfo _existingProducts = TableInfo.read(_db, "products");
                if (!_infoProducts.equals(_existingProducts)) {
                    return new RoomOpenHelper.ValidationResult(false, "products(com.melrivo.darkstore.database.entities.EntityProduct).\n"
                            + " Expected:\n" + _infoProducts + "\n"
                            + " Found:\n" + _existingProducts);
                }
                final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(2);
                _columnsRecentSearches.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentSearches.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(1);
                // Must describe the same unique ascending index on `keyword` that
                // `createAllTables` builds, or validation fails.
                _indicesRecentSearches.add(new TableInfo.Index("index_recentSearches_keyword", true, Arrays.asList("keyword"), Arrays.asList("ASC")));
                final TableInfo _infoRecentSearches = new TableInfo("recentSearches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
                final TableInfo _existingRecentSearches = TableInfo.read(_db, "recentSearches");
                if (!_infoRecentSearches.equals(_existingRecentSearches)) {
                    return new RoomOpenHelper.ValidationResult(false, "recentSearches(com.melrivo.darkstore.database.entities.EntityRecentSearchKeyword).\n"
                            + " Expected:\n" + _infoRecentSearches + "\n"
                            + " Found:\n" + _existingRecentSearches);
                }
                // Reached only when both tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "29e087041c2dcf0eddbed4a1e36bac3a", "3a9bf14f40bb53ec9b0b32d38dc797c4");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Blocking database work, so calling this on the main thread is rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `products`");
            _db.execSQL("DELETE FROM `recentSearches`");
            super.setTransactionSuccessful();
        } finally {
            // Ending in `finally` rolls back when `setTransactionSuccessful` was not reached.
            // `VACUUM` cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returns exactly one auto migration and ignores the spec map, since
        // `getRequiredAutoMigrationSpecs` declares none.
        return Arrays.asList(new AppDatabase_AutoMigration_2_3_Impl());
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs a type converter, so each maps to an empty list.
        _typeConvertersMap.put(ProductDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RecentSearchesDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ProductDao productDao() {
        // The unlocked fast path returns an existing DAO; the re-check under the lock ensures that
        // two racing threads create only one instance.
        if (_productDao != null) {
            return _productDao;
        } else {
            synchronized(this) {
                if(_productDao == null) {
                    _productDao = new ProductDao_Impl(this);
                }
                return _productDao;
            }
        }
    }

    @Override
    public RecentSearchesDao recentSearchesDao() {
        // Same lazy, single-instance creation as `productDao`, for the recent-searches DAO.
        if (_recentSearchesDao != null) {
            return _recentSearchesDao;
        } else {
            synchronized(this) {
                if(_recentSearchesDao == null) {
                    _recentSearchesDao = new RecentSearchesDao_Impl(this);
                }
                return _recentSearchesDao;
            }
        }
    }
}
