/*
 * Converts between the service's top-level JSON object and ExpressServiceResponse with Moshi.
 * fromJson reads the keys in a single pass, matching each against options and passing its value to
 * one of three delegate adapters, then builds the response from the collected values. toJson
 * writes the same seven keys back in a fixed order. The countries array is decoded element by
 * element through the adapter moshi supplies for SupportedCountry.
 */
package com.melrivo.express_common.service.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "unused")
class ExpressServiceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExpressServiceResponse>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "status", "current_country", "current_country_code", "current_country_exists", "availability_service",
        "order_for_someone_else_enabled", "countries",
    )

    @JvmField
    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "internalStatus")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "internalCurrentCountry")

    @JvmField
    val nullableListOfSupportedCountryAdapter = moshi.adapter<List<ExpressServiceResponse.SupportedCountry>?>(
        Types.newParameterizedType(
            List::class.java, ExpressServiceResponse.SupportedCountry::class.java,
        ),
        emptySet(),
        "internalSupportedCountries",
    )

    override fun fromJson(reader: JsonReader): ExpressServiceResponse? {
        // Every slot starts null, so a missing key or a JSON null reaches the constructor as null;
        // no field is required, and a repeated key keeps its last value.
        var internalStatus: Boolean? = null
        var internalCurrentCountry: String? = null
        var internalCurrentCountryCode: String? = null
        var internalCurrentCountryExists: Boolean? = null
        var internalIsServiceAvailable: Boolean? = null
        var internalIsOrderForSomeoneElseEnabled: Boolean? = null
        var internalSupportedCountries: List<ExpressServiceResponse.SupportedCountry>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> internalStatus = nullableBooleanAdapter.fromJson(reader)
                1 -> internalCurrentCountry = nullableStringAdapter.fromJson(reader)
                2 -> internalCurrentCountryCode = nullableStringAdapter.fromJson(reader)
                3 -> internalCurrentCountryExists = nullableBooleanAdapter.fromJson(reader)
                4 -> internalIsServiceAvailable = nullableBooleanAdapter.fromJson(reader)
                5 -> internalIsOrderForSomeoneElseEnabled = nullableBooleanAdapter.fromJson(reader)
                6 -> internalSupportedCountries = nullableListOfSupportedCountryAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options; skipping both the name and its whole
                    // value, nested content included, keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpressServiceResponse(
            internalStatus = internalStatus,
            internalCurrentCountry = internalCurrentCountry,
            internalCurrentCountryCode = internalCurrentCountryCode,
            internalCurrentCountryExists = internalCurrentCountryExists,
            internalIsServiceAvailable = internalIsServiceAvailable,
            internalIsOrderForSomeoneElseEnabled = internalIsOrderForSomeoneElseEnabled,
            internalSupportedCountries = internalSupportedCountries,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExpressServiceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written in options order; a null field becomes JSON null, which the
        // writer drops unless serializeNulls is on.
        writer.beginObject()
        writer.name("status")
        nullableBooleanAdapter.toJson(writer, value_.internalStatus)

        writer.name("current_country")
        nullableStringAdapter.toJson(writer, value_.internalCurrentCountry)

        writer.name("current_country_code")
        nullableStringAdapter.toJson(writer, value_.internalCurrentCountryCode)

        writer.name("current_country_exists")
        nullableBooleanAdapter.toJson(writer, value_.internalCurrentCountryExists)

        writer.name("availability_service")
        nullableBooleanAdapter.toJson(writer, value_.internalIsServiceAvailable)

        writer.name("order_for_someone_else_enabled")
        nullableBooleanAdapter.toJson(writer, value_.internalIsOrderForSomeoneElseEnabled)

        writer.name("countries")
        nullableListOfSupportedCountryAdapter.toJson(writer, value_.internalSupportedCountries)

        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length: 21 for the prefix, 22 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ExpressServiceResponse").append(')')
    }
}
