/*
 * Runs ProductDao's SQL through Room. Reads use a pooled query whose cursor is mapped back to an
 * EntityProduct, inserts go through an insertion adapter, and quantity updates reuse one compiled
 * statement. Each call runs in CoroutinesRoom.execute, and the writes run in a transaction. The
 * discount and the product are stored as strings by their type converters and rebuilt from those
 * strings when read.
 */
package com.melrivo.darkstore.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrivo.darkstore.database.converters.EntityDiscountTypeConverter;
import com.melrivo.darkstore.database.converters.EntityProductTypeConverter;
import com.melrivo.darkstore.database.entities.EntityProduct;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room implementation of ProductDao, hand-written in the form Room generates. */
public final class ProductDao_Impl implements ProductDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntityProduct> __insertionAdapterOfEntityProduct;

    /**
     * Compiled once and reused by every updateQuantity call, with acquire and release around each
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateQuantity;

    public ProductDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityProduct = new EntityInsertionAdapter<EntityProduct>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id to
                // rows built with id 0, as the recommended products' rows are. OR ABORT makes a
                // constraint conflict fail the insert.
                return "INSERT OR ABORT INTO `products` (`id`,`product_id`,`quantity`,`total`,`grand_total`,`is_recommended`,`discount`,`product`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final EntityProduct entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getProductId());
                statement.bindLong(3, entity.getQuantity());
                statement.bindDouble(4, entity.getTotal());
                statement.bindDouble(5, entity.getGrandTotal());
                // A null flag is stored as NULL, true as 1 and false as 0, and getProduct reads it
                // back the same way.
                final Boolean _isRecommended = entity.isRecommended();
                if (_isRecommended == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _isRecommended ? 1 : 0);
                }
                // The converter may return null, which is stored as NULL.
                final String _discount = EntityDiscountTypeConverter.DiscountToString(entity.getDiscountItem());
                if (_discount == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _discount);
                }
                // The product column has no null branch, so the converter's string is bound as it
                // is.
                statement.bindString(8, EntityProductTypeConverter.ProductToString(entity.getProduct()));
            }
        };
        this.__preparedStmtOfUpdateQuantity = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE products SET quantity = ?, total = ?, grand_total = ? WHERE product_id = ?";
            }
        };
    }

    @Override
    public Object getProduct(final String productId, final Continuation<? super EntityProduct> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM products WHERE product_id = ? LIMIT 1", 1);
        _statement.bindString(1, productId);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // No matching row gives null, which LocalRepositoryImpl reads as quantity 0.
                if (!_cursor.moveToFirst()) {
                    return null;
                }
                // is_recommended and discount are the nullable columns, so each is checked with
                // isNull before it is read.
                final int _isRecommended = _cursor.getColumnIndexOrThrow("is_recommended");
                final int _discount = _cursor.getColumnIndexOrThrow("discount");
                return new EntityProduct(
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("product_id")),
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("quantity")),
                        _cursor.getDouble(_cursor.getColumnIndexOrThrow("total")),
                        _cursor.getDouble(_cursor.getColumnIndexOrThrow("grand_total")),
                        _cursor.isNull(_isRecommended) ? null : _cursor.getInt(_isRecommended) != 0,
                        EntityDiscountTypeConverter.EntityDiscountToMap(_cursor.isNull(_discount) ? null : _cursor.getString(_discount)),
                        EntityProductTypeConverter.EntityProductToMap(_cursor.getString(_cursor.getColumnIndexOrThrow("product"))));
            } finally {
                // Done in finally, so the cursor is closed and the query released even when
                // mapping the row throws.
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }

    @Override
    public Object insert(final EntityProduct product, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // setTransactionSuccessful is only reached when the insert returns, so endTransaction
            // rolls back a failed insert.
            __db.beginTransaction();
            try {
                final long _result = __insertionAdapterOfEntityProduct.insertAndReturnId(product);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object updateQuantity(final String productId, final int quantity, final double total, final double grandTotal,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // Bound in placeholder order: the quantity, then the total, then the grand total, then
            // the WHERE's product id.
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantity.acquire();
            _stmt.bindLong(1, quantity);
            _stmt.bindDouble(2, total);
            _stmt.bindDouble(3, grandTotal);
            _stmt.bindString(4, productId);
            try {
                __db.beginTransaction();
                try {
                    // The count of changed rows is dropped.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                // In the outer finally, so the shared statement is handed back even when the
                // update throws.
                __preparedStmtOfUpdateQuantity.release(_stmt);
            }
        }, $completion);
    }
}
