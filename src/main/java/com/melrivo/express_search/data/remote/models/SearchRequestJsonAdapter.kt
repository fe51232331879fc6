/*
 * Reads and writes SearchRequest as a JSON object with six string fields, of which only "user_id"
 * may be null or absent. The Kotlin property keyword is stored under the JSON key "key_word", and
 * every other key matches its property name. fromJson keeps each field in a nullable local while
 * keys arrive in any order. It then builds the request after endObject and throws for any required
 * field that never appeared. toJson writes the six keys in a fixed order through two adapters
 * taken once from Moshi at construction.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchRequest>() {
    /**
     * This order is the index contract for the when in fromJson: user_id is 0, key_word is 3 and
     * client_offset is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "latitude",
        "longitude",
        "key_word",
        "client_timezone",
        "client_offset",
    )

    /**
     * Used only for user_id, so a JSON null there is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "user_id",
    )

    /**
     * Shared by the five required string fields. Their null checks are done in fromJson, not by
     * this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "latitude",
    )

    @Suppress("TooManyFunctions", "ComplexMethod", "LongMethod")
    override fun fromJson(reader: JsonReader): SearchRequest {
        var user_id: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var keyword: String? = null
        var client_timezone: String? = null
        var client_offset: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user_id = nullableStringAdapter.fromJson(reader)
                // A latitude that is present but null fails at once, and the error names the
                // property, its JSON key and the reader path. The same pattern repeats for the
                // remaining required fields.
                1 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "latitude", "latitude", reader,
                )
                2 -> longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longitude", "longitude", reader,
                )
                // The error names the Kotlin property keyword but the JSON key key_word, because
                // the two differ.
                3 -> keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "keyword", "key_word", reader,
                )
                4 -> client_timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "client_timezone", "client_timezone", reader,
                )
                5 -> client_offset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "client_offset", "client_offset", reader,
                )
                else -> {
                    // Unknown keys are skipped by name and value. If a known key appears twice,
                    // the later value overwrites the earlier local.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run only here, in argument order. For example,
        // {"latitude":"1","longitude":"2"} fails on keyword first.
        return SearchRequest(
            user_id = user_id,
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            keyword = keyword ?: throw Util.missingProperty("keyword", "key_word", reader),
            client_timezone = client_timezone ?: throw Util.missingProperty(
                "client_timezone",
                "client_timezone",
                reader,
            ),
            client_offset = client_offset
                ?: throw Util.missingProperty("client_offset", "client_offset", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SearchRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("user_id")
        // user_id may be null here. Whether it is written as null or left out depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.user_id)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("key_word")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("client_timezone")
        stringAdapter.toJson(writer, value.client_timezone)
        writer.name("client_offset")
        stringAdapter.toJson(writer, value.client_offset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchRequest)".toString()
}
