/*
 * Implements the cart product DAO on a Room database. Writes go through an insertion adapter, an
 * update adapter or one of three shared statements, and each write runs in its own transaction on
 * Room's coroutine executor. Reads map each row through readAll. One binder, bindColumns, serves
 * both insert and update, so both SQL strings must list the columns in the same order. The update
 * then adds the id as parameter 19 for its WHERE clause. JSON columns pass through the converter
 * objects in both directions, and nullable columns pass through the bindNullable overloads and
 * readNullableBoolean.
 */
package com.melrivo.express_common.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrivo.express_common.database.converters.EntityCartProductColumnsConverter;
import com.melrivo.express_common.database.converters.EntityCartProductOptionsConverter;
import com.melrivo.express_common.database.converters.EntityDarkStoreProductConverter;
import com.melrivo.express_common.database.entities.EntityCartProduct;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of CartProductDao, hand-written in the form Room generates. */
public final class CartProductDao_Impl implements CartProductDao {
    /**
     * getAll and observeAll share this query, so the one-shot read and the observed read return
     * lines in the same id order.
     */
    private static final String SELECT_ALL = "SELECT * FROM cart_product ORDER BY id";

    private final RoomDatabase __db;

    /**
     * Both adapters are built once, in the constructor, and reuse their compiled statement across
     * calls.
     */
    private final EntityInsertionAdapter<EntityCartProduct> __insertionAdapterOfEntityCartProduct;

    private final EntityDeletionOrUpdateAdapter<EntityCartProduct> __updateAdapterOfEntityCartProduct;

