/*
 * Room converter that reads JSON text into a map from string keys to pairs of strings. It parses
 * with Gson, using a TypeToken to describe the generic type.
 */
package com.melrivo.express_common.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MapStringPairStringTypeConverter {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @JvmStatic
    @TypeConverter
    fun stringToMap(s: String?): Map<String, Pair<String, String>>? {
        // Null text yields null, and a new Gson instance is built on each call.
        return if (s == null) null
        else {
            Gson().fromJson(
                s,
                object : TypeToken<Map<String, Pair<String, String>>>() {}.type
            )
        }
    }
}
