/*
 * Builds the Room open helper for a database that holds one `coupon` table at schema version 2,
 * and gives Room the invalidation-tracker, type-converter and auto-migration data it asks for.
 * Room calls createOpenHelper, whose delegate does four jobs: it creates the table and stamps the
 * identity hash on a new file, drops the table on a destructive migration, and checks the live
 * schema against the expected column list before the database is used. onOpen hands the open
 * connection to the base class and starts change tracking, which watches only `coupon`.
 * clearAllTables empties that table off the main thread and then compacts the file.
 */
package com.melrivo.storage.notificationCenter;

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

import com.melrivo.storage.notificationCenter.db.CouponsDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationCenterDatabase_Impl extends NotificationCenterDatabase {
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version that Room compares with the file's stored version to choose
    // between create, migrate and open. Of the two hashes passed after the delegate, the first
    // must match the one written into room_master_table by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column's name, type and NOT NULL flag here must match the TableInfo built in
        // onValidateSchema, column for column. Otherwise a freshly created file fails validation
        // every time it is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon` (`id` TEXT NOT NULL, `code_name` TEXT NOT NULL, `start_date` TEXT, `end_date` TEXT, `max_price` REAL, `source` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_flash_coupon` INTEGER NOT NULL, `is_expiry_date_visible` INTEGER NOT NULL, `flatAmount` INTEGER, `percentage` REAL, `currency` TEXT, `title_ar` TEXT, `title_en` TEXT, `title_fr` TEXT, `body_ar` TEXT, `body_en` TEXT, `body_fr` TEXT, `url_ar` TEXT, `url_en` TEXT, `url_fr` TEXT, `conditionsText_ar` TEXT, `conditionsText_en` TEXT, `conditionsText_fr` TEXT, `moreInfoLink_ar` TEXT, `moreInfoLink_en` TEXT, `moreInfoLink_fr` TEXT, `shareText_ar` TEXT, `shareText_en` TEXT, `shareText_fr` TEXT, `shortDescription_ar` TEXT, `shortDescription_en` TEXT, `shortDescription_fr` TEXT, `thumbnailImageUrl_ar` TEXT, `thumbnailImageUrl_en` TEXT, `thumbnailImageUrl_fr` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this hash back on open to confirm the file was made for this schema, so it
        // must stay equal to the identity hash given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '722c9c7fa54da710ba60d6881ede1372')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `coupon` is dropped here; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `coupon`");
        // The callback list is copied to a local, so the list that is null-checked is the same one
        // iterated.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before tracking starts and before any user callback runs, so
        // the base class already holds it when they use it.
        mDatabase = _db;
        // Tracking is set up on this connection before any user onOpen callback is called.
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before a migration runs; no FTS table is declared in this
        // schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration, because no FTS tables or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 36 equals the number of columns put below. The keys are compared with
        // the columns that TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(36);
        // The 1 marks id as the first and only primary-key column, and every other column passes
        // 0. The true/false flag mirrors NOT NULL in createAllTables.
        _columnsCoupon.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("code_name", new TableInfo.Column("code_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("max_price", new TableInfo.Column("max_price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("is_flash_coupon", new TableInfo.Column("is_flash_coupon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("is_expiry_date_visible", new TableInfo.Column("is_expiry_date_visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("flatAmount", new TableInfo.Column("flatAmount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("percentage", new TableInfo.Column("percentage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("title_ar", new TableInfo.Column("title_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("title_en", new TableInfo.Column("title_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("title_fr", new TableInfo.Column("title_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("body_ar", new TableInfo.Column("body_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("body_en", new TableInfo.Column("body_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("body_fr", new TableInfo.Column("body_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("url_ar", new TableInfo.Column("url_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("url_en", new TableInfo.Column("url_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("url_fr", new TableInfo.Column("url_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("conditionsText_ar", new TableInfo.Column("conditionsText_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("conditionsText_en", new TableInfo.Column("conditionsText_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("conditionsText_fr", new TableInfo.Column("conditionsText_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("moreInfoLink_ar", new TableInfo.Column("moreInfoLink_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("moreInfoLink_en", new TableInfo.Column("moreInfoLink_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("moreInfoLink_fr", new TableInfo.Column("moreInfoLink_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shareText_ar", new TableInfo.Column("shareText_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shareText_en", new TableInfo.Column("shareText_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shareText_fr", new TableInfo.Column("shareText_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shortDescription_ar", new TableInfo.Column("shortDescription_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shortDescription_en", new TableInfo.Column("shortDescription_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shortDescription_fr", new TableInfo.Column("shortDescription_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("thumbnailImageUrl_ar", new TableInfo.Column("thumbnailImageUrl_ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("thumbnailImageUrl_en", new TableInfo.Column("thumbnailImageUrl_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("thumbnailImageUrl_fr", new TableInfo.Column("thumbnailImageUrl_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign keys and indices are both empty sets, and these sets are part of
        // what equals compares below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoupon = new TableInfo("coupon", _columnsCoupon, _foreignKeysCoupon, _indicesCoupon);
        // Reads the real columns, keys and indices of `coupon` from the open file.
        final TableInfo _existingCoupon = TableInfo.read(_db, "coupon");
        // Any difference, such as a missing column or one that has become nullable, gives a failed
        // result. Its message prints both the expected and the found shape so the mismatch can be
        // traced.
        if (!_infoCoupon.equals(_existingCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "coupon(com.melrivo.storage.notificationCenter.model.CouponDAO).\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "722c9c7fa54da710ba60d6881ede1372", "d82bca95b0ee82ac829429b1d255cc18");
    // Builds the helper for the configured file name with the Room callback installed, so every
    // lifecycle hook above runs through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The SQLite implementation comes from the factory in the configuration, not from this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so `coupon` is the only table registered for
    // change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "coupon");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction. If execSQL throws before setTransactionSuccessful,
      // endTransaction in the finally block rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `coupon`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending log pages back into the main file before VACUUM
      // rebuilds it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside an open transaction, so the step is skipped while an outer
      // transaction is still active on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CouponsDao is listed with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(CouponsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, which matches the empty spec set above.
    return Arrays.asList();
  }
}
