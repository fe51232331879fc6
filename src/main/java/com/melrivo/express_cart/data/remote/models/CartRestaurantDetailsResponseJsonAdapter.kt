/*
 * Reads and writes CartRestaurantDetailsResponse JSON and hands the nested address and phone
 * objects to adapters obtained from the same Moshi instance. fromJson collects the four keys into
 * nullable locals in any order, skips unknown keys, and builds the result only after the object
 * closes. Address is therefore the one key whose absence or null value raises a JsonDataException.
 * toJson writes the four keys back under the same names in a fixed order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartRestaurantDetailsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartRestaurantDetailsResponse>() {
  /**
   * Index order here must match the when branches in fromJson, with "_id" at 0 and "phone" at 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "address", "store_type",
      "phone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Resolved from Moshi, so the nested address object follows that adapter's own rules, including
   * its required keys; an error raised there also ends this read.
   */
  private val cartRestaurantAddressResponseAdapter: JsonAdapter<CartRestaurantAddressResponse> =
      moshi.adapter(CartRestaurantAddressResponse::class.java, emptySet(), "address")

  /**
   * Phone is optional, so a missing or null phone key leaves the property null.
   */
  private val nullableCartRestaurantPhoneResponseAdapter: JsonAdapter<CartRestaurantPhoneResponse?>
      = moshi.adapter(CartRestaurantPhoneResponse::class.java, emptySet(), "phone")

  public override fun fromJson(reader: JsonReader): CartRestaurantDetailsResponse {
    var id: String? = null
    var address: CartRestaurantAddressResponse? = null
    var storeType: String? = null
    var phone: CartRestaurantPhoneResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for address fails here, before the missing-key check at the end.
        1 -> address = cartRestaurantAddressResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("address", "address", reader)
        2 -> storeType = nullableStringAdapter.fromJson(reader)
        3 -> phone = nullableCartRestaurantPhoneResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"_id":"a1","address":{...}} builds a result with storeType and phone set to
    // null.
    return CartRestaurantDetailsResponse(
        id = id,
        address = address ?: throw Util.missingProperty("address", "address", reader),
        storeType = storeType,
        phone = phone
    )
  }

  public override fun toJson(writer: JsonWriter, value: CartRestaurantDetailsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("address")
    cartRestaurantAddressResponseAdapter.toJson(writer, value.address)
    writer.name("store_type")
    nullableStringAdapter.toJson(writer, value.storeType)
    writer.name("phone")
    // phone may be null, so it is written through the nullable phone adapter rather than a
    // non-null one.
    nullableCartRestaurantPhoneResponseAdapter.toJson(writer, value.phone)
    writer.endObject()
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CartRestaurantDetailsResponse").append(')') }
}
