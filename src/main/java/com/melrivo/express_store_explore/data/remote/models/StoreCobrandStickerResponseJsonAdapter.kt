/*
 * Converts StoreCobrandStickerResponse to and from a JSON object keyed _id, status and imageurl.
 * All three fields are required: fromJson throws on an explicit null while reading each key, and
 * throws on a missing key when building the result after endObject. One string adapter handles _id
 * and imageurl, and one int adapter handles status. toJson writes the keys back in that same
 * order.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StoreCobrandStickerResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreCobrandStickerResponse>() {
  /**
   * The JSON key is lowercase imageurl while the property is imageUrl, and both fromJson and
   * toJson use the lowercase key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "status", "imageurl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  public override fun toString(): String = "GeneratedJsonAdapter(StoreCobrandStickerResponse)"

  public override fun fromJson(reader: JsonReader): StoreCobrandStickerResponse {
    var id: String? = null
    var status: Int? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        // status is read through the Int adapter, so a fractional number such as 1.5 is rejected
        // by the reader.
        1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageurl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are discarded along with their whole value, including any nested content.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"_id":"s1","status":1} gets this far and then throws for imageUrl, because
    // that key never appeared.
    return StoreCobrandStickerResponse(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageurl", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: StoreCobrandStickerResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("imageurl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }
}
