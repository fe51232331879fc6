/*
 * Reads and writes StoreSubCategoryResponse as a JSON object whose "_id" key maps to id and whose
 * "name" key maps to name. One String adapter from Moshi serves both fields, and fromJson requires
 * each key to be present and non-null before it builds the object.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreSubCategoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreSubCategoryResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(StoreSubCategoryResponse)"

    /**
     * selectName indexes these keys as 0 and 1, which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): StoreSubCategoryResponse = reader.run {
        beginObject()

        var id: String? = null
        var name: String? = null

        while (hasNext()) {
            when (selectName(options)) {
                0 -> id = (stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "_id", reader))

                // For example, {"_id":"a"} fails at construction with missingProperty for name,
                // while {"name":null} fails here with unexpectedNull.
                1 -> name = (stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader))
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        val result = StoreSubCategoryResponse(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, `value`: StoreSubCategoryResponse?): Unit = writer.run {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        beginObject()
        // Output uses the JSON key "_id" rather than the property name id, so a round trip keeps
        // the input's key.
        name("_id")
        stringAdapter.toJson(writer, value.id)
        name("name")
        stringAdapter.toJson(writer, value.name)
        endObject()
    }
}
