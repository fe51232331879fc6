package com.melrivo.wallet.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.melrivo.wallet.entities.Contact;

import java.util.List;

/** The contacts the wallet keeps (recent transfer receivers). */
@Dao
public interface ContactsDao {
    @Insert
    void insert(Contact contact);

    /** Saved contacts whose phone ends with the given digits. */
    @Query("SELECT * FROM contact WHERE phone LIKE '%' || ?")
    List<Contact> getContactByPhone(String phone);
}
