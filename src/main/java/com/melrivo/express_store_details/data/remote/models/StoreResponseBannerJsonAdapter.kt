/*
 * Converts StoreResponseBanner to and from JSON with Moshi's streaming reader and writer, using
 * the same pattern as the address adapter. fromJson gathers the five known keys into nullable
 * locals in any order, skips unknown keys, and builds the banner once the object ends. toJson
 * writes the five keys back in a fixed order. Only url may be null or absent: a null for any other
 * key fails at once, and a missing one fails when the banner is built.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StoreResponseBannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreResponseBanner>() {

    /**
     * Indices 0 to 4 here are the branch numbers in fromJson, and the key imageurl fills the
     * imageUrl property.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "status",
        "url",
        "position",
        "imageurl",
    )

    /**
     * Shared by the three required string keys: _id, position and imageurl.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "_id")
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "status")
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Example: {"_id":"a1","status":1,"position":"top","imageurl":"x.png"} yields a banner whose
     * url is null, because url is optional and never checked.
     */
    override fun fromJson(reader: JsonReader): StoreResponseBanner {
        var _id: String? = null
        var status: Int? = null
        var url: String? = null
        var position: String? = null
        var imageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; only an explicit null is rejected
                // here.
                0 -> _id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("_id", "_id", reader)

                1 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                // A JSON null and a missing url both give null.
                2 -> url = nullableStringAdapter.fromJson(reader)
                3 -> {
                    position = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "position", reader)
                }

                4 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "imageurl", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field still null here never appeared in the object, and missingProperty
        // reports the first one in argument order.
        return StoreResponseBanner(
            _id = _id ?: throw Util.missingProperty("_id", "_id", reader),
            status = status ?: throw Util.missingProperty(
                "status",
                "status",
                reader
            ),
            url = url,
            position = position ?: throw Util.missingProperty(
                "position",
                "position",
                reader
            ),
            imageUrl = imageUrl ?: throw Util.missingProperty(
                "imageUrl",
                "imageurl",
                reader
            )
        )
    }

    /**
     * Throws NullPointerException for a null banner. Otherwise it writes _id, status, url,
     * position and imageurl in that order, with status as a JSON number.
     */
    override fun toJson(writer: JsonWriter, value: StoreResponseBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value._id)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("position")
        stringAdapter.toJson(writer, value.position)
        writer.name("imageurl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StoreResponseBanner").append(')')
    }
}
