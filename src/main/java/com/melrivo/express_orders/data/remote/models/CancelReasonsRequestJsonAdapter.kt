/*
 * Converts CancelReasonsRequest, the body that getCancelReasons sends, to and from a JSON object
 * with one required string key, order_id. Unknown keys are skipped while reading. A null or
 * missing order_id throws JsonDataException from fromJson. toJson writes only order_id and throws
 * NullPointerException for a null request, so a nullable value needs the adapter wrapped with
 * nullSafe().
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CancelReasonsRequestJsonAdapter(moshi: Moshi):
    JsonAdapter<CancelReasonsRequest>() {

    private val options = JsonReader.Options.of("order_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): CancelReasonsRequest {
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, before the missing-key check after the loop.
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                    "order_id", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object is empty or only has other keys, orderId stays null and this throws the
        // missing-property error.
        return CancelReasonsRequest(orderId ?: throw Util.missingProperty("orderId", "order_id",
            reader))
    }

    override fun toJson(writer: JsonWriter, request: CancelReasonsRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, request.orderId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelReasonsRequest)"
    }

}
