package com.melrivo.storage.notificationCenter.db

import androidx.room.Dao

/** The notification center's DAO of the `coupon` table. */
@Dao
interface CouponsDao
