/*
 * Converts between PopularSearchesResponse objects and JSON objects that hold a required boolean
 * "status" and an optional "list" of PopularSearcheResponse items. The constructor gets one
 * adapter per value type from the given Moshi instance, and fromJson and toJson hand each field to
 * those adapters. fromJson keeps values in local variables while keys arrive in any order. It
 * builds the response only after the object is closed, so a missing status is found only once the
 * whole object has been read.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PopularSearchesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PopularSearchesResponse>() {
    /**
     * Positions matter here: selectName returns 0 for "status" and 1 for "list", and the when
     * branches in fromJson depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "status"
    )

    private val nullableListOfPopularSearcheResponseAdapter:
        JsonAdapter<List<PopularSearcheResponse>?> =
        moshi.adapter<List<PopularSearcheResponse>?>(
            Types.newParameterizedType(
                List::class.java,
                PopularSearcheResponse::class.java,
            ),
            emptySet(),
            "list",
        )

    @Suppress("TooManyFunctions", "ComplexMethod", "LongMethod")
    override fun fromJson(reader: JsonReader): PopularSearchesResponse {
        var status: Boolean? = null
        var list: List<PopularSearcheResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A status that is present but null fails here, with an error that gives the
                    // reader path. An absent status is caught only at construction below.
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                }
                1 -> list = nullableListOfPopularSearcheResponseAdapter.fromJson(reader)

                else -> {
                    // selectName returns -1 for an unknown key without consuming it, so both the
                    // name and its whole value must be skipped. For example,
                    // {"status":true,"extra":{"a":1}} ignores extra.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PopularSearchesResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            list = list,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PopularSearchesResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("list")
        // A null list goes through the nullable adapter. Whether it appears as null or is dropped
        // together with its name depends on the writer's serializeNulls setting.
        nullableListOfPopularSearcheResponseAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PopularSearchesResponse)".toString()
}
