/*
 * Reads and writes CartAddRequest JSON with Moshi, using delegate adapters for strings, doubles,
 * booleans and the nested CartItemDetailsRequest. fromJson collects each key into a local and
 * throws at once on a JSON null. After the object ends, it throws on any required key that never
 * appeared. A bit mask records whether action_type was supplied: if it was, the constructor is
 * called directly; if not, a cached reflective constructor lets Kotlin apply the default.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CartAddRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartAddRequest>() {
  /**
   * These names give selectName the indices 0 through 7 in fromJson, so action_type is 0, the only
   * branch that touches the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action_type", "user_id",
      "resto_id", "lat", "lng", "food", "for_someone_else", "payment_method")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actionType")

  /**
   * Here Double::class.java is the primitive double type, matching the non-null lat and lng
   * properties.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")

  private val cartItemDetailsRequestAdapter: JsonAdapter<CartItemDetailsRequest> =
      moshi.adapter(CartItemDetailsRequest::class.java, emptySet(), "item")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "forSomeoneElse")

  /**
   * Caches the synthetic defaults constructor, which is filled on first use. Volatile makes a
   * stored reference visible across threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CartAddRequest>? = null

  public override fun fromJson(reader: JsonReader): CartAddRequest {
    var actionType: String? = null
    var userId: String? = null
    var storeId: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var item: CartItemDetailsRequest? = null
    var forSomeoneElse: Boolean? = null
    var paymentMethod: String? = null
    // All bits start set. Bit 0 stands for actionType, and a set bit tells the defaults
    // constructor to substitute the default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          actionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
              "action_type", reader)
          // Clearing bit 0 marks actionType as supplied, turning -1 into 0xfffffffe.
          mask = mask and 0xfffffffe.toInt()
        }
        // An explicit JSON null for a required key fails here through unexpectedNull, which names
        // both the Kotlin property and the JSON key.
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        2 -> storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
            "resto_id", reader)
        3 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        4 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
        5 -> item = cartItemDetailsRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("item", "food", reader)
        6 -> forSomeoneElse = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("forSomeoneElse", "for_someone_else", reader)
        7 -> paymentMethod = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentMethod", "payment_method", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with all eight keys leaves mask at 0xfffffffe and takes the direct path,
    // where actionType!! cannot fail because branch 0 either assigned a value or threw. A body
    // without action_type leaves mask at -1, so the reflective path runs and NEW is used.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CartAddRequest(
          actionType = actionType!!,
          userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
          storeId = storeId ?: throw Util.missingProperty("storeId", "resto_id", reader),
          lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
          lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
          item = item ?: throw Util.missingProperty("item", "food", reader),
          forSomeoneElse = forSomeoneElse ?: throw Util.missingProperty("forSomeoneElse",
              "for_someone_else", reader),
          paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
              "payment_method", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
      val localConstructor: Constructor<CartAddRequest> = this.constructorRef ?:
          CartAddRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          CartItemDetailsRequest::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the parameter order, then the mask and null for the marker parameter.
      // Absent keys are checked in this order, so a missing userId is reported before a missing
      // storeId.
      localConstructor.newInstance(
          actionType,
          userId ?: throw Util.missingProperty("userId", "user_id", reader),
          storeId ?: throw Util.missingProperty("storeId", "resto_id", reader),
          lat ?: throw Util.missingProperty("lat", "lat", reader),
          lng ?: throw Util.missingProperty("lng", "lng", reader),
          item ?: throw Util.missingProperty("item", "food", reader),
          forSomeoneElse ?: throw Util.missingProperty("forSomeoneElse", "for_someone_else",
              reader),
          paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: CartAddRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is non-null, so all eight keys are written with values whatever the writer's
    // null setting.
    writer.beginObject()
    writer.name("action_type")
    stringAdapter.toJson(writer, value.actionType)
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("resto_id")
    stringAdapter.toJson(writer, value.storeId)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, value.lng)
    writer.name("food")
    cartItemDetailsRequestAdapter.toJson(writer, value.item)
    writer.name("for_someone_else")
    booleanAdapter.toJson(writer, value.forSomeoneElse)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value.paymentMethod)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length: 21 prefix characters, 14 for CartAddRequest and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CartAddRequest").append(')') }
}
