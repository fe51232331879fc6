package com.melrivo.storage.notificationCenter

import androidx.room.RoomDatabase

/**
 * The notification center's local database (`coupon` table, schema version 2);
 * NotificationCenterDatabase_Impl is its hand-written Room implementation.
 */
abstract class NotificationCenterDatabase : RoomDatabase()
