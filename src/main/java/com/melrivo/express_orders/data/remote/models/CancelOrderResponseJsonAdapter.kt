/*
 * Converts CancelOrderResponse to and from a JSON object with one known key, status, a required
 * non-null string. Any other key the server sends is skipped, so extra fields do not break
 * parsing. fromJson throws JsonDataException when status is null or absent. toJson refuses a null
 * response instead of writing JSON null.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CancelOrderResponseJsonAdapter(moshi: Moshi): JsonAdapter<CancelOrderResponse>() {

    private val options = JsonReader.Options.of("status")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): CancelOrderResponse {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                else -> {
                    // An unmatched name is still pending after selectName, so it is skipped first
                    // and then its value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an empty object {} the loop never runs, so this check throws the missing-property
        // error.
        return CancelOrderResponse(status ?: throw Util.missingProperty("status", "status", reader))
    }

    override fun toJson(writer: JsonWriter, response: CancelOrderResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, response.status)
        writer.endObject()
    }
    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelOrderResponse)"
    }

}
