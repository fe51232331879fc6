/*
 * Reads and writes SavedLocationRequest as a JSON object whose user_id key must hold a non-null
 * string. fromJson scans keys against a one-entry options table and skips every other key. toJson
 * writes exactly that one key.
 */
package com.melrivo.express_address.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SavedLocationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedLocationRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userId"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SavedLocationRequest)"

    override fun fromJson(reader: JsonReader): SavedLocationRequest {
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null user_id throws here; only an absent key falls through to the
                // missingProperty check below.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId",
                    "user_id", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name lets extra keys in the payload pass
                    // without breaking the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SavedLocationRequest(
            userId = userId
                ?: throw Util.missingProperty("userId", "user_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, request: SavedLocationRequest?) {
        // Rejects a null request instead of writing JSON null.
        if (request == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, request.userId)
        writer.endObject()
    }
}
