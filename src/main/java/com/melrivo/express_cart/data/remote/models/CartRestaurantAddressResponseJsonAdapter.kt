/*
 * Converts JSON objects to and from CartRestaurantAddressResponse values with Moshi, matching keys
 * by position in a fixed table and writing every field back in the same fixed order. The key
 * table, the three value adapters built once from the Moshi instance, and fromJson/toJson all
 * share the same key spellings, including "fulladres" and "zipcode". Reading first collects each
 * field into a nullable local and builds the object only after the closing brace. A required key
 * that is absent or JSON null therefore fails with a JsonDataException naming both the Kotlin
 * property and the JSON key.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartRestaurantAddressResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartRestaurantAddressResponse>() {
  /**
   * selectName returns the position of a key in this list, so the when branches in fromJson depend
   * on this exact order; inserting a key before "lat" would make "lat" index 6 and send its value
   * into the line1 branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "country_code",
      "currency_symbol", "fulladres", "lat", "line1", "line2", "lng", "state", "zipcode")

  /**
   * Used for city, currency_symbol, line2 and zipcode, which may be absent or JSON null and then
   * stay null in the result.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "city")

  /**
   * Shared by every required text field; any null it returns is turned into an error at the call
   * site rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

  /**
   * Handles both coordinates, lat and lng, and both are required.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "lat")

  public override fun fromJson(reader: JsonReader): CartRestaurantAddressResponse {
    var city: String? = null
    var country: String? = null
    var countryCode: String? = null
    var currencySymbol: String? = null
    var fullAddress: String? = null
    var lat: Double? = null
    var line1: String? = null
    var line2: String? = null
    var lng: Double? = null
    var state: String? = null
    var zipCode: String? = null
    reader.beginObject()
    // Keys may arrive in any order, and a key repeated in the input overwrites the value read
    // earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> city = nullableStringAdapter.fromJson(reader)
        // A JSON null for a required key fails right here, naming the key, instead of waiting for
        // the missing-property check after the loop.
        1 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        2 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "countryCode", "country_code", reader)
        3 -> currencySymbol = nullableStringAdapter.fromJson(reader)
        4 -> fullAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullAddress",
            "fulladres", reader)
        5 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        6 -> line1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line1", "line1",
            reader)
        7 -> line2 = nullableStringAdapter.fromJson(reader)
        8 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        9 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        10 -> zipCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come first so the unknown key is consumed before its whole value, nested
          // objects included, is skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local still null here means its key never appeared; for input holding only city
    // and country, the check fails at countryCode, because the arguments are evaluated in the
    // order written.
    return CartRestaurantAddressResponse(
        city = city,
        country = country ?: throw Util.missingProperty("country", "country", reader),
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country_code",
            reader),
        currencySymbol = currencySymbol,
        fullAddress = fullAddress ?: throw Util.missingProperty("fullAddress", "fulladres", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        line1 = line1 ?: throw Util.missingProperty("line1", "line1", reader),
        line2 = line2,
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        zipCode = zipCode
    )
  }

  /**
   * Writes all eleven keys with the spellings the reader expects; whether the four nullable ones
   * come out as null or are dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: CartRestaurantAddressResponse?) {
    // A null value is rejected outright; callers that need null support wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("country_code")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("currency_symbol")
    nullableStringAdapter.toJson(writer, value.currencySymbol)
    writer.name("fulladres")
    stringAdapter.toJson(writer, value.fullAddress)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("line1")
    stringAdapter.toJson(writer, value.line1)
    writer.name("line2")
    nullableStringAdapter.toJson(writer, value.line2)
    writer.name("lng")
    doubleAdapter.toJson(writer, value.lng)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value.zipCode)
    writer.endObject()
  }

  /**
   * The capacity of 51 is the label's exact length: 21 characters of prefix, 29 of type name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CartRestaurantAddressResponse").append(')') }
}
