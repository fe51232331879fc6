/*
 * Inserts contacts and finds them by phone suffix in the wallet database. Inserts run inside a
 * transaction through an adapter whose statement lets SQLite assign the id, and reads map each
 * cursor row back into a Contact field by field. The numbers list crosses the database as one text
 * column, written through Converters.storedStringToProducts and read back through
 * Converters.storedProductToStrings.
 */
package com.melrivo.wallet.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrivo.wallet.entities.Contact;
import com.melrivo.wallet.utils.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of {@link ContactsDao}, written by hand in the generated form. The
 * database and the insertion adapter are public: the wallet's screens run their own statements
 * through them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactsDao_Impl implements ContactsDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

    public ContactsDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif turns an Id of 0 into NULL, so a new Contact gets an AUTOINCREMENT id;
                // any other Id is stored as given, and a clash aborts the insert.
                return "INSERT OR ABORT INTO `contact` (`id`,`fullname`,`phone`,`type`,`numbers`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, Contact entity) {
                statement.bindLong(1, entity.Id);
                bindText(statement, 2, entity.Fullname);
                bindText(statement, 3, entity.Phone);
                bindText(statement, 4, entity.Type);
                bindText(statement, 5, Converters.storedStringToProducts(entity.numbers));
            }
        };
    }

    // Null fields are bound as SQL NULL rather than passed to bindString.
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) statement.bindNull(index);
        else statement.bindString(index, value);
    }

    @Override
    public void insert(Contact contact) {
        // Fails fast inside a suspending Room transaction; the insert commits only after
        // setTransactionSuccessful, and endTransaction in finally rolls it back if the insert
        // throws.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfContact.insert(contact);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Contact> getContactByPhone(String phone) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contact WHERE phone LIKE '%' || ?", 1);
        // With a null phone the pattern '%' || NULL is NULL, so the LIKE matches no rows.
        if (phone == null) _statement.bindNull(1);
        else _statement.bindString(1, phone);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = __db.query(_statement, null);
        try {
            List<Contact> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Contact _item = new Contact();
                // Columns are found by name, so a missing column throws instead of being read at a
                // wrong index.
                _item.Id = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
                _item.Fullname = _cursor.getString(_cursor.getColumnIndexOrThrow("fullname"));
                _item.Phone = _cursor.getString(_cursor.getColumnIndexOrThrow("phone"));
                _item.Type = _cursor.getString(_cursor.getColumnIndexOrThrow("type"));
                _item.numbers = Converters.storedProductToStrings(_cursor.getString(_cursor.getColumnIndexOrThrow("numbers")));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
