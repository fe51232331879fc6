/*
 * Implements the cart shop DAO. The shop row is written with INSERT OR REPLACE, and the three
 * reads each take at most one row with LIMIT 1. getId and observeId share readId, while get maps a
 * whole row into an EntityCartShop. Currency is stored as JSON through the cart column converter,
 * and nextDayDelivery is stored as an integer flag. Each write runs in its own transaction, and
 * deleteAll empties the table.
 */
package com.melrivo.express_common.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrivo.express_common.database.converters.EntityCartProductColumnsConverter;
import com.melrivo.express_common.database.entities.EntityCartShop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of CartShopDao, hand-written in the form Room generates. */
public final class CartShopDao_Impl implements CartShopDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntityCartShop> __insertionAdapterOfEntityCartShop;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CartShopDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityCartShop = new EntityInsertionAdapter<EntityCartShop>(__db) {
            @Override
            protected String createQuery() {
                // A row that conflicts on a key is replaced rather than failing the insert. Rows
                // that do not conflict stay, and LIMIT 1 in the reads then picks one of them.
                return "INSERT OR REPLACE INTO `cart_shop` (`id`,`type`,`name`,`deliveryTime`,`nextDayDelivery`,`currency`,`latitude`,`longitude`,`minimumCart`,`country`,`city`,`countryCode`,`phoneCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final EntityCartShop entity) {
                statement.bindString(1, entity.getId());
                statement.bindString(2, entity.getType());
                statement.bindString(3, entity.getName());
                statement.bindString(4, entity.getDeliveryTime());
                // The Boolean is stored as 1 or 0, and get reads any nonzero value as true.
                statement.bindLong(5, entity.getNextDayDelivery() ? 1 : 0);
                // This uses the same currency converter as cart products, so both tables store
                // currency in the same JSON form.
                statement.bindString(6, EntityCartProductColumnsConverter.currencyToString(entity.getCurrency()));
                statement.bindDouble(7, entity.getLatitude());
                statement.bindDouble(8, entity.getLongitude());
                statement.bindDouble(9, entity.getMinimumCart());
                statement.bindString(10, entity.getCountry());
                statement.bindString(11, entity.getCity());
                statement.bindString(12, entity.getCountryCode());
                statement.bindString(13, entity.getPhoneCode());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM cart_shop";
            }
        };
    }

    @Override
    public Object getId(final Continuation<? super String> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM cart_shop LIMIT 1", 0);
        // The query is acquired per call and released after its one read.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> readId(_statement, true), $completion);
    }

    @Override
    public Flow<String> observeId() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM cart_shop LIMIT 1", 0);
        // Room re-runs readId whenever cart_shop is written. It emits null while the table is
        // empty.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"cart_shop"}, () -> readId(_statement, false));
    }

    private String readId(final RoomSQLiteQuery _statement, final boolean release) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column 0 is id, the only column selected. The result is null both when there is no
            // row and when id is NULL.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            if (release) {
                _statement.release();
            }
        }
    }

    @Override
    public Object get(final Continuation<? super EntityCartShop> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_shop LIMIT 1", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // An empty table gives null instead of a cursor error.
                if (!_cursor.moveToFirst()) {
                    return null;
                }
                return new EntityCartShop(
                        _cursor.getString(_cursor.getColumnIndexOrThrow("id")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("type")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("deliveryTime")),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("nextDayDelivery")) != 0,
                        EntityCartProductColumnsConverter.stringToCurrency(_cursor.getString(_cursor.getColumnIndexOrThrow("currency"))),
                        _cursor.getDouble(_cursor.getColumnIndexOrThrow("latitude")),
                        _cursor.getDouble(_cursor.getColumnIndexOrThrow("longitude")),
                        _cursor.getDouble(_cursor.getColumnIndexOrThrow("minimumCart")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("country")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("city")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("countryCode")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("phoneCode")));
            } finally {
                _cursor.close();
                // Each call to get acquires its own query, so it always releases it here.
                _statement.release();
            }
        }, $completion);
    }

    @Override
    public Object insert(final EntityCartShop shop, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                // This uses insert rather than insertAndReturnId, so the call returns Unit and no
                // rowid.
                __insertionAdapterOfEntityCartShop.insert(shop);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // The statement is acquired before the transaction starts and released in the outer
            // finally, even if the delete throws.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
            try {
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfDeleteAll.release(_stmt);
            }
        }, $completion);
    }
}
