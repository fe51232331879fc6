/*
 * Converts a store JSON object to StoreResponse and back through Moshi, using a fixed key table
 * and one delegate adapter per value type. The constructor asks the given Moshi for each delegate.
 * fromJson walks the object's keys, matches each one against options to pick a delegate, and keeps
 * the parsed values in locals. It builds StoreResponse only after the whole object has been read.
 * toJson writes the same JSON keys in the same order, so its output can be read back by fromJson,
 * and several keys map to properties with other names, such as "cusine" to kitchens.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only during construction to look up delegates and is not kept.
 * fromJson holds its state in locals, so one adapter instance can serve repeated reads and writes.
 */
class StoreResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreResponse>() {
    /**
     * These are the JSON keys fromJson accepts, matched exactly. selectName returns a key's
     * position in this list, so the order must stay aligned with the numbered branches in
     * fromJson. Inserting a key mid-list shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "rest_id",
            "rest_name",
            "ratings",
            "numberOfReviews",
            "image",
            "time",
            "address",
            "is_favourite",
            "working_time_setting",
            "availability",
            "restaurant_availability",
            "cusine",
            "cobrands",
            "offers",
            "estimated_delivery_price",
            "tag_price",
            "pricing_type",
            "store_type",
            "country",
            "currency_code",
            "currency_symbol",
            "discount",
            "minimum_cart",
            "partnerships_details",
            "save_on_delivery",
            "fullCapacity",
            "main_city",
            "free_delivery_minimum_basket_value",
        )

    /**
     * Delegate for required strings, shared by rest_id, rest_name, time, address and main_city.
     * The last argument is only a name passed to Moshi's lookup; it does not bind the delegate to
     * one field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "restId",
        )

    /**
     * Shared by ratings and estimated_delivery_price. javaObjectType requests the boxed Float so
     * that a JSON null can come back as null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(
            Float::class.javaObjectType,
            emptySet(),
            "ratings",
        )

    /**
     * Boxed Int delegate shared by numberOfReviews, tag_price and pricing_type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "numberOfReviews",
        )

    /**
     * Optional strings: image, availability, store_type, country, currency_code and
     * currency_symbol.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "image",
        )

    /**
     * Primitive Int type, used only for is_favourite, which fromJson treats as required.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "isFavourite",
        )

    /**
     * Reads working_time_setting as an object whose keys become map keys and whose values are each
     * read as StoreWorkTimeStartEndResponse.
     */
    private val nullableMapOfStringStoreWorkTimeStartEndResponseAdapter:
        JsonAdapter<Map<String, StoreWorkTimeStartEndResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                StoreWorkTimeStartEndResponse::class.java,
            ),
            emptySet(),
            "workingTimeSetting",
        )

    /**
     * Used only for the required restaurant_availability object.
     */
    private val storeAvailabilityResponseAdapter: JsonAdapter<StoreAvailabilityResponse> =
        moshi.adapter(
            StoreAvailabilityResponse::class.java,
            emptySet(),
            "storeAvailability",
        )

    /**
     * Reads the list under the JSON key "cusine", which is stored as kitchens.
     */
    private val nullableListOfStoreKitchenResponseAdapter:
        JsonAdapter<List<StoreKitchenResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StoreKitchenResponse::class.java,
            ),
            emptySet(),
            "kitchens",
        )

    private val nullableListOfStoreCobrandResponseAdapter:
        JsonAdapter<List<StoreCobrandResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StoreCobrandResponse::class.java,
            ),
            emptySet(),
            "cobrands",
        )

    private val nullableStoreOfferResponseAdapter: JsonAdapter<StoreOfferResponse?> =
        moshi.adapter(
            StoreOfferResponse::class.java,
            emptySet(),
            "offers",
        )

    /**
     * Reads the JSON key "discount" into the globalDiscount property.
     */
    private val nullableStoreGlobalDiscountResponseAdapter:
        JsonAdapter<StoreGlobalDiscountResponse?> =
        moshi.adapter(
            StoreGlobalDiscountResponse::class.java,
            emptySet(),
            "globalDiscount",
        )

    /**
     * Boxed Double shared by minimum_cart and free_delivery_minimum_basket_value.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "minimumCart",
        )

    private val nullableListOfPartnershipDetailsResponseAdapter:
        JsonAdapter<List<PartnershipDetailsResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PartnershipDetailsResponse::class.java,
            ),
            emptySet(),
            "partnershipsDetails",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isSaveOnDelivery",
        )

    /**
     * Required nested object, read from the JSON key "fullCapacity" into storeCapacityResponse.
     */
    private val storeCapacityResponseAdapter: JsonAdapter<StoreCapacityResponse> =
        moshi.adapter(
            StoreCapacityResponse::class.java,
            emptySet(),
            "storeCapacityResponse",
        )

    /**
     * Reads exactly one JSON object, with the reader positioned at its start. Keys are handled as
     * they arrive, so key order does not matter, and if a key repeats the last value wins.
     * Required fields fail in two ways: a null delegate result fails at once through
     * Util.unexpectedNull, and a key never seen fails after endObject through
     * Util.missingProperty. Example: {"rest_id":"7","ratings":null,"x":1} sets restId, sets rating
     * to null, skips x, then throws missingProperty for restName because rest_name never appeared.
     */
    override fun fromJson(reader: JsonReader): StoreResponse {
        // Each local starts null. After the loop, null means the key never appeared or, for an
        // optional field, that it held JSON null.
        var restId: String? = null
        var restName: String? = null
        var rating: Float? = null
        var numberOfReviews: Int? = null
        var image: String? = null
        var time: String? = null
        var address: String? = null
        var isFavourite: Int? = null
        var workingTimeSetting: Map<String, StoreWorkTimeStartEndResponse>? = null
        var availability: String? = null
        var storeAvailability: StoreAvailabilityResponse? = null
        var kitchens: List<StoreKitchenResponse>? = null
        var cobrands: List<StoreCobrandResponse>? = null
        var offers: StoreOfferResponse? = null
        var estimatedDeliveryPrice: Float? = null
        var tagPrice: Int? = null
        var pricingType: Int? = null
        var storeType: String? = null
        var country: String? = null
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var discount: StoreGlobalDiscountResponse? = null
        var minimumCart: Double? = null
        var partnershipsDetails: List<PartnershipDetailsResponse>? = null
        var isSaveOnDelivery: Boolean? = null
        var fullCapacity: StoreCapacityResponse? = null
        var mainCity: String? = null
        var mainCityMinimumCartAmount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options for a known key and -1 for any other key.
            // The branches below must use those same indices.
            when (reader.selectName(options)) {
                0 -> {
                    // For a required field, a null from the delegate aborts parsing here rather
                    // than waiting for the missing-property check after the loop.
                    restId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "restId",
                        "rest_id",
                        reader,
                    )
                }
                1 -> {
                    restName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "restName",
                        "rest_name",
                        reader,
                    )
                }
                2 -> {
                    // For an optional field, JSON null is stored as null and overwrites any
                    // earlier value from a repeated key.
                    rating = nullableFloatAdapter.fromJson(reader)
                }
                3 -> {
                    numberOfReviews = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "time",
                        reader,
                    )
                }
                6 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address",
                        "address",
                        reader,
                    )
                }
                7 -> {
                    // is_favourite is kept as an Int, so whatever integer the delegate reads is
                    // passed through unchanged.
                    isFavourite = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFavourite",
                        "is_favourite",
                        reader,
                    )
                }
                8 -> {
                    workingTimeSetting =
                        nullableMapOfStringStoreWorkTimeStartEndResponseAdapter.fromJson(reader)
                }
                9 -> {
                    availability = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    storeAvailability =
                        storeAvailabilityResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "storeAvailability",
                            "restaurant_availability",
                            reader,
                        )
                }
                11 -> {
                    // Index 11 is the JSON key "cusine", stored in kitchens.
                    kitchens = nullableListOfStoreKitchenResponseAdapter.fromJson(reader)
                }
                12 -> {
                    cobrands = nullableListOfStoreCobrandResponseAdapter.fromJson(reader)
                }
                13 -> {
                    offers = nullableStoreOfferResponseAdapter.fromJson(reader)
                }
                14 -> {
                    // Index 14, estimated_delivery_price, is later passed as deliveryPrice.
                    estimatedDeliveryPrice = nullableFloatAdapter.fromJson(reader)
                }
                15 -> {
                    tagPrice = nullableIntAdapter.fromJson(reader)
                }
                16 -> {
                    pricingType = nullableIntAdapter.fromJson(reader)
                }
                17 -> {
                    storeType = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    country = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    currencySymbol = nullableStringAdapter.fromJson(reader)
                }
                21 -> {
                    // Index 21, "discount", is later passed as globalDiscount.
                    discount = nullableStoreGlobalDiscountResponseAdapter.fromJson(reader)
                }
                22 -> {
                    minimumCart = nullableDoubleAdapter.fromJson(reader)
                }
                23 -> {
                    partnershipsDetails =
                        nullableListOfPartnershipDetailsResponseAdapter.fromJson(reader)
                }
                24 -> {
                    isSaveOnDelivery = nullableBooleanAdapter.fromJson(reader)
                }
                25 -> {
                    // Index 25, "fullCapacity", is required, and the error names the property
                    // storeCapacityResponse.
                    fullCapacity =
                        storeCapacityResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "storeCapacityResponse",
                            "fullCapacity",
                            reader,
                        )
                }
                26 -> {
                    // Index 26, "main_city", is required and is reported under the property name
                    // city.
                    mainCity =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "city",
                            "main_city",
                            reader,
                        )
                }
                27 -> {
                    // Index 27, free_delivery_minimum_basket_value, is later passed as
                    // lowerPriceForFreeDelivery.
                    mainCityMinimumCartAmount = nullableDoubleAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key is consumed name first, then value. Any nested object or
                    // array under it is skipped whole, which keeps the loop aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the required-field checks below, so those checks run
        // only on a fully read object.
        reader.endObject()
        // Optional values pass through as read, possibly null. Each required value is unwrapped
        // here or throws missingProperty, so a StoreResponse is never built with a required field
        // unset.
        return StoreResponse(
            restId = restId ?: throw Util.missingProperty("restId", "rest_id", reader),
            restName = restName ?: throw Util.missingProperty("restName", "rest_name", reader),
            ratings = rating,
            numberOfReviews = numberOfReviews,
            image = image,
            time = time ?: throw Util.missingProperty("time", "time", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            isFavourite = isFavourite
                ?: throw Util.missingProperty("isFavourite", "is_favourite", reader),
            workingTimeSetting = workingTimeSetting,
            availability = availability,
            storeAvailability = storeAvailability ?: throw Util.missingProperty(
                "storeAvailability",
                "restaurant_availability",
                reader,
            ),
            kitchens = kitchens,
            cobrands = cobrands,
            offers = offers,
            deliveryPrice = estimatedDeliveryPrice,
            tagPricie = tagPrice,
            pricingType = pricingType,
            storeType = storeType,
            country = country,
            currencyCode = currencyCode,
            currencySymbol = currencySymbol,
            globalDiscount = discount,
            minimumCart = minimumCart,
            partnershipsDetails = partnershipsDetails,
            isSaveOnDelivery = isSaveOnDelivery,
            storeCapacityResponse = fullCapacity ?: throw Util.missingProperty(
                "storeCapacityResponse",
                "fullCapacity",
                reader,
            ),
            city = mainCity ?: throw Util.missingProperty("city", "main_city", reader),
            lowerPriceForFreeDelivery = mainCityMinimumCartAmount,
        )
    }

    /**
     * Writes every property under the key fromJson reads it from, in the same order as options. A
     * null value throws; wrap the adapter with nullSafe() to allow writing null. For a null
     * optional property the key is still named, and whether it appears in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: StoreResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rest_id")
        stringAdapter.toJson(writer, value?.restId)
        writer.name("rest_name")
        stringAdapter.toJson(writer, value?.restName)
        writer.name("ratings")
        nullableFloatAdapter.toJson(writer, value?.ratings)
        writer.name("numberOfReviews")
        nullableIntAdapter.toJson(writer, value?.numberOfReviews)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value?.image)
        writer.name("time")
        stringAdapter.toJson(writer, value?.time)
        writer.name("address")
        stringAdapter.toJson(writer, value?.address)
        writer.name("is_favourite")
        intAdapter.toJson(writer, value?.isFavourite)
        writer.name("working_time_setting")
        nullableMapOfStringStoreWorkTimeStartEndResponseAdapter.toJson(
            writer,
            value?.workingTimeSetting,
        )
        writer.name("availability")
        nullableStringAdapter.toJson(writer, value?.availability)
        writer.name("restaurant_availability")
        storeAvailabilityResponseAdapter.toJson(writer, value?.storeAvailability)
        // The kitchens list is written under "cusine", the key fromJson reads it from.
        writer.name("cusine")
        nullableListOfStoreKitchenResponseAdapter.toJson(writer, value?.kitchens)
        writer.name("cobrands")
        nullableListOfStoreCobrandResponseAdapter.toJson(writer, value?.cobrands)
        writer.name("offers")
        nullableStoreOfferResponseAdapter.toJson(writer, value?.offers)
        writer.name("estimated_delivery_price")
        nullableFloatAdapter.toJson(writer, value?.deliveryPrice)
        writer.name("tag_price")
        nullableIntAdapter.toJson(writer, value?.tagPricie)
        writer.name("pricing_type")
        nullableIntAdapter.toJson(writer, value?.pricingType)
        writer.name("store_type")
        nullableStringAdapter.toJson(writer, value?.storeType)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value?.country)
        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value?.currencyCode)
        writer.name("currency_symbol")
        nullableStringAdapter.toJson(writer, value?.currencySymbol)
        writer.name("discount")
        nullableStoreGlobalDiscountResponseAdapter.toJson(writer, value?.globalDiscount)
        writer.name("minimum_cart")
        nullableDoubleAdapter.toJson(writer, value?.minimumCart)
        writer.name("partnerships_details")
        nullableListOfPartnershipDetailsResponseAdapter.toJson(writer, value?.partnershipsDetails)
        writer.name("save_on_delivery")
        nullableBooleanAdapter.toJson(writer, value?.isSaveOnDelivery)
        // storeCapacityResponse is written under "fullCapacity", and city below is written under
        // "main_city".
        writer.name("fullCapacity")
        storeCapacityResponseAdapter.toJson(writer, value?.storeCapacityResponse)
        writer.name("main_city")
        stringAdapter.toJson(writer, value?.city)
        writer.name("free_delivery_minimum_basket_value")
        nullableDoubleAdapter.toJson(writer, value?.lowerPriceForFreeDelivery)
        writer.endObject()
    }

    /**
     * Label for logs and debugging. The buildString argument is an initial capacity hint, not a
     * limit.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
            append("StoreResponse")
            append(')')
        }
}
