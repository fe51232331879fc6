/*
 * Room converter pair that stores an optional EntityDarkStoreProduct as JSON text. Both directions
 * use one shared Moshi instance with Kotlin reflection.
 */
package com.melrivo.express_common.database.converters

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.melrivo.express_common.database.entities.EntityDarkStoreProduct

object EntityDarkStoreProductConverter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @JvmStatic
    @TypeConverter
    fun StringToType(s: String?): EntityDarkStoreProduct? {
        // Null or blank column text reads back as null without parsing.
        return if (s == null || s.isBlank()) {
            null
        } else {
            moshi.adapter(EntityDarkStoreProduct::class.java).fromJson(s)
        }
    }

    /** A cart product without a grocery product is stored as NULL. */
    @JvmStatic
    @TypeConverter
    fun TypeToString(value: EntityDarkStoreProduct?): String? =
        value?.let { moshi.adapter(EntityDarkStoreProduct::class.java).toJson(it) }
}
