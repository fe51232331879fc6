/*
 * Reads and writes a ProductUnitResponse as a JSON object with keys name and code, both handled by
 * a single nullable string adapter. No key is required, so {} gives an object with both fields
 * null. Unknown keys are skipped.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductUnitResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductUnitResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "code")

  /**
   * Shared by both keys, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Position 0 in options fills name and position 1 fills code; if a key repeats, its last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): ProductUnitResponse {
    var name: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> name = this.nullableStringAdapter.fromJson(reader)
        1 -> code = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductUnitResponse(
        name = name,
        code = code,
    )
  }

  /**
   * Writes name, then code, each even when null.
   */
  override fun toJson(writer: JsonWriter, value_: ProductUnitResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("code")
    this.nullableStringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * 41 = 21 for "GeneratedJsonAdapter(" + 19 for "ProductUnitResponse" + 1 for ")".
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ProductUnitResponse").append(')')
  }
}
