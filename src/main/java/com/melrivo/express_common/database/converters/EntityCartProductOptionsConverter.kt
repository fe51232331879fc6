/*
 * Room converter pair that writes EntityCartProductOptions as JSON text and reads it back. Both
 * directions use one shared Moshi instance with Kotlin reflection support.
 */
package com.melrivo.express_common.database.converters

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.melrivo.express_common.database.entities.EntityCartProductOptions

object EntityCartProductOptionsConverter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @JvmStatic
    @TypeConverter
    fun StringToType(value: String): EntityCartProductOptions? {
        // Blank text reads back as an options object with three empty lists rather than null, so
        // callers get an empty object.
        return if (value.isBlank()) {
            EntityCartProductOptions(emptyList(), emptyList(), emptyList())
        } else {
            moshi.adapter(EntityCartProductOptions::class.java).fromJson(value)
        }
    }

    @JvmStatic
    @TypeConverter
    fun TypeToString(value: EntityCartProductOptions): String =
        moshi.adapter(EntityCartProductOptions::class.java).toJson(value)
}
