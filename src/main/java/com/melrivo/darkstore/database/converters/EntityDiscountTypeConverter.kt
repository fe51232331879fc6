/*
 * Room type converters that store a DiscountItem column as Gson JSON text and parse it back, and
 * they mirror each other so a missing discount stays null in both directions.
 */
package com.melrivo.darkstore.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrivo.darkstore.repositories.communModels.DiscountItem
import java.lang.reflect.Type

object EntityDiscountTypeConverter {

    @TypeConverter
    @JvmStatic
    fun EntityDiscountToMap(json:String?): DiscountItem? {
        // The TypeToken gives Gson the DiscountItem type to build, and a null json string makes
        // fromJson return null.
        val listType: Type = object : TypeToken<DiscountItem>() {}.type
        return Gson().fromJson(json, listType)
    }

    /** A row without a discount stores NULL. */
    @TypeConverter
    @JvmStatic
    fun DiscountToString(discountItem: DiscountItem?): String? = discountItem?.let { Gson().toJson(it) }
}
