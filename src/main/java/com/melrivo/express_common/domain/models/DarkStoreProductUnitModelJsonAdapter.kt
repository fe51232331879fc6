/*
 * Converts DarkStoreProductUnitModel to and from a JSON object with Moshi, where all five keys are
 * optional. fromJson matches keys against options, collects the values in local variables and
 * builds the model after endObject. toJson writes the keys back in the same order and hands
 * ProductUnitModel values to Moshi's adapter for that type.
 */
package com.melrivo.express_common.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DarkStoreProductUnitModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DarkStoreProductUnitModel>() {

    /**
     * Positions 0 to 4 here must match the when branches in fromJson. "en" at 2, "fr" at 3 and
     * "ar" at 4 all share one ProductUnitModel adapter.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "code", "name", "en", "fr", "ar"
    )

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    val nullableProductUnitModelAdapter: JsonAdapter<ProductUnitModel?> =
        moshi.adapter(ProductUnitModel::class.java, emptySet(), "en")

    /**
     * Never fails on a missing key: absent fields stay null, unknown keys are skipped together
     * with their values, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): DarkStoreProductUnitModel {
        var code: String? = null
        var name: String? = null
        var en: ProductUnitModel? = null
        var fr: ProductUnitModel? = null
        var ar: ProductUnitModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> en = nullableProductUnitModelAdapter.fromJson(reader)
                3 -> fr = nullableProductUnitModelAdapter.fromJson(reader)
                4 -> ar = nullableProductUnitModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return DarkStoreProductUnitModel(
            code = code,
            name = name,
            en = en,
            fr = fr,
            ar = ar
        )
    }

    /**
     * A null model throws; null fields go through the nullable adapters and are written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: DarkStoreProductUnitModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("en")
        nullableProductUnitModelAdapter.toJson(writer, value.en)

        writer.name("fr")
        nullableProductUnitModelAdapter.toJson(writer, value.fr)

        writer.name("ar")
        nullableProductUnitModelAdapter.toJson(writer, value.ar)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(DarkStoreProductUnitModel)"
}
