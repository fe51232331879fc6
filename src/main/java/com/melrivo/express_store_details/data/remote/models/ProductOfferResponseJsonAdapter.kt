/*
 * Converts between the JSON form of a product offer and ProductOfferResponse. Delegate adapters
 * are built once from Moshi in the constructor and shared between properties of the same type.
 * fromJson maps each recognised key, by its index in the options table, to a local variable and
 * builds the object after the closing brace. toJson writes the keys back in the same fixed order.
 * _id and displayName must be present and non-null; all other keys are optional.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductOfferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductOfferResponse>() {
    /**
     * Positions 0 to 7 here are the numbers matched in fromJson's when, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "status",
        "displayName",
        "offer_type",
        "nbr_items_purchased",
        "nbr_items_offer",
        "cumulatif",
        "offerProductsList",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )
    /**
     * Uses the boxed Integer type, so a JSON null reads as null; it serves status, offer_type,
     * nbr_items_purchased and nbr_items_offer.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "status"
    )
    /**
     * Reads displayName as a JSON object of string keys to string values.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "displayName"
        )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "cumulatif"
    )
    private val nullableListOfOfferedProductResponseAdapter:
            JsonAdapter<List<OfferedProductResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OfferedProductResponse::class.java
            ),
            emptySet(),
            "offeredProducts"
        )

    override fun fromJson(reader: JsonReader): ProductOfferResponse {
        var id: String? = null
        var status: Int? = null
        var displayName: Map<String, String>? = null
        var type: Int? = null
        var purchasedNum: Int? = null
        var offeredNum: Int? = null
        var cumulatif: Boolean? = null
        var offeredProducts: List<OfferedProductResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted keys return -1 and are skipped by name and value; a key seen twice keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null under _id throws immediately with both the property and the key
                // named, rather than waiting for the missing-property check.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "_id",
                    reader
                )
                1 -> status = nullableIntAdapter.fromJson(reader)
                2 -> displayName = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "displayName",
                    "displayName",
                    reader
                )
                3 -> type = nullableIntAdapter.fromJson(reader)
                4 -> purchasedNum = nullableIntAdapter.fromJson(reader)
                5 -> offeredNum = nullableIntAdapter.fromJson(reader)
                6 -> cumulatif = nullableBooleanAdapter.fromJson(reader)
                7 -> offeredProducts =
                    nullableListOfOfferedProductResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For {"_id":"a","displayName":{"en":"X"}} this yields id "a", that one-entry map and null
        // for every other property. Dropping either required key throws Util.missingProperty here
        // instead.
        return ProductOfferResponse(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            status = status,
            displayName = displayName ?: throw Util.missingProperty(
                "displayName",
                "displayName",
                reader
            ),
            type = type,
            purchasedNum = purchasedNum,
            offeredNum = offeredNum,
            cumulatif = cumulatif,
            offeredProducts = offeredProducts
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductOfferResponse?) {
        // Refuses a null value_; wrap this adapter with nullSafe() for nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in table order; nulls in the optional properties are emitted
        // or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("displayName")
        mapOfStringStringAdapter.toJson(writer, value_.displayName)
        writer.name("offer_type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("nbr_items_purchased")
        nullableIntAdapter.toJson(writer, value_.purchasedNum)
        writer.name("nbr_items_offer")
        nullableIntAdapter.toJson(writer, value_.offeredNum)
        writer.name("cumulatif")
        nullableBooleanAdapter.toJson(writer, value_.cumulatif)
        writer.name("offerProductsList")
        nullableListOfOfferedProductResponseAdapter.toJson(writer, value_.offeredProducts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductOfferResponse)"
}
