/*
 * Reads and writes one entry of the countries array, an object with an _id string and a nested
 * country object. The nested object is handed to the adapter moshi supplies for CountryInfo, so
 * its keys are parsed there and not here.
 */
package com.melrivo.express_common.service.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
class ExpressServiceResponse_SupportedCountryJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExpressServiceResponse.SupportedCountry>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("_id", "country")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "internalId")

    @JvmField
    val nullableCountryInfoAdapter =
        moshi.adapter<ExpressServiceResponse.SupportedCountry.CountryInfo?>(
            ExpressServiceResponse.SupportedCountry.CountryInfo::class.java,
            emptySet(),
            "internalCountryInfo",
        )

    override fun fromJson(reader: JsonReader): ExpressServiceResponse.SupportedCountry? {
        var internalId: String? = null
        // Both start null; an absent key or JSON null stays null in the result, and a repeated key
        // keeps its last value.
        var internalCountryInfo: ExpressServiceResponse.SupportedCountry.CountryInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> internalId = nullableStringAdapter.fromJson(reader)
                1 -> internalCountryInfo = nullableCountryInfoAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpressServiceResponse.SupportedCountry(internalId, internalCountryInfo)
    }

    override fun toJson(writer: JsonWriter, value_: ExpressServiceResponse.SupportedCountry?) {
        // A null entry throws instead of being written; both keys are emitted every time, with
        // null fields subject to the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        nullableStringAdapter.toJson(writer, value_.internalId)

        writer.name("country")
        nullableCountryInfoAdapter.toJson(writer, value_.internalCountryInfo)

        writer.endObject()
    }

    /**
     * 61 = 21 for the prefix + 39 for the dotted type name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ExpressServiceResponse.SupportedCountry").append(')')
    }
}
