/*
 * Converts CartItemDetailsRequest to and from JSON objects with keys such as food_id, instruction
 * and type_pack. fromJson fills one nullable local per key in whatever order the keys arrive,
 * skips unknown keys, and calls the constructor directly once the object ends, with no defaults
 * path. Only _id and offer_id are optional: they may be absent or null. Every other key must be
 * present and non-null; an explicit null fails as soon as it is read, and a missing key fails when
 * the object is built. toJson writes all ten keys in a fixed order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CartItemDetailsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartItemDetailsRequest>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches in
   * fromJson are numbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "food_id", "instruction",
      "quantity", "type_pack", "base_packs", "addons", "offer_id", "offer_items", "food_type")

  /**
   * Used only for _id and offer_id, whose values are not checked, so a JSON null there simply
   * yields null; every other string key reads through stringAdapter and is followed by a null
   * check that throws.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "cartItemId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "quantity")

  /**
   * One List<String> adapter serves both base_packs and addons; the parameterized type makes Moshi
   * decode a JSON array whose elements are read as strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "basePacks")

  /**
   * Decodes offer_items as a list, reading each element with the adapter Moshi supplies for
   * CartOfferDetailsRequest.
   */
  private val listOfCartOfferDetailsRequestAdapter:
      JsonAdapter<List<CartOfferDetailsRequest>> =
      moshi.adapter<List<CartOfferDetailsRequest>>(Types.newParameterizedType(List::class.java,
      CartOfferDetailsRequest::class.java), emptySet(), "offerItems")

  override fun fromJson(reader: JsonReader): CartItemDetailsRequest {
    var cartItemId: String? = null
    var productId: String? = null
    var note: String? = null
    var quantity: Int? = null
    var typePack: String? = null
    var basePacks: List<String>? = null
    var addons: List<String>? = null
    var offerId: String? = null
    var offerItems: List<CartOfferDetailsRequest>? = null
    var foodType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // No null check here: a missing key and an explicit null both leave cartItemId null, which
        // the constructor accepts.
        0 -> cartItemId = nullableStringAdapter.fromJson(reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productId", "food_id", reader)
        2 -> note = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("note", "instruction", reader)
        3 -> quantity = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("quantity", "quantity", reader)
        4 -> typePack = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("typePack", "type_pack", reader)
        // An empty JSON array passes and gives an empty list; only null throws here, and absence
        // is caught at construction.
        5 -> basePacks = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("basePacks", "base_packs", reader)
        6 -> addons = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("addons", "addons", reader)
        7 -> offerId = nullableStringAdapter.fromJson(reader)
        8 -> offerItems = listOfCartOfferDetailsRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("offerItems", "offer_items", reader)
        9 -> foodType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("foodType", "food_type", reader)
      }
    }
    reader.endObject()
    // The arguments are evaluated in order, so the first missing key in this order is the one
    // reported; for example, if both food_id and quantity are absent, the error names food_id.
    return CartItemDetailsRequest(
        cartItemId = cartItemId,
        productId = productId ?: throw Util.missingProperty("productId", "food_id", reader),
        note = note ?: throw Util.missingProperty("note", "instruction", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        typePack = typePack ?: throw Util.missingProperty("typePack", "type_pack", reader),
        basePacks = basePacks ?: throw Util.missingProperty("basePacks", "base_packs", reader),
        addons = addons ?: throw Util.missingProperty("addons", "addons", reader),
        offerId = offerId,
        offerItems = offerItems ?: throw Util.missingProperty("offerItems", "offer_items", reader),
        foodType = foodType ?: throw Util.missingProperty("foodType", "food_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CartItemDetailsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    // cartItemId and offerId go through the nullable adapter, so a null value does not throw here,
    // unlike the non-null properties written with stringAdapter.
    nullableStringAdapter.toJson(writer, value_.cartItemId)
    writer.name("food_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("instruction")
    stringAdapter.toJson(writer, value_.note)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("type_pack")
    stringAdapter.toJson(writer, value_.typePack)
    writer.name("base_packs")
    listOfStringAdapter.toJson(writer, value_.basePacks)
    writer.name("addons")
    listOfStringAdapter.toJson(writer, value_.addons)
    writer.name("offer_id")
    nullableStringAdapter.toJson(writer, value_.offerId)
    writer.name("offer_items")
    listOfCartOfferDetailsRequestAdapter.toJson(writer, value_.offerItems)
    writer.name("food_type")
    stringAdapter.toJson(writer, value_.foodType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CartItemDetailsRequest)"
}
