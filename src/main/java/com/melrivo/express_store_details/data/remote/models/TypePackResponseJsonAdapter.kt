/*
 * Maps TypePackResponse to and from a JSON object holding a single key, "t_sub_pack", whose value
 * is handed to a Moshi list adapter for PackResponse. Unlike the other adapters, it requires no
 * field, so an empty object, or one with only unknown keys, yields a TypePackResponse with a null
 * tSubPack.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TypePackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TypePackResponse>() {

    private val options = JsonReader.Options.of("t_sub_pack")

    private val nullableListOfPackResponseAdapter: JsonAdapter<List<PackResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, PackResponse::class.java
            ), emptySet(), "tSubPack"
        )

    override fun fromJson(reader: JsonReader): TypePackResponse {

        var tSubPack: List<PackResponse>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped, first the name and then the value. A
            // repeated "t_sub_pack" keeps the last list read.
            when (reader.selectName(options)) {
                0 -> tSubPack = nullableListOfPackResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TypePackResponse(
            tSubPack = tSubPack
        )
    }

    override fun toJson(writer: JsonWriter, value: TypePackResponse?) {
        if(value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("t_sub_pack")
        nullableListOfPackResponseAdapter.toJson(writer, value.tSubPack)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(TypePackResponse)"
}
