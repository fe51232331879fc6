/*
 * Reads and writes the cart item object with the keys _id, food_id and food_type, each a required
 * non-null string. Parsing loops over the keys and throws at once when a known key holds JSON
 * null. After endObject it throws if any key never appeared, and it skips unknown keys. Writing
 * emits the three keys in a fixed order through the same String adapter.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CartIncItemDetailsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CartIncItemDetailsRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("_id", "food_id", "food_type")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cartItemId")

    override fun fromJson(reader: JsonReader): CartIncItemDetailsRequest {
        reader.beginObject()
        var cartItemId: String? = null
        var productId: String? = null
        var foodType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but null fails here, so {"_id": null} throws, naming
                // cartItemId and _id.
                0 -> cartItemId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cartItemId", "_id", reader)
                1 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "food_id", reader)
                2 -> foodType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foodType", "food_type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only after the whole object is read, so {"_id":"a","food_id":"b"}
        // fails on food_type at this point.
        if (cartItemId == null) throw Util.missingProperty("cartItemId", "_id", reader)
        if (productId == null) throw Util.missingProperty("productId", "food_id", reader)
        if (foodType == null) throw Util.missingProperty("foodType", "food_type", reader)

        return CartIncItemDetailsRequest(
            cartItemId = cartItemId,
            productId = productId,
            foodType = foodType
        )
    }

    override fun toJson(writer: JsonWriter, value: CartIncItemDetailsRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("_id")
        // The written key names match the options table, so an object written here reads back with
        // equal fields.
        stringAdapter.toJson(writer, value.cartItemId)
        writer.name("food_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("food_type")
        stringAdapter.toJson(writer, value.foodType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CartIncItemDetailsRequest)"
}
