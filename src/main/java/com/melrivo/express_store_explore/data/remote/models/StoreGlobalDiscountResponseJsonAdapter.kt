/*
 * Converts a store-wide discount object between JSON and StoreGlobalDiscountResponse with Moshi,
 * mapping each snake_case key to a property. fromJson reads keys in any order into local variables
 * and builds the object once the JSON object closes. toJson writes all six keys in a fixed order.
 * Every property is nullable, so an absent key never makes the read fail.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoreGlobalDiscountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreGlobalDiscountResponse>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order. A key added or moved here needs its branch renumbered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "currency_symbol", "target_amount", "amount_percentage", "discount_type", "max_off"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Float type lets a JSON null come back as null. This one adapter serves all three
     * numeric fields.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "targetAmount")

    override fun fromJson(reader: JsonReader): StoreGlobalDiscountResponse {
        reader.beginObject()
        var id: String? = null
        var currency: String? = null
        var targetAmount: Float? = null
        var amount: Float? = null
        var type: String? = null
        var maxOff: Float? = null
        // A key that appears twice keeps the last value read. A key that never appears leaves its
        // variable null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> currency = nullableStringAdapter.fromJson(reader)
                2 -> targetAmount = nullableFloatAdapter.fromJson(reader)
                3 -> amount = nullableFloatAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> maxOff = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys return -1. Both the name and its whole value, including any
                    // nested object, must be skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StoreGlobalDiscountResponse(
            id = id,
            currency = currency,
            targetAmount = targetAmount,
            amount = amount,
            type = type,
            maxOff = maxOff
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreGlobalDiscountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("currency_symbol")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("target_amount")
        nullableFloatAdapter.toJson(writer, value.targetAmount)
        writer.name("amount_percentage")
        nullableFloatAdapter.toJson(writer, value.amount)
        writer.name("discount_type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("max_off")
        nullableFloatAdapter.toJson(writer, value.maxOff)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreGlobalDiscountResponse)"
}
