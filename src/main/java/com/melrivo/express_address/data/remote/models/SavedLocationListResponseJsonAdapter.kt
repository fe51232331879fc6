/*
 * Converts SavedLocationListResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object once, matching keys against a prebuilt options table. It hands values
 * to a string adapter and a list adapter, both obtained from Moshi at construction. toJson writes
 * both keys in a fixed order. A missing or null status fails, while an absent address key leaves
 * the list null.
 */
package com.melrivo.express_address.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SavedLocationListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedLocationListResponse>() {
    /**
     * The index order here fixes the when branches below: 0 is status, 1 is address.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "address")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "status"
    )
    /**
     * Built once for List<SavedLocationResponse>, so Moshi's adapter for SavedLocationResponse
     * parses each element.
     */
    private val nullableListOfSavedLocationResponseAdapter:
        JsonAdapter<List<SavedLocationResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SavedLocationResponse::class.java
            ),
            emptySet(), "list"
        )

    override fun toString(): String = "GeneratedJsonAdapter(SavedLocationListResponse)"

    override fun fromJson(reader: JsonReader): SavedLocationListResponse {
        var status: String? = null
        var list: List<SavedLocationResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for status throws here, naming both the property and its
                // JSON key.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status", reader
                )
                1 -> list = nullableListOfSavedLocationResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped, so the reader lands on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // status can still be null here only when the key never appeared, which is reported as a
        // missing property rather than an unexpected null.
        return SavedLocationListResponse(
            status = status
                ?: throw Util.missingProperty("status", "status", reader),
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, response: SavedLocationListResponse?) {
        if (response == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Both keys are always written, status first; a null list is passed to the list adapter
        // rather than omitted.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, response.status)
        writer.name("address")
        nullableListOfSavedLocationResponseAdapter.toJson(writer, response.list)
        writer.endObject()
    }
}
