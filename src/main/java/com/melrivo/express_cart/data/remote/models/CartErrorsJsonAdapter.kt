/*
 * Converts the cart error JSON object to and from CartErrors using Moshi's streaming reader and
 * writer. Reading matches each key against a fixed option table and hands every value to one
 * shared nullable String adapter, so any of the four fields may be absent or JSON null. Writing
 * emits all four keys in a fixed order and writes null for null fields.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartErrorsJsonAdapter(moshi: Moshi) : JsonAdapter<CartErrors>() {
    /**
     * The indices 0 to 3 that selectName returns follow this key order, and selectName returns -1
     * for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cart_id", "user_id_or_cart_id", "error_code", "message")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "cardId")

    override fun fromJson(reader: JsonReader): CartErrors {
        reader.beginObject()
        // Each local starts null and stays null when its key never appears, so an empty object {}
        // yields CartErrors(null, null, null, null).
        var cardId: String? = null
        var userIdOrCartId: String? = null
        var errorCode: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardId = nullableStringAdapter.fromJson(reader)
                1 -> userIdOrCartId = nullableStringAdapter.fromJson(reader)
                2 -> errorCode = nullableStringAdapter.fromJson(reader)
                3 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The name and its value must both be skipped so that extra keys do not fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartErrors(cardId, userIdOrCartId, errorCode, message)
    }

    override fun toJson(writer: JsonWriter, value: CartErrors?) {
        // Only the CartErrors value itself must be non-null here, while its fields may be null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("cart_id")
        nullableStringAdapter.toJson(writer, value.cardId)
        writer.name("user_id_or_cart_id")
        nullableStringAdapter.toJson(writer, value.userIdOrCartId)
        writer.name("error_code")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CartErrors)"
}
