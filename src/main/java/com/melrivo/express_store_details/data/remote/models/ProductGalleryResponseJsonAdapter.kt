/*
 * Reads and writes ProductGalleryResponse as a JSON object whose only recognised key, path,
 * becomes the image property.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductGalleryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductGalleryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("path")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "image"
    )

    override fun fromJson(reader: JsonReader): ProductGalleryResponse {
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than path are skipped by name and value; if path is absent or null, image
            // stays null, so {} yields ProductGalleryResponse(image = null).
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> image = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProductGalleryResponse(
            image = image
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProductGalleryResponse?) {
        // A null value_ is refused; nullSafe() is needed to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The path name is written even when image is null; the writer's serializeNulls setting
        // decides whether it is kept.
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProductGalleryResponse)"
}
