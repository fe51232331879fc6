/*
 * Converts StoreCobrandResponse to and from JSON, where "_id", "ctaction" and "status" are
 * required and "stickers" is an optional list of StoreCobrandStickerResponse. The Kotlin property
 * id is bound to the JSON key "_id", and the others share their names. fromJson gathers values in
 * nullable locals as keys arrive. It fails at once on an explicit null for a required field and,
 * after the object closes, on any required field that never appeared. toJson writes the four keys
 * in a fixed order through adapters fetched once from Moshi.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreCobrandResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreCobrandResponse>() {
    /**
     * Index order is _id 0, ctaction 1, status 2 and stickers 3, as used by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "ctaction",
        "status",
        "stickers",
    )

    /**
     * Shared by both required string fields, id and ctaction.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "id",
    )

    /**
     * Requested for the primitive int type. Because status is required, any null result is
     * rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(), "status",
    )

    /**
     * Built from a parameterized List type so Moshi can resolve the element adapter for
     * StoreCobrandStickerResponse. A JSON null list yields null.
     */
    private val nullableListOfStoreCobrandStickerResponseAdapter:
        JsonAdapter<List<StoreCobrandStickerResponse>?> = moshi.adapter<
        List<StoreCobrandStickerResponse>?,
        >(
        Types.newParameterizedType(
            List::class.java,
            StoreCobrandStickerResponse::class.java,
        ),
        emptySet(),
        "stickers",
    )

    @Suppress("TooManyFunctions", "ComplexMethod", "LongMethod")
    override fun fromJson(reader: JsonReader): StoreCobrandResponse {
        var id: String? = null
        var ctaction: String? = null
        var status: Int? = null
        var stickers: List<StoreCobrandStickerResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error names both the property id and the JSON key _id, along with the reader
                // path.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "_id", reader,
                )
                1 -> ctaction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ctaction", "ctaction", reader,
                )
                2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader,
                )
                3 -> stickers = nullableListOfStoreCobrandStickerResponseAdapter.fromJson(reader)
                else -> {
                    // Unknown keys are not consumed by selectName, so the name and its value are
                    // both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so an object lacking both _id and status reports id as
        // the missing property.
        return StoreCobrandResponse(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            ctaction = ctaction
                ?: throw Util.missingProperty("ctaction", "ctaction", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            stickers = stickers,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StoreCobrandResponse?,
    ) {
        // A null value is refused instead of being written. Nullable output needs the adapter
        // wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("ctaction")
        stringAdapter.toJson(writer, value.ctaction)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("stickers")
        nullableListOfStoreCobrandStickerResponseAdapter.toJson(writer, value.stickers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreCobrandResponse)".toString()
}
