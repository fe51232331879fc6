/*
 * Reads and writes a JSON object holding one "category" string as a SuggestionCategoriesResponse,
 * through Moshi. The property is optional: an absent key and a JSON null both give a null
 * category, and any other key is skipped.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SuggestionCategoriesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestionCategoriesResponse>() {
  val options: JsonReader.Options = JsonReader.Options.of("category")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  public override fun fromJson(reader: JsonReader): SuggestionCategoriesResponse {
    var category: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestionCategoriesResponse(
        category = category
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: SuggestionCategoriesResponse?) {
    // A null response throws. Otherwise the category name is always written, and the writer's null
    // setting decides how a null category appears.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value.category)
    writer.endObject()
  }

  /**
   * The capacity of 50 is 21 for the prefix, 28 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SuggestionCategoriesResponse").append(')') }
}
