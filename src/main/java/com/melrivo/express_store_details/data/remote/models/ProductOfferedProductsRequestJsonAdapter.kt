/*
 * Converts ProductOfferedProductsRequest to and from a JSON object with a single food_id key that
 * carries productId. Reading requires that key to be present with a non-null string, and other
 * keys are ignored.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductOfferedProductsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductOfferedProductsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("food_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "productId"
    )

    override fun fromJson(reader: JsonReader): ProductOfferedProductsRequest {
        var productId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than food_id gives -1 and is skipped along with its value, so
            // {"food_id":"p1","qty":2} reads as productId "p1".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId",
                    "food_id",
                    reader
                )
            }
        }
        reader.endObject()
        // productId is null here only if food_id never appeared, which raises a missing-property
        // error naming both productId and food_id.
        return ProductOfferedProductsRequest(
            productId = productId ?: throw Util.missingProperty(
                "productId",
                "food_id",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductOfferedProductsRequest?) {
        // Null input is refused; wrap this adapter with nullSafe() when null must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("food_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductOfferedProductsRequest)"
}
