/*
 * Converts CartDecItemDetailsRequest to and from a JSON object with the keys _id, food_id and
 * food_type, using Moshi's streaming reader and writer. fromJson matches each name against the
 * options table and reads its value through the one String adapter into a local. After the object
 * closes, it checks that all three keys were seen before it builds the value. toJson writes the
 * same three keys in a fixed order. The companion pairs each Kotlin property name, which is used
 * in error messages, with its JSON key.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CartDecItemDetailsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartDecItemDetailsRequest>() {

    /**
     * selectName returns a name's position in this list, so the 0, 1 and 2 branches in fromJson
     * must keep the same order as these keys.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        CART_ITEM_ID_KEY,
        PRODUCT_ID_KEY,
        FOOD_TYPE_KEY
    )

    /**
     * One String adapter reads and writes all three fields.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        CART_ITEM_ID_PROP_NAME
    )

    override fun fromJson(reader: JsonReader): CartDecItemDetailsRequest {
        // The locals start as null so that the checks after the loop can tell a key that never
        // appeared from one that did.
        var cartItemId: String? = null
        var productId: String? = null
        var foodType: String? = null

        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cartItemId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, at once: {"_id": null} throws
                    // unexpectedNull and never reaches the missing-property checks.
                    if (cartItemId == null) {
                        throw Util.unexpectedNull(CART_ITEM_ID_PROP_NAME, CART_ITEM_ID_KEY, reader)
                    }
                }
                1 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull(PRODUCT_ID_PROP_NAME, PRODUCT_ID_KEY, reader)
                    }
                }
                2 -> {
                    foodType = stringAdapter.fromJson(reader)
                    if (foodType == null) {
                        throw Util.unexpectedNull(FOOD_TYPE_PROP_NAME, FOOD_TYPE_KEY, reader)
                    }
                }
                -1 -> {
                    // An unknown name is consumed together with its value and ignored, which
                    // leaves the reader at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in the order cartItemId, productId, foodType, so the first absent key is
        // the one reported; {"_id":"a","food_id":"b"} fails on foodType.
        if (cartItemId == null) {
            throw Util.missingProperty(CART_ITEM_ID_PROP_NAME, CART_ITEM_ID_KEY, reader)
        }
        if (productId == null) {
            throw Util.missingProperty(PRODUCT_ID_PROP_NAME, PRODUCT_ID_KEY, reader)
        }
        if (foodType == null) {
            throw Util.missingProperty(FOOD_TYPE_PROP_NAME, FOOD_TYPE_KEY, reader)
        }

        return CartDecItemDetailsRequest(
            cartItemId = cartItemId,
            productId = productId,
            foodType = foodType
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartDecItemDetailsRequest?) {
        // A null value is refused rather than written as JSON null; a nullSafe() wrapper is needed
        // to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name(CART_ITEM_ID_KEY)
        stringAdapter.toJson(writer, value_.cartItemId)

        writer.name(PRODUCT_ID_KEY)
        stringAdapter.toJson(writer, value_.productId)

        writer.name(FOOD_TYPE_KEY)
        stringAdapter.toJson(writer, value_.foodType)

        writer.endObject()
    }

    /**
     * Returns a fixed label that names the target type.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter")
        append("(")
        append("CartDecItemDetailsRequest")
        append(")")
    }

    private companion object {
        private const val CART_ITEM_ID_PROP_NAME: String = "cartItemId"
        private const val CART_ITEM_ID_KEY: String = "_id"

        private const val PRODUCT_ID_PROP_NAME: String = "productId"
        private const val PRODUCT_ID_KEY: String = "food_id"

        private const val FOOD_TYPE_PROP_NAME: String = "foodType"
        private const val FOOD_TYPE_KEY: String = "food_type"
    }
}
