/*
 * Room type converter that reads an EntityCartAddress back from JSON column text, using a Moshi
 * instance with Kotlin reflection support.
 */
package com.melrivo.express_common.database.converters

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.melrivo.express_common.database.entities.EntityCartAddress

object EntityCartAddressConverter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @JvmStatic
    @TypeConverter
    fun StringToType(s: String?): EntityCartAddress? {
        // Null or blank text yields null without a parse attempt.
        return if (s == null || s.isBlank()) {
            null
        } else {
            moshi.adapter(EntityCartAddress::class.java).fromJson(s)
        }
    }
}
