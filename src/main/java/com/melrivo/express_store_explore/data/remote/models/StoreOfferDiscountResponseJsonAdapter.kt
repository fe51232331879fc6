/*
 * Reads and writes StoreOfferDiscountResponse as a JSON object. fromJson walks the object's keys,
 * turns each into an index through options, and decodes the value with one of three nullable
 * adapters taken from the Moshi instance at construction. toJson writes all five keys back in a
 * fixed order. The key strings in options, the numbered branches in fromJson and the names written
 * in toJson must stay in step.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StoreOfferDiscountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreOfferDiscountResponse>()
{
    /**
     * Each key's position here is the branch number in fromJson's when; reordering this list
     * without renumbering those branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offer_type", "target_amount", "offer_amount", "max_off", "offer_status",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        /* type = */ String::class.java, /* annotations = */ emptySet(), /* name = */ "offerType",
    )

    /**
     * This one Float adapter is shared by target_amount, offer_amount and max_off, and a JSON null
     * gives null rather than an error.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        /* type = */ Float::class.javaObjectType, /* annotations = */ emptySet(),
        /* name = */ "targetAmount",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        /* type = */ Boolean::class.javaObjectType, /* annotations = */ emptySet(),
        /* name = */ "status",
    )

    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(StoreOfferDiscountResponse)") }

    override fun fromJson(reader: JsonReader): StoreOfferDiscountResponse {
        var offerType: String? = null
        var targetAmount: Float? = null
        var offerAmount: Float? = null
        var maxOff: Float? = null
        var status: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a key not listed; for
            // example "offer_status" gives 4 and sets status.
            when (reader.selectName(options)) {
                0 -> offerType = nullableStringAdapter.fromJson(reader)
                1 -> targetAmount = nullableFloatAdapter.fromJson(reader)
                2 -> offerAmount = nullableFloatAdapter.fromJson(reader)
                3 -> maxOff = nullableFloatAdapter.fromJson(reader)
                4 -> status = nullableBooleanAdapter.fromJson(reader)

                -1 -> { // Unknown name, skip it
                    // Skipping both the name and the whole value, nested objects included, lets
                    // extra fields in the payload pass without breaking parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared keeps its initial null, so an empty object {} yields an
        // instance with all five properties null; if a key repeats, the last value wins.
        return StoreOfferDiscountResponse(
            offerType, targetAmount, offerAmount, maxOff, status,
        )
    }

    override fun toJson(writer: JsonWriter, response: StoreOfferDiscountResponse?) {
        // A null response is rejected here instead of being written as JSON null; callers that
        // need nulls must wrap the adapter with nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in this fixed order, and a null property is handed to its nullable adapter
        // rather than being skipped here.
        writer.beginObject()
        writer.name("offer_type")
        this.nullableStringAdapter.toJson(writer, response.offerType)
        writer.name("target_amount")
        this.nullableFloatAdapter.toJson(writer, response.targetAmount)
        writer.name("offer_amount")
        this.nullableFloatAdapter.toJson(writer, response.offerAmount)
        writer.name("max_off")
        this.nullableFloatAdapter.toJson(writer, response.maxOff)
        writer.name("offer_status")
        this.nullableBooleanAdapter.toJson(writer, response.status)
        writer.endObject()
    }
}