    /**
     * A SharedSQLiteStatement hands out one compiled statement. Every acquire must be paired with
     * a release, as execute does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCount;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CartProductDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityCartProduct = new EntityInsertionAdapter<EntityCartProduct>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid. An
                // entity with id 0 therefore becomes a new line, and insert returns the rowid it
                // got, for example 7. A nonzero id is inserted as given, and OR ABORT fails the
                // insert when that id already exists.
                return "INSERT OR ABORT INTO `cart_product` (`id`,`cartId`,`productId`,`categories`,`count`,`maxQuantity`,`title`,`description`,`note`,`price`,`currency`,`options`,`offer`,`offeredProducts`,`type`,`darkStoreProduct`,`isGroceryRecommendedProduct`,`isCartRecommendedProduct`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final EntityCartProduct entity) {
                bindColumns(statement, entity);
            }
        };
        this.__updateAdapterOfEntityCartProduct = new EntityDeletionOrUpdateAdapter<EntityCartProduct>(__db) {
            @Override
            protected String createQuery() {
                // Sets every column, the id included, and matches the row by the entity's id. If
                // no row has that id, nothing changes and no error is raised.
                return "UPDATE OR ABORT `cart_product` SET `id` = ?,`cartId` = ?,`productId` = ?,`categories` = ?,`count` = ?,`maxQuantity` = ?,`title` = ?,`description` = ?,`note` = ?,`price` = ?,`currency` = ?,`options` = ?,`offer` = ?,`offeredProducts` = ?,`type` = ?,`darkStoreProduct` = ?,`isGroceryRecommendedProduct` = ?,`isCartRecommendedProduct` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final EntityCartProduct entity) {
                bindColumns(statement, entity);
                // Parameter 19 is the WHERE id. It comes after the 18 SET values that bindColumns
                // fills.
                statement.bindLong(19, entity.getId());
            }
        };
        this.__preparedStmtOfUpdateCount = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE cart_product SET count = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM cart_product WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM cart_product";
            }
        };
    }

    /** Binds the 18 columns of a line, in the table's order, from index 1. */
    private static void bindColumns(final SupportSQLiteStatement statement, final EntityCartProduct entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCartId());
        statement.bindString(3, entity.getProductId());
        // bindString rejects null, so it is used only for columns the entity holds as non-null.
        // The offer, darkStoreProduct and the two flags go through bindNullable instead.
        statement.bindString(4, EntityCartProductColumnsConverter.stringsToString(entity.getCategories()));
        statement.bindLong(5, entity.getCount());
        statement.bindLong(6, entity.getMaxQuantity());
        statement.bindString(7, entity.getTitle());
        statement.bindString(8, entity.getDescription());
        statement.bindString(9, entity.getNote());
        statement.bindDouble(10, entity.getPrice());
        statement.bindString(11, EntityCartProductColumnsConverter.currencyToString(entity.getCurrency()));
        statement.bindString(12, EntityCartProductOptionsConverter.TypeToString(entity.getOptions()));
        bindNullable(statement, 13, EntityCartProductColumnsConverter.offerToString(entity.getOffer()));
        statement.bindString(14, EntityCartProductColumnsConverter.offeredProductsToString(entity.getOfferedProducts()));
        statement.bindString(15, entity.getType());
        bindNullable(statement, 16, EntityDarkStoreProductConverter.TypeToString(entity.getDarkStoreProduct()));
        // A nullable Boolean is stored as 1, 0 or NULL.
        bindNullable(statement, 17, entity.isGroceryRecommendedProduct());
        bindNullable(statement, 18, entity.isCartRecommendedProduct());
    }

    private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindString(index, value);
    }

    private static void bindNullable(final SupportSQLiteStatement statement, final int index, final Boolean value) {
        if (value == null) statement.bindNull(index);
        else statement.bindLong(index, value ? 1 : 0);
    }

    /**
     * Reads NULL back as null and any nonzero integer as true, the inverse of
     * bindNullable(Boolean).
     */
    private static Boolean readNullableBoolean(final Cursor cursor, final int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }

    @Override
    public Object getAll(final Continuation<? super List<EntityCartProduct>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        // Passing true releases the query back to Room after its single read. The cancellation
        // signal lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> readAll(_statement, true), $completion);
    }

    @Override
    public Flow<List<EntityCartProduct>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        // Room re-runs readAll whenever cart_product is written and emits the new list. The
        // statement is not released there, because every re-run reuses it.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"cart_product"}, () -> readAll(_statement, false));
    }

    private List<EntityCartProduct> readAll(final RoomSQLiteQuery _statement, final boolean release) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized to the row count, so it does not grow while filling.
            final List<EntityCartProduct> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments follow the order of EntityCartProduct's constructor. Each column is
                // looked up by name, so the order of the SELECT * columns does not matter, and a
                // missing column throws.
                _result.add(new EntityCartProduct(
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("cartId")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("productId")),
                        EntityCartProductColumnsConverter.stringToStrings(_cursor.getString(_cursor.getColumnIndexOrThrow("categories"))),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("count")),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("maxQuantity")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("title")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("description")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("note")),
                        _cursor.getFloat(_cursor.getColumnIndexOrThrow("price")),
                        EntityCartProductColumnsConverter.stringToCurrency(_cursor.getString(_cursor.getColumnIndexOrThrow("currency"))),
                        EntityCartProductOptionsConverter.StringToType(_cursor.getString(_cursor.getColumnIndexOrThrow("options"))),
                        EntityCartProductColumnsConverter.stringToOffer(_cursor.getString(_cursor.getColumnIndexOrThrow("offer"))),
                        EntityCartProductColumnsConverter.stringToOfferedProducts(_cursor.getString(_cursor.getColumnIndexOrThrow("offeredProducts"))),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("type")),
                        EntityDarkStoreProductConverter.StringToType(_cursor.getString(_cursor.getColumnIndexOrThrow("darkStoreProduct"))),
                        readNullableBoolean(_cursor, _cursor.getColumnIndexOrThrow("isGroceryRecommendedProduct")),
                        readNullableBoolean(_cursor, _cursor.getColumnIndexOrThrow("isCartRecommendedProduct"))));
            }
            return _result;
        } finally {
            // The cursor is closed even when a converter throws partway through the rows.
            _cursor.close();
            if (release) {
                _statement.release();
            }
        }
    }

    @Override
    public Object insert(final EntityCartProduct product, final Continuation<? super Long> $completion) {
        // true runs the block on Room's transaction executor. insertAndReturnId yields the rowid
        // of the new line.
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                final long _result = __insertionAdapterOfEntityCartProduct.insertAndReturnId(product);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object update(final EntityCartProduct product, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                // handle runs the UPDATE built above for this one entity.
                __updateAdapterOfEntityCartProduct.handle(product);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object updateCount(final int id, final int count, final Continuation<? super Unit> $completion) {
        // count comes before id because that is the placeholder order in the SQL.
        return execute(__preparedStmtOfUpdateCount, $completion, count, id);
    }

    @Override
    public Object delete(final int id, final Continuation<? super Unit> $completion) {
        return execute(__preparedStmtOfDelete, $completion, id);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return execute(__preparedStmtOfDeleteAll, $completion);
    }

    /** Runs a shared update/delete statement with its int arguments, in a transaction. */
    private Object execute(final SharedSQLiteStatement statement, final Continuation<? super Unit> $completion, final int... args) {
        // Arguments are bound from index 1, in the order given. deleteAll passes none.
        return CoroutinesRoom.execute(__db, true, () -> {
            final SupportSQLiteStatement _stmt = statement.acquire();
            for (int i = 0; i < args.length; i++) {
                _stmt.bindLong(i + 1, args[i]);
            }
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
                // The statement is released after the transaction ends, even when
                // executeUpdateDelete throws.
                statement.release(_stmt);
            }
        }, $completion);
    }
}
