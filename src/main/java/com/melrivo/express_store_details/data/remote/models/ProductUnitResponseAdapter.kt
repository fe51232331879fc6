/*
 * Moshi calls fromJson for each unit value once this adapter is on its builder; every branch
 * consumes exactly one JSON value, so the reader stays in step for the next field.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

/** Reads a product's unit from its object ({name, code}) or from a plain text (the name and code both). */
class ProductUnitResponseAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): ProductUnitResponse? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        // A text such as "kg" becomes a unit whose name and code are both "kg".
        if (reader.peek() == JsonReader.Token.STRING) return reader.nextString().let { ProductUnitResponse(it, it) }
        var name: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A null name or code stays null, a missing key leaves its field null, and unknown
            // keys are skipped.
            when (reader.nextName()) {
                "name" -> name = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                "code" -> code = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return ProductUnitResponse(name, code)
    }
}
