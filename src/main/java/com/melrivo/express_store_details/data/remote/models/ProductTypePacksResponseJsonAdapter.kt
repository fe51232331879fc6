/*
 * Converts a ProductTypePacksResponse to and from a JSON object. fromJson matches keys by position
 * in options and skips unknown ones. It requires _id and leaves the three text fields and the
 * option list null when they are absent. The option list is read and written through Moshi's
 * adapter for lists of ProductOptionResponse. toJson writes all five keys in a fixed order.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ProductTypePacksResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductTypePacksResponse>() {
  /**
   * The branch numbers in fromJson follow this order; t_name, t_description and t_type fill name,
   * description and type, and typePacksOption fills options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "t_name",
      "t_description",
      "t_type",
      "typePacksOption")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Each list element goes through Moshi's adapter for ProductOptionResponse.
   */
  private val nullableListOfProductOptionResponseAdapter: JsonAdapter<List<ProductOptionResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductOptionResponse::class.java),
          emptySet(), "options")

  /**
   * The local options shadows the field of the same name, so the key table must be read as
   * this.options.
   */
  override fun fromJson(reader: JsonReader): ProductTypePacksResponse {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var type: String? = null
    var options: List<ProductOptionResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // _id present but null fails here, naming property id and key _id.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
            reader)
        1 -> name = this.nullableStringAdapter.fromJson(reader)
        2 -> description = this.nullableStringAdapter.fromJson(reader)
        3 -> type = this.nullableStringAdapter.fromJson(reader)
        4 -> options = this.nullableListOfProductOptionResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no _id key throws missingProperty only after the whole object has been read.
    return ProductTypePacksResponse(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        name = name,
        description = description,
        type = type,
        options = options,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductTypePacksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written, including those whose values are null.
    writer.beginObject()
    writer.name("_id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("t_name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("t_description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.name("t_type")
    this.nullableStringAdapter.toJson(writer, value_.type)
    writer.name("typePacksOption")
    this.nullableListOfProductOptionResponseAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 46 = 21 for "GeneratedJsonAdapter(" + 24 for "ProductTypePacksResponse" + 1 for ")".
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("ProductTypePacksResponse").append(')')
  }
}
