/*
 * Converts DarkStoreArticle to and from JSON objects by handing each field to a per-type adapter
 * fetched once from the Moshi instance at construction. Reading matches each key to a fixed list
 * of names by index, stores the values in nullable locals, skips unknown keys, and builds the
 * article only after the object closes. A JSON null or a missing key for any field raises an error
 * instead of producing a default. Writing emits all seven keys in the same order as that name
 * list.
 */
package com.melrivo.express.darkstore.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.melrivo.express_common.domain.models.DarkStoreProductModel

class DarkStoreArticleJsonAdapter(moshi: Moshi) : JsonAdapter<DarkStoreArticle>() {
    /**
     * fromJson's when branches rely on this index order, from 0 for grandTotal to 6 for
     * isRecommended, so reordering or inserting a name must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "grandTotal",
        "id",
        "product",
        "productId",
        "quantity",
        "total",
        "isRecommended"
    )

    /**
     * grandTotal and total share this adapter, and id and quantity likewise share intAdapter.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "grandTotal")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val darkStoreProductModelAdapter: JsonAdapter<DarkStoreProductModel> =
        moshi.adapter(DarkStoreProductModel::class.java, emptySet(), "product")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isRecommended")

    override fun fromJson(reader: JsonReader): DarkStoreArticle {
        // A null local means its key has not been seen yet; a repeated key overwrites the earlier
        // value, so the last occurrence wins.
        var grandTotal: Float? = null
        var id: Int? = null
        var product: DarkStoreProductModel? = null
        var productId: String? = null
        var quantity: Int? = null
        var total: Float? = null
        var isRecommended: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name, or -1 for a name not in options,
            // so an extra "discount" key goes to the skip branch.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, separately from the missing-key check
                // after the loop.
                0 -> grandTotal = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grandTotal", "grandTotal", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> product = darkStoreProductModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                3 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                4 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                5 -> total = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                6 -> isRecommended = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRecommended", "isRecommended", reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, so construction fails with a
        // missing-property error naming that field.
        return DarkStoreArticle(
            grandTotal = grandTotal ?: throw Util.missingProperty("grandTotal", "grandTotal", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
            isRecommended = isRecommended ?: throw Util.missingProperty("isRecommended", "isRecommended", reader)
        )
    }

    /**
     * Only non-null values can be written here; nullable callers need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: DarkStoreArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("grandTotal")
        floatAdapter.toJson(writer, value_.grandTotal)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("product")
        darkStoreProductModelAdapter.toJson(writer, value_.product)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("total")
        floatAdapter.toJson(writer, value_.total)
        writer.name("isRecommended")
        booleanAdapter.toJson(writer, value_.isRecommended)
        writer.endObject()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(DarkStoreArticle)": 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DarkStoreArticle").append(')')
    }
}
