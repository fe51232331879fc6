/*
 * Maps the country object inside each supported country to CountryInfo. It handles five string
 * keys (name, code, currency_code, currency_symbol and flag), all read and written through one
 * shared String adapter. fromJson fills five local slots and builds the object once the closing
 * brace is consumed. toJson emits the same five keys in the same order.
 */
package com.melrivo.express_common.service.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused")
class ExpressServiceResponse_SupportedCountry_CountryInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExpressServiceResponse.SupportedCountry.CountryInfo>() {
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("name", "code", "currency_code", "currency_symbol", "flag")

    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "internalName")

    override fun fromJson(reader: JsonReader): ExpressServiceResponse.SupportedCountry.CountryInfo? {
        // Locals start null, so an absent key or a JSON null leaves that property null; no field
        // is checked for presence.
        var name: String? = null
        var code: String? = null
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var flag: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the options list: for example 3 is currency_symbol and 4 is flag.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> code = nullableStringAdapter.fromJson(reader)
                2 -> currencyCode = nullableStringAdapter.fromJson(reader)
                3 -> currencySymbol = nullableStringAdapter.fromJson(reader)
                4 -> flag = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key is consumed with its value so parsing resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so an enclosing reader continues right after this
        // object.
        reader.endObject()
        // Named arguments tie each short local to its internal property, so the mapping does not
        // depend on constructor parameter order.
        return ExpressServiceResponse.SupportedCountry.CountryInfo(
            internalName = name,
            internalCode = code,
            internalCurrencyCode = currencyCode,
            internalCurrencySymbol = currencySymbol,
            internalFlag = flag,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExpressServiceResponse.SupportedCountry.CountryInfo?) {
        // A null CountryInfo throws instead of writing null; the optional case needs nullSafe()
        // around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.internalName)

        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.internalCode)

        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value_.internalCurrencyCode)

        writer.name("currency_symbol")
        nullableStringAdapter.toJson(writer, value_.internalCurrencySymbol)

        writer.name("flag")
        nullableStringAdapter.toJson(writer, value_.internalFlag)

        writer.endObject()
    }

    /**
     * 73 = 21 + 51 + 1, the lengths of the prefix, the type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("ExpressServiceResponse.SupportedCountry.CountryInfo").append(')')
    }
}
