/*
 * Reads and writes StoreCobrandResponse as a JSON object keyed _id, ctaction, status and stickers.
 * fromJson walks the object once, mapping each key to its index in options and decoding the value
 * with the matching delegate. It builds the result only after endObject. toJson emits the four
 * keys in a fixed order. One string adapter serves both _id and ctaction, and sticker elements go
 * through whatever adapter Moshi supplies for StoreCobrandStickerResponse.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StoreCobrandResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreCobrandResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "ctaction", "status",
      "stickers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  /**
   * Describes List<StoreCobrandStickerResponse> as a parameterized type so Moshi can look up the
   * element adapter, and a null list passes through unchanged.
   */
  private val nullableListOfStoreCobrandStickerResponseAdapter:
      JsonAdapter<List<StoreCobrandStickerResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StoreCobrandStickerResponse::class.java), emptySet(), "stickers")

  public override fun toString(): String = "GeneratedJsonAdapter(StoreCobrandResponse)"

  public override fun fromJson(reader: JsonReader): StoreCobrandResponse {
    var id: String? = null
    var ctaction: String? = null
    var status: Int? = null
    var stickers: List<StoreCobrandStickerResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws here, and the error names both the
        // property and the key, so "_id": null reports id.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> ctaction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaction",
            "ctaction", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        3 -> stickers = nullableListOfStoreCobrandStickerResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also steps over nested objects or arrays under unknown keys, so extra server
          // fields never break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared are caught here, so {"_id":"a","status":1} leaves ctaction null and
    // missingProperty throws for it.
    return StoreCobrandResponse(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        ctaction = ctaction ?: throw Util.missingProperty("ctaction", "ctaction", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        stickers = stickers,
    )
  }

  public override fun toJson(writer: JsonWriter, value: StoreCobrandResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("ctaction")
    stringAdapter.toJson(writer, value.ctaction)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("stickers")
    nullableListOfStoreCobrandStickerResponseAdapter.toJson(writer, value.stickers)
    writer.endObject()
  }
}
