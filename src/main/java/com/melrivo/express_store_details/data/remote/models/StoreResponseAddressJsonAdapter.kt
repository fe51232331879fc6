/*
 * Converts StoreResponseAddress to and from JSON using Moshi's streaming reader and writer. The
 * constructor fetches one adapter per value type from the given Moshi instance, and fromJson and
 * toJson reuse these for every field of that type. fromJson gathers each known key into a nullable
 * local and builds the address only after the object closes, so keys may come in any order and a
 * repeated key keeps its last value. toJson writes the twelve keys in a fixed order.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only to look up the three value adapters and is not kept.
 */
class StoreResponseAddressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreResponseAddress>() {

    /**
     * The position of each key in this list is the index that selectName returns, so it must match
     * its branch number in fromJson. Reordering or inserting a key without renumbering the
     * branches would store values in the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "currency_code",
        "currency_symbol",
        "country_code",
        "city",
        "lng",
        "lat",
        "fulladres",
        "state",
        "zipcode",
        "country",
        "line2",
        "line1",
    )

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currencyCode")
    /**
     * Shared by all nine required string keys, although it is looked up under currencySymbol's
     * name.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currencySymbol")
    val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "lng")

    /**
     * Expects the reader at the start of an object. Example: {"city": null} fails at once with
     * unexpectedNull, while an object with no city key fails after endObject with missingProperty.
     * Either error propagates to the caller.
     */
    override fun fromJson(reader: JsonReader): StoreResponseAddress {
        // Each local starts as null, so after the loop null means the key never appeared. Explicit
        // JSON nulls for required keys are rejected inside the loop and never get stored.
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var countryCode: String? = null
        var city: String? = null
        var lng: Float? = null
        var lat: Float? = null
        var fullAddress: String? = null
        var state: String? = null
        var zipcode: String? = null
        var country: String? = null
        var line2: String? = null
        var line1: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // When the name matches a key in options, selectName consumes it and returns its
            // index. On -1 the name is left unread, which is why that branch calls skipName before
            // skipValue.
            when (reader.selectName(options)) {
                // There is no null check here, so a missing or null currency_code both leave
                // currencyCode null.
                0 -> currencyCode = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // An explicit null throws at this point instead of being treated as absent.
                    currencySymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currencySymbol",
                        "currency_symbol",
                        reader
                    )
                }

                2 -> {
                    countryCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countryCode",
                            "country_code",
                            reader
                        )
                }

                3 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "city",
                    "city",
                    reader
                )
                // lng and lat both go through floatAdapter, and a JSON null for either throws just
                // as it does for the required strings.
                4 -> lng = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng",
                    "lng",
                    reader
                )
                5 -> lat = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat",
                    "lat",
                    reader
                )
                6 -> fullAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "fullAddress",
                    "fulladres",
                    reader
                )
                7 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "state",
                    "state",
                    reader
                )
                8 -> zipcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "zipcode",
                    "zipcode",
                    reader
                )
                9 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "country",
                    "country",
                    reader
                )
                10 -> line2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "line2",
                    "line2",
                    reader
                )
                11 -> line1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "line1",
                    "line1",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, including any nested array or object, so extra
                    // keys do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // Closes the object before the result is built, so the reader is past this object even
        // when a missingProperty error follows.
        reader.endObject()
        // Absent keys are detected only here. Kotlin evaluates arguments left to right, so
        // missingProperty reports the first missing field in the order written.
        return StoreResponseAddress(
            currencyCode = currencyCode,
            currencySymbol = currencySymbol ?: throw Util.missingProperty(
                "currencySymbol",
                "currency_symbol",
                reader
            ),
            countryCode = countryCode ?: throw Util.missingProperty(
                "countryCode",
                "country_code",
                reader
            ),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            fullAddress = fullAddress ?: throw Util.missingProperty(
                "fullAddress",
                "fulladres",
                reader
            ),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            zipcode = zipcode ?: throw Util.missingProperty(
                "zipcode",
                "zipcode",
                reader
            ),
            country = country ?: throw Util.missingProperty(
                "country",
                "country",
                reader
            ),
            line2 = line2 ?: throw Util.missingProperty("line2", "line2", reader),
            line1 = line1 ?: throw Util.missingProperty("line1", "line1", reader)
        )
    }

    /**
     * Emits the keys in the same order as options, using the same shared adapters as reading, so
     * lng and lat are written as numbers.
     */
    override fun toJson(writer: JsonWriter, value: StoreResponseAddress?) {
        if (value == null) {
            // A null address is refused; callers that must write null have to wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value.currencyCode)
        writer.name("currency_symbol")
        stringAdapter.toJson(writer, value.currencySymbol)
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("lng")
        floatAdapter.toJson(writer, value.lng)
        writer.name("lat")
        floatAdapter.toJson(writer, value.lat)
        writer.name("fulladres")
        stringAdapter.toJson(writer, value.fullAddress)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("zipcode")
        stringAdapter.toJson(writer, value.zipcode)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("line2")
        stringAdapter.toJson(writer, value.line2)
        writer.name("line1")
        stringAdapter.toJson(writer, value.line1)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StoreResponseAddress").append(')')
    }
}
