/*
 * Converts a special-offer JSON object with the keys "_id", "status" and "displayName" to
 * StoreSpecialOfferResponse and back through Moshi. fromJson collects the three values in locals
 * and builds the object after the closing brace. toJson writes them under the same keys, so its
 * output can be read back in.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreSpecialOfferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreSpecialOfferResponse>() {
    /**
     * Indices 0, 1 and 2 in this list must match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_id",
            "status",
            "displayName",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "status",
        )

    /**
     * displayName is a JSON object of string keys to string values, read whole into a map.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "displayName",
        )

    /**
     * Requires _id and displayName, and allows status to be absent or null. A JSON null for a
     * required key fails at once with unexpectedNull, and a key never seen fails with
     * missingProperty after endObject. Example: {"_id":"a","displayName":{}} yields status null
     * and an empty map.
     */
    override fun fromJson(reader: JsonReader): StoreSpecialOfferResponse {
        var id: String? = null
        var displayName: Map<String, String>? = null
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The JSON key "_id" fills the property id.
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "_id",
                        reader,
                    )
                }
                1 -> {
                    status = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    displayName = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayName",
                        "displayName",
                        reader,
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreSpecialOfferResponse(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            status = status,
            displayName = displayName ?: throw Util.missingProperty(
                "displayName",
                "displayName",
                reader,
            ),
        )
    }

    /**
     * A null value throws; call nullSafe() on the adapter to allow writing null.
     */
    override fun toJson(
        writer: JsonWriter,
        value: StoreSpecialOfferResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value?.id)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value?.status)
        writer.name("displayName")
        mapOfStringStringAdapter.toJson(writer, value?.displayName)
        writer.endObject()
    }

    /**
     * Label for logs and debugging.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(")
            append("StoreSpecialOfferResponse")
            append(')')
        }
}
