/*
 * Converts DarkStoreProductModel to and from a JSON object with Moshi, mapping each property to a
 * wire key such as _id or orginal_price. The constructor asks Moshi for one adapter per value
 * type, and each adapter is shared by every field of that type. fromJson matches each incoming key
 * against options and keeps the values in local variables. It builds the model only after the
 * whole object is read, so required fields are checked at the end. toJson writes the same sixteen
 * keys in the same order as options.
 */
package com.melrivo.express_common.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DarkStoreProductModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DarkStoreProductModel>() {

    /**
     * The capacity 43 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for the model name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DarkStoreProductModel").append(')')
    }


    /**
     * selectName returns a name's position in this list, and the when branches in fromJson are
     * keyed by those positions. Inserting or reordering a name here shifts every branch after it;
     * for example, "price" is at 2 and feeds the price variable.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "name", "price", "orginal_price", "visibility",
        "offer", "offer_percent", "description", "short_description",
        "gallery", "quantity", "maxQuantity", "quantityPerUnit",
        "availability", "image", "unit"
    )

    /**
     * Shared by _id, name and description. It is the same lookup as nullableStringAdapter; the
     * only difference is that callers reject a null result.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    // Primitive float adapter for the required price
    val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "price")

    /**
     * One instance serves six fields: orginal_price, offer_percent, quantity, maxQuantity,
     * quantityPerUnit and availability. The boxed type lets a JSON null come back as a Kotlin
     * null.
     */
    val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "originalPrice")

    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "visibility")

    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "offer")

    val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "gallery")

    val nullableDarkStoreProductUnitModelAdapter : JsonAdapter<DarkStoreProductUnitModel> =
        moshi.adapter(DarkStoreProductUnitModel::class.java, emptySet(), "unit")


    /**
     * Every field starts as null, so an absent key can be told apart from a present one. A
     * repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): DarkStoreProductModel {
        var string: String? = null
        var string2: String? = null
        var float: Float? = null
        var float2: Float? = null
        var int: Int? = null
        var string3: String? = null
        var float3: Float? = null
        var string4: String? = null
        var string5: String? = null
        var list: List<String>? = null
        var float4: Float? = null
        var float5: Float? = null
        var float6: Float? = null
        var float7: Float? = null
        var string6: String? = null
        var darkStoreProductUnitModel: DarkStoreProductUnitModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys give -1, and selectName does not consume the name, so both the
                    // name and its whole value, including any nested object, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required key fails here, naming both the property
                // and the wire key. A key that is missing fails only after endObject.
                0 -> string = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> string2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> float = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                // Optional fields accept null, and a later null replaces an earlier value for the
                // same key.
                3 -> float2 = nullableFloatAdapter.fromJson(reader)
                4 -> int = nullableIntAdapter.fromJson(reader)
                5 -> string3 = nullableStringAdapter.fromJson(reader)
                6 -> float3 = nullableFloatAdapter.fromJson(reader)
                7 -> string4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                8 -> string5 = nullableStringAdapter.fromJson(reader)
                9 -> list = nullableListOfStringAdapter.fromJson(reader)
                10 -> float4 = nullableFloatAdapter.fromJson(reader)
                11 -> float5 = nullableFloatAdapter.fromJson(reader)
                12 -> float6 = nullableFloatAdapter.fromJson(reader)
                13 -> float7 = nullableFloatAdapter.fromJson(reader)
                14 -> string6 = nullableStringAdapter.fromJson(reader)
                15 -> darkStoreProductUnitModel = nullableDarkStoreProductUnitModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields that never appeared raise missingProperty here. Every other field passes
        // through as read and stays null when absent.
        return DarkStoreProductModel(
            id = string ?: throw Util.missingProperty("id", "_id", reader),
            name = string2 ?: throw Util.missingProperty("name", "name", reader),
            price = float ?: throw Util.missingProperty("price", "price", reader),
            originalPrice = float2,
            visibility = int,
            offer = string3,
            offerPercent = float3,
            description = string4 ?: throw Util.missingProperty("description", "description", reader),
            shorDescription = string5,
            gallery = list,
            quantity = float4,
            maxQuantity = float5,
            qtyPerUnit = float6,
            availability = float7,
            image = string6,
            unit = darkStoreProductUnitModel
        )
    }

    /**
     * Only a null model is rejected. Nullable fields are written as JSON null, which Moshi's
     * writer drops along with the key unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: DarkStoreProductModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("orginal_price")
        nullableFloatAdapter.toJson(writer, value.originalPrice)
        writer.name("visibility")
        nullableIntAdapter.toJson(writer, value.visibility)
        writer.name("offer")
        nullableStringAdapter.toJson(writer, value.offer)
        writer.name("offer_percent")
        nullableFloatAdapter.toJson(writer, value.offerPercent)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("short_description")
        nullableStringAdapter.toJson(writer, value.shorDescription)
        writer.name("gallery")
        nullableListOfStringAdapter.toJson(writer, value.gallery)
        writer.name("quantity")
        nullableFloatAdapter.toJson(writer, value.quantity)
        writer.name("maxQuantity")
        nullableFloatAdapter.toJson(writer, value.maxQuantity)
        writer.name("quantityPerUnit")
        nullableFloatAdapter.toJson(writer, value.qtyPerUnit)
        writer.name("availability")
        nullableFloatAdapter.toJson(writer, value.availability)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("unit")
        nullableDarkStoreProductUnitModelAdapter.toJson(writer, value.unit)
        writer.endObject()
    }

}
