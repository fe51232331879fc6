/*
 * Declares the Room database of one Contact table at version 1, with Converters applied to its
 * column types.
 */
package com.melrivo.wallet.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.melrivo.wallet.dao.ContactsDao;
import com.melrivo.wallet.entities.Contact;
import com.melrivo.wallet.utils.Converters;

/** The wallet's local database: the contacts table. */
@Database(entities = {Contact.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class ContactsDataBase extends RoomDatabase {
    public abstract ContactsDao ContactsDao();
}
