/*
 * Converts a kitchen entry between JSON and StoreKitchenResponse with Moshi, using the keys _id
 * and name. Both fields are required. fromJson rejects an explicit JSON null as soon as it is
 * read, and rejects an absent key only after the whole object is consumed. toJson writes both keys
 * in order.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class StoreKitchenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreKitchenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): StoreKitchenResponse {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull builds an exception that names both the Kotlin property and the
                // JSON key, plus the reader's path, so a payload like {"_id": null} fails here.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "_id",
                    reader
                )

                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, so missingProperty fails the read here. For
        // example, {"_id": "k1"} with no name throws for name.
        return StoreKitchenResponse(
            id = id ?: throw missingProperty("id", "_id", reader),
            name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreKitchenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreKitchenResponse)"
}
