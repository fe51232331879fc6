/*
 * Reads and writes the JSON object for one cart item to delete, mapping the keys _id, food_id and
 * food_type to cartItemId, productId and foodType. fromJson collects each key's string into a
 * local variable and builds the object only after the whole JSON object has been consumed. toJson
 * writes the same three keys in a fixed order, and both directions share the one string adapter.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class CartDeleteItemDetailsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartDeleteItemDetailsRequest>() {
    /**
     * The positions here are the indices that selectName returns below: 0 for _id, 1 for food_id,
     * 2 for food_type, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "food_id", "food_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cartItemId")

    /**
     * All three properties are required. A JSON null for any of them throws at once through
     * unexpectedNull, and a key that never appears throws through missingProperty after endObject.
     * If a key appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): CartDeleteItemDetailsRequest {
        var cartItemId: String? = null
        var productId: String? = null
        var foodType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    cartItemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cartItemId",
                        "_id",
                        reader,
                    )
                1 ->
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productId",
                        "food_id",
                        reader,
                    )
                2 ->
                    foodType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "foodType",
                        "food_type",
                        reader,
                    )
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra keys do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartDeleteItemDetailsRequest(
            cartItemId = cartItemId ?: throw Util.missingProperty("cartItemId", "_id", reader),
            productId = productId ?: throw Util.missingProperty("productId", "food_id", reader),
            foodType = foodType ?: throw Util.missingProperty("foodType", "food_type", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CartDeleteItemDetailsRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.cartItemId)
        writer.name("food_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("food_type")
        stringAdapter.toJson(writer, value.foodType)
        writer.endObject()
    }

    /**
     * A capacity of 50 is exactly the length of the built text: 21 characters of prefix, 28 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("CartDeleteItemDetailsRequest").append(')')
        }
}
