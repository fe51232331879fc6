/*
 * Converts between the JSON object of a product's configuration options and
 * ProductConfigurationOptionsResponse using Moshi. The constructor builds one delegate adapter per
 * value type from the given Moshi instance. fromJson and toJson then route each JSON key to its
 * delegate by the key's position in the options table. Only status is required; every other key
 * may be absent or null and then leaves its property null.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductConfigurationOptionsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductConfigurationOptionsResponse>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson match
     * on, so inserting or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "currency_code",
        "currency_symbol",
        "addons",
        "base_pack",
        "type_pack",
    )
    /**
     * Built for the primitive int type; the last argument names the property in Moshi's lookup
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "requestStatus"
    )
    /**
     * Shared by currency_code and currency_symbol.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "currencyCode"
    )
    private val nullableProductAddonsResponseAdapter: JsonAdapter<ProductAddonsResponse?> =
        moshi.adapter(
            ProductAddonsResponse::class.java,
            emptySet(), "addons"
        )
    private val nullableListOfProductBasePackResponseAdapter:
            JsonAdapter<List<ProductBasePackResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ProductBasePackResponse::class.java
            ),
            emptySet(),
            "basePacks"
        )
    private val nullableProductTypePacksResponseAdapter:
            JsonAdapter<ProductTypePacksResponse?> =
        moshi.adapter(
            ProductTypePacksResponse::class.java,
            emptySet(),
            "typePacks"
        )

    override fun fromJson(reader: JsonReader): ProductConfigurationOptionsResponse {
        var requestStatus: Int? = null
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var addons: ProductAddonsResponse? = null
        var basePacks: List<ProductBasePackResponse>? = null
        var typePacks: ProductTypePacksResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any unlisted key without consuming the name, which is why
            // skipName and skipValue both follow. For {"status":1,"promo":{}} the promo object is
            // skipped and only requestStatus becomes 1. A repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null under status is rejected here rather than stored, so
                    // requestStatus is only ever set to a real number.
                    requestStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestStatus", "status", reader
                    )
                }
                1 -> currencyCode = nullableStringAdapter.fromJson(reader)
                2 -> currencySymbol = nullableStringAdapter.fromJson(reader)
                3 -> addons = nullableProductAddonsResponseAdapter.fromJson(reader)
                4 -> basePacks = nullableListOfProductBasePackResponseAdapter.fromJson(reader)
                5 -> typePacks = nullableProductTypePacksResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // This runs after endObject: if status never appeared, requestStatus is still null and the
        // object is refused with an error naming both requestStatus and status.
        return ProductConfigurationOptionsResponse(
            requestStatus = requestStatus
                ?: throw Util.missingProperty("requestStatus", "status", reader),
            currencyCode = currencyCode,
            currencySymbol = currencySymbol,
            addons = addons,
            basePacks = basePacks,
            typePacks = typePacks
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductConfigurationOptionsResponse?) {
        // Writing a null value fails fast; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named, nulls included; whether a null value such as an absent currency_code
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.requestStatus)
        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value_.currencyCode)
        writer.name("currency_symbol")
        nullableStringAdapter.toJson(writer, value_.currencySymbol)
        writer.name("addons")
        nullableProductAddonsResponseAdapter.toJson(writer, value_.addons)
        writer.name("base_pack")
        nullableListOfProductBasePackResponseAdapter.toJson(writer, value_.basePacks)
        writer.name("type_pack")
        nullableProductTypePacksResponseAdapter.toJson(writer, value_.typePacks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductConfigurationOptionsResponse)"
}
