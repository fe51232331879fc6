/*
 * Reads and writes StoreListResponse as a JSON object with the keys status and rest_list. Each
 * store entry is handed to the StoreResponse adapter resolved from Moshi. Unknown keys are skipped
 * while reading. The result is built directly through the primary constructor, since neither
 * property has a default.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StoreListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "rest_list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableListOfStoreResponseAdapter: JsonAdapter<List<StoreResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreResponse::class.java),
      emptySet(), "storelist")

  override fun toString(): String = "GeneratedJsonAdapter(StoreListResponse)"

  override fun fromJson(reader: JsonReader): StoreListResponse? {
    var result0: StoreListResponse? = null
    reader.beginObject()

    var value0: String? = null
    var value1: List<StoreResponse>? = null

    while (reader.hasNext()) {
      // Returns 0 for status, 1 for rest_list and -1 for any other key.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null status fails here; a missing one fails after the loop, at
          // construction.
          value0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        1 -> {
          // rest_list may be absent or null, leaving storelist null; a repeated key keeps the last
          // value.
          value1 = nullableListOfStoreResponseAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    result0 = StoreListResponse(
      status = value0 ?: throw Util.missingProperty("status", "status", reader),
      storelist = value1
    )
    return result0
  }

  override fun toJson(writer: JsonWriter, value_: StoreListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("rest_list")
    // Serialized under rest_list, not the Kotlin name storelist.
    nullableListOfStoreResponseAdapter.toJson(writer, value_.storelist)
    writer.endObject()
  }
}
