/*
 * Converts between a JSON object with the keys status, errors and restaurantLists and an
 * OffersAndPromosResponse, using Moshi. The constructor obtains one child adapter per property
 * from the Moshi instance. fromJson stores each value in a local while it walks the object, then
 * builds the response and requires status. toJson writes all three keys in a fixed order.
 */
package com.melrivo.express_offers.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class OffersAndPromosResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OffersAndPromosResponse>() {
  /**
   * The position of each key in this list is the index that selectName returns, so the order must
   * match the when branches 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "errors",
      "restaurantLists")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "status")

  private val nullableOffersAndPromosErrorsAdapter:
      JsonAdapter<OffersAndPromosErrors?> = moshi.adapter(OffersAndPromosErrors::class.java,
      emptySet(), "errors")

  /**
   * The list adapter is requested with a parameterized type so that Moshi can decode the elements
   * as OffersAndPromosRestaurant.
   */
  private val nullableListOfOffersAndPromosRestaurantAdapter:
      JsonAdapter<List<OffersAndPromosRestaurant>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          OffersAndPromosRestaurant::class.java), emptySet(), "restaurantLists")

  public override fun fromJson(reader: JsonReader): OffersAndPromosResponse {
    var status: Boolean? = null
    var errors: OffersAndPromosErrors? = null
    var restaurantLists: List<OffersAndPromosRestaurant>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit "status": null fails here, at the key, instead of leaving status null.
            status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                reader)
        }
        // Both errors and restaurantLists accept a JSON null or a missing key, and stay null in
        // either case.
        1 -> errors = nullableOffersAndPromosErrorsAdapter.fromJson(reader)
        2 -> restaurantLists = nullableListOfOffersAndPromosRestaurantAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole unknown value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If status never appeared, for example in {"errors":null}, missingProperty throws after the
    // object is closed. If a key appears twice, the later value wins.
    return OffersAndPromosResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        errors = errors,
        restaurantLists = restaurantLists
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OffersAndPromosResponse?) {
    // This adapter never accepts a null value itself.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("errors")
    nullableOffersAndPromosErrorsAdapter.toJson(writer, value_.errors)
    writer.name("restaurantLists")
    nullableListOfOffersAndPromosRestaurantAdapter.toJson(writer, value_.restaurantLists)
    writer.endObject()
  }

  /**
   * The capacity of 45 equals the length of the text: 21 characters for the prefix, 23 for the
   * type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OffersAndPromosResponse").append(')') }
}
