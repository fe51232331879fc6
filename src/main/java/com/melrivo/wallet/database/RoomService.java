package com.melrivo.wallet.database;

import android.content.Context;

import androidx.room.Room;

/** Holds the wallet contacts database of the running application. */
public final class RoomService {
    private static ContactsDataBase instance;
    private static Context owner;

    private RoomService() {
    }

    /** The database, opened on first use; its queries may run on the main thread, as the screens run them. */
    public static synchronized ContactsDataBase getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = Room.databaseBuilder(context.getApplicationContext(), ContactsDataBase.class, "wallet_contacts.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }
}
