/*
 * Converts between JSON objects and CartUserDetailsResponse values with Moshi, mapping the keys
 * _id, email, last_name and username to userId, email, lastname and fullName. fromJson reads the
 * object once, keeps one nullable local per property and builds the response only after endObject.
 * toJson writes the same four keys in a fixed order through one shared String adapter.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class CartUserDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartUserDetailsResponse>() {
  /**
   * The position of each name here is the number selectName returns, so reordering this list means
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "email", "last_name",
      "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  /**
   * The capacity 45 is the exact length of the result: 21 characters of prefix, 23 of type name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CartUserDetailsResponse").append(')') }

  override fun fromJson(reader: JsonReader): CartUserDetailsResponse {
    var userId: String? = null
    var email: String? = null
    var lastname: String? = null
    var fullName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order. A repeated key overwrites the earlier value. An explicit
      // JSON null fails at once, while an absent key fails only at the constructor call.
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "_id",
            reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email",
            reader)
        2 -> lastname = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastname",
            "last_name", reader)
        3 -> fullName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fullName",
            "username", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartUserDetailsResponse(
        userId = userId ?: throw missingProperty("userId", "_id", reader),
        email = email ?: throw missingProperty("email", "email", reader),
        lastname = lastname ?: throw missingProperty("lastname", "last_name", reader),
        fullName = fullName ?: throw missingProperty("fullName", "username", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CartUserDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastname)
    writer.name("username")
    stringAdapter.toJson(writer, value_.fullName)
    writer.endObject()
  }
}
