package com.melrivo.darkstore.database.dao;

import androidx.room.RoomDatabase;

/** Room implementation of RecentSearchesDao, hand-written in the form Room generates. */
public final class RecentSearchesDao_Impl implements RecentSearchesDao {
    private final RoomDatabase __db;

    public RecentSearchesDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
    }
}
