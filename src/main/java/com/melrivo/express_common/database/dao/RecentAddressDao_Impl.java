/*
 * Implements the recent-address DAO. getAll and getByLatLng each build a query and share read to
 * map its rows. delete runs one shared statement bound to the id, and insert goes through an
 * insertion adapter. Each write runs in its own transaction on Room's coroutine executor, and each
 * read runs with a cancellation signal.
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

import com.melrivo.express_common.database.entities.EntityRecentAddress;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room implementation of RecentAddressDao, hand-written in the form Room generates. */
public final class RecentAddressDao_Impl implements RecentAddressDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntityRecentAddress> __insertionAdapterOfEntityRecentAddress;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public RecentAddressDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityRecentAddress = new EntityInsertionAdapter<EntityRecentAddress>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) gives an id of 0 a new rowid from SQLite. A nonzero id is inserted
                // as given, and OR ABORT fails the insert when that id already exists.
                return "INSERT OR ABORT INTO `recent_address` (`id`,`address`,`category`,`lat`,`lng`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final EntityRecentAddress entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getAddress());
                statement.bindString(3, entity.getCategory());
                // Coordinates are bound as doubles, and read returns them with getFloat.
                statement.bindDouble(4, entity.getLat());
                statement.bindDouble(5, entity.getLng());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM recent_address WHERE id = ?";
            }
        };
    }

    @Override
    public Object getAll(final Continuation<? super List<EntityRecentAddress>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_address", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(_statement), $completion);
    }

    @Override
    public Object getByLatLng(final float lat, final float lng, final Continuation<? super List<EntityRecentAddress>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_address WHERE lat = ? AND lng = ?", 2);
        // Binds in the placeholder order of the SQL, lat first and then lng. The float arguments
        // are widened to double. A row matches only when both stored values equal these exactly.
        _statement.bindDouble(1, lat);
        _statement.bindDouble(2, lng);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(_statement), $completion);
    }

    /**
     * read releases the statement in its finally block, so each query built by getAll or
     * getByLatLng serves exactly one read.
     */
    private List<EntityRecentAddress> read(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized to the row count before filling. An empty table gives an empty
            // list, not null.
            final List<EntityRecentAddress> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new EntityRecentAddress(
                        _cursor.getInt(_cursor.getColumnIndexOrThrow("id")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("address")),
                        _cursor.getString(_cursor.getColumnIndexOrThrow("category")),
                        _cursor.getFloat(_cursor.getColumnIndexOrThrow("lat")),
                        _cursor.getFloat(_cursor.getColumnIndexOrThrow("lng"))));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object delete(final int id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
            // The id is bound before the transaction begins. The statement returns to the shared
            // holder in the outer finally, whether or not the delete succeeds.
            _stmt.bindLong(1, id);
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
                __preparedStmtOfDelete.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public Object insert(final EntityRecentAddress address, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                // This uses insert rather than insertAndReturnId, so the id SQLite assigns is not
                // reported to the caller.
                __insertionAdapterOfEntityRecentAddress.insert(address);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }
}
