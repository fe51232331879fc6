/*
 * Converts CancelOrderRequest to and from a JSON object whose keys are user_id, order_id and
 * cancellationreason, each a required non-null string. Reading accepts the keys in any order,
 * matches each one by its index in options and skips unknown keys. It builds the request only
 * after the closing brace. A null or absent field throws JsonDataException through Util. Writing
 * always emits the three keys in a fixed order and refuses a null request.
 */
package com.melrivo.express_orders.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CancelOrderRequestJsonAdapter(moshi: Moshi):
    JsonAdapter<CancelOrderRequest>() {
    /**
     * The indexes 0, 1 and 2 must match the when branches in fromJson. Reordering one without the
     * other would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of("user_id", "order_id", "cancellationreason")

    /**
     * One String adapter reads and writes all three fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): CancelOrderRequest {
        var userId: String? = null
        var orderId: String? = null
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one. An explicit
                // JSON null fails here at once and is not treated as a missing key.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "user_id", reader)
                1 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                    "order_id", reader)
                2 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                    "cancellationreason", reader)
                else -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, and the error names both the Kotlin property and
        // the JSON key.
        return CancelOrderRequest(userId ?: throw Util.missingProperty("userId", "user_id", reader),
                orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
                reason ?: throw Util.missingProperty("reason", "cancellationreason", reader))
    }

    override fun toJson(writer: JsonWriter, request: CancelOrderRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, request.userId)
        writer.name("order_id")
        stringAdapter.toJson(writer, request.orderId)
        writer.name("cancellationreason")
        stringAdapter.toJson(writer, request.reason)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelOrderRequest)"
    }

}
