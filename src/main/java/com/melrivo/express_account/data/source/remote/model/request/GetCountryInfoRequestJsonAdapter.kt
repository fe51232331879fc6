/*
 * Converts GetCountryInfoRequest to and from a JSON object whose only field is the string
 * country_code. fromJson reads that key by its index in options and skips any other key. It throws
 * if country_code is absent or null. toJson writes just that one key.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetCountryInfoRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetCountryInfoRequest>() {
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "country_code",
        )
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "countryCode",
        )

    override fun toString(): String = "GeneratedJsonAdapter(GetCountryInfoRequest)"

    /**
     * Example: {"country_code":"NG","x":1} yields countryCode "NG", and "x" is skipped. {} throws
     * missingProperty after endObject. {"country_code":null} throws unexpectedNull right away.
     */
    override fun fromJson(reader: JsonReader): GetCountryInfoRequest {
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    countryCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countryCode",
                            "country_code",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetCountryInfoRequest(
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country_code", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetCountryInfoRequest?,
    ) {
        // A null request is refused here rather than written as JSON null. Use nullSafe to allow
        // nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country_code")
        stringAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }
}
