/*
 * Parses and writes StoreOfferResponse JSON. fromJson matches keys against options by index, reads
 * free_delivery with a primitive Boolean adapter, and hands the list and the nested discount
 * object to adapters that Moshi resolves for those types at construction. free_delivery is the
 * only required key: it is checked once when its value is null and again when the key is missing,
 * each case raising a different error. toJson writes the three keys back in a fixed order.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class StoreOfferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreOfferResponse>()
{
    private val options: JsonReader.Options = JsonReader.Options.of(
        "free_delivery", "special_offers", "discount",
    )

    /**
     * With javaPrimitiveType the adapter is for a non-null boolean; when the JSON value is null,
     * the null it returns is turned into an exception in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        /* type = */ Boolean::class.javaPrimitiveType, /* annotations = */ emptySet(),
        /* name = */ "freeDelivery",
    )

    /**
     * newParameterizedType builds the List<StoreSpecialOfferResponse> type, so Moshi decodes each
     * array element with the element type's adapter.
     */
    private val nullableListOfStoreSpecialOfferResponseAdapter:
            JsonAdapter<List<StoreSpecialOfferResponse>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, StoreSpecialOfferResponse::class.java,
        ), emptySet(), "specialOffers")

    private val nullableStoreOfferDiscountResponseAdapter:
            JsonAdapter<StoreOfferDiscountResponse?> =
        moshi.adapter(StoreOfferDiscountResponse::class.java, emptySet(), "discount")

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(StoreOfferResponse)") }

    override fun fromJson(reader: JsonReader): StoreOfferResponse {
        var freeDelivery: Boolean? = null
        var specialOffers: List<StoreSpecialOfferResponse>? = null
        var discount: StoreOfferDiscountResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "free_delivery": null throws unexpectedNull at once, naming both the
                // Kotlin property and the JSON key.
                0 -> freeDelivery = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("freeDelivery", "free_delivery", reader)

                1 -> specialOffers = nullableListOfStoreSpecialOfferResponseAdapter.fromJson(reader)
                2 -> discount = nullableStoreOfferDiscountResponseAdapter.fromJson(reader)

                -1 -> { // Unknown name, skip it
                    // An unknown key is dropped with its whole value, so extra fields don't stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A freeDelivery still null here means the key never appeared, as in {"discount": {}},
        // which throws missingProperty; the other two stay null when absent.
        return StoreOfferResponse(
            freeDelivery = freeDelivery
                ?: throw Util.missingProperty("freeDelivery", "free_delivery", reader),
            specialOffers = specialOffers,
            discount = discount,
        )
    }

    override fun toJson(writer: JsonWriter, response: StoreOfferResponse?) {
        // A null response is rejected rather than written; callers needing nulls must use
        // nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("free_delivery")
        // freeDelivery cannot be null, so this always writes true or false.
        this.booleanAdapter.toJson(writer, response.freeDelivery)

        writer.name("special_offers")
        this.nullableListOfStoreSpecialOfferResponseAdapter.toJson(writer, response.specialOffers)

        writer.name("discount")
        this.nullableStoreOfferDiscountResponseAdapter.toJson(writer, response.discount)

        writer.endObject()
    }
}
