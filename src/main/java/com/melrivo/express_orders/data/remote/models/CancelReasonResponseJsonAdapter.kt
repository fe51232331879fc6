/*
 * Converts one CancelReasonResponse to and from a JSON object with the required string keys _id
 * and reason; the Kotlin property id is stored under the JSON key _id. fromJson accepts the keys
 * in either order and skips any other keys. It throws if either value is null or absent. toJson
 * writes _id first and then reason, and refuses a null response.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CancelReasonResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CancelReasonResponse>() {
    /**
     * Index 0 is _id and index 1 is reason, matching the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("_id", "reason")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CancelReasonResponse {
        var id: String? = null
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                    reader)
                1 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                    "reason", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after endObject, in order, so when both keys are missing the error names
        // id.
        return CancelReasonResponse(id ?: throw Util.missingProperty("id", "_id", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader))
    }

    override fun toJson(writer: JsonWriter, response: CancelReasonResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        // The value is written under _id, not id, so that fromJson can read back what toJson
        // writes.
        stringAdapter.toJson(writer, response.id)
        writer.name("reason")
        stringAdapter.toJson(writer, response.reason)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelReasonResponse)"
    }

}
