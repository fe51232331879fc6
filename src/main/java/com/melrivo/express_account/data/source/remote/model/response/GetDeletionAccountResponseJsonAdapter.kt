/*
 * Converts between GetDeletionAccountResponse and a JSON object that holds the string members
 * "deleted" and "error". fromJson matches each name against a prebuilt options table and keeps
 * values in local nullable variables. It builds the object only after the closing brace. toJson
 * writes both members back in a fixed order. One String adapter obtained from Moshi handles every
 * value in both directions.
 */
package com.melrivo.express_account.data.source.remote.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for {@link GetDeletionAccountResponse}.
 */
class GetDeletionAccountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetDeletionAccountResponse>() {
  /**
   * Each name's position is the index that selectName returns: "deleted" is 0 and "error" is 1,
   * while any other name gives -1. The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deleted", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deleted")

  override fun fromJson(reader: JsonReader): GetDeletionAccountResponse {
    var deleted: String? = null
    var error: String? = null
    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either member throws right here rather than at construction, naming both
        // the property and the JSON key.
        0 -> deleted = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
            "deleted", reader)
        1 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object has been read. If a name appears twice, the
    // later value wins.
    return GetDeletionAccountResponse(
        deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GetDeletionAccountResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("deleted")
    stringAdapter.toJson(writer, value.deleted)
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(48) {
    // The capacity of 48 equals the length of "GeneratedJsonAdapter(GetDeletionAccountResponse)".
    append("GeneratedJsonAdapter(").append("GetDeletionAccountResponse").append(')') }
}
