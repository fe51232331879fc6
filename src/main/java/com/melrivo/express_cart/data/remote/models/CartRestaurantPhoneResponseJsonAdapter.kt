/*
 * Reads and writes the two-field CartRestaurantPhoneResponse JSON object, whose keys "code" and
 * "number" are both handled by one nullable String adapter. Neither key is required, so a missing
 * or null key never fails the read, and an empty object gives both fields as null. toJson rejects
 * a null value and otherwise writes both keys.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CartRestaurantPhoneResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartRestaurantPhoneResponse>() {
  /**
   * Index 0 maps to code and 1 to number in the when branches of fromJson, so the order here must
   * not change.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "number")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  public override fun fromJson(reader: JsonReader): CartRestaurantPhoneResponse {
    var code: String? = null
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> number = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key is consumed before its value is skipped, which keeps the reader
          // aligned for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartRestaurantPhoneResponse(
        code = code,
        number = number
    )
  }

  public override fun toJson(writer: JsonWriter, value: CartRestaurantPhoneResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)
    writer.endObject()
  }

  /**
   * The capacity of 49 matches the label's length: 21 characters of prefix, 27 of type name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CartRestaurantPhoneResponse").append(')') }
}
