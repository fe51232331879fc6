/*
 * Converts the JSON form of a restaurant category product to and from
 * RestaurantCategoryProductResponse.Product using Moshi. The options table fixes the order of the
 * JSON keys. fromJson stores each key's value in a matching local variable, and builds the object
 * only after the whole JSON object has been read. Each value is read and written through one of
 * six delegate adapters, all obtained from the Moshi instance when the adapter is constructed.
 * toJson writes the same keys in the same order, so a product it writes reads back into equal
 * values.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RestaurantCategoryProductResponse_ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RestaurantCategoryProductResponse.Product>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so the when
   * branches must follow the same order; inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "food_id", "status",
      "food_name", "name", "quantity", "short_description", "price", "orginal_price", "visibility",
      "offer", "offer_percent", "description", "image", "minAddons", "maxAddons", "maxQuantity",
      "hasConfiguration", "availability", "gallery", "has_offer")

  /**
   * This is the only non-null adapter, because _id is the single required property; every other
   * field goes through a nullable adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "foodId")

  /**
   * Int and Float use the boxed Java types, so a JSON null is held as a Kotlin null rather than
   * being read as a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "status")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "quantity")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasConfiguration")

  /**
   * Types.newParameterizedType makes Moshi resolve an adapter for a List of String rather than a
   * raw List.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "gallery")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("RestaurantCategoryProductResponse.Product").append(')') }

  /**
   * Every field starts as null and stays null if its key is absent; only id is checked afterwards.
   * If a key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): RestaurantCategoryProductResponse.Product {
    var id: String? = null
    var foodId: String? = null
    var status: Int? = null
    var foodName: String? = null
    var name: String? = null
    var quantity: Float? = null
    var shortDescription: String? = null
    var price: Float? = null
    var originalPrice: Float? = null
    var visibility: Int? = null
    var offer: String? = null
    var offerPercent: Float? = null
    var description: String? = null
    var image: String? = null
    var minAddons: Int? = null
    var maxAddons: Int? = null
    var maxQuantity: Float? = null
    var hasConfiguration: Boolean? = null
    var availability: Float? = null
    var gallery: List<String>? = null
    var hasOffer: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A _id that is present but null fails here with unexpectedNull; a _id that is missing is
        // caught later by missingProperty, when the object is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "_id", reader)
        1 -> foodId = nullableStringAdapter.fromJson(reader)
        2 -> status = nullableIntAdapter.fromJson(reader)
        3 -> foodName = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> quantity = nullableFloatAdapter.fromJson(reader)
        6 -> shortDescription = nullableStringAdapter.fromJson(reader)
        7 -> price = nullableFloatAdapter.fromJson(reader)
        8 -> originalPrice = nullableFloatAdapter.fromJson(reader)
        9 -> visibility = nullableIntAdapter.fromJson(reader)
        10 -> offer = nullableStringAdapter.fromJson(reader)
        11 -> offerPercent = nullableFloatAdapter.fromJson(reader)
        12 -> description = nullableStringAdapter.fromJson(reader)
        13 -> image = nullableStringAdapter.fromJson(reader)
        14 -> minAddons = nullableIntAdapter.fromJson(reader)
        15 -> maxAddons = nullableIntAdapter.fromJson(reader)
        16 -> maxQuantity = nullableFloatAdapter.fromJson(reader)
        17 -> hasConfiguration = nullableBooleanAdapter.fromJson(reader)
        18 -> availability = nullableFloatAdapter.fromJson(reader)
        19 -> gallery = nullableListOfStringAdapter.fromJson(reader)
        20 -> hasOffer = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step, so keys this model does
          // not know are ignored instead of causing a failure.
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader leaves this object, and a caller reading a
    // surrounding array or object continues from the next token.
    reader.endObject()
    // The object is built only after the whole JSON object has been read, so its keys may arrive
    // in any order.
    return RestaurantCategoryProductResponse.Product(
        id = id ?: throw missingProperty("id", "_id", reader),
        foodId = foodId,
        status = status,
        foodName = foodName,
        name = name,
        quantity = quantity,
        shortDescription = shortDescription,
        price = price,
        originalPrice = originalPrice,
        visibility = visibility,
        offer = offer,
        offerPercent = offerPercent,
        description = description,
        image = image,
        minAddons = minAddons,
        maxAddons = maxAddons,
        maxQuantity = maxQuantity,
        hasConfiguration = hasConfiguration,
        availability = availability,
        gallery = gallery,
        hasOffer = hasOffer
    )
  }

  /**
   * The adapter does not accept null on its own: a null product throws below, so callers that must
   * write null have to wrap it with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: RestaurantCategoryProductResponse.Product?):
      Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written in the options order, including keys whose value is null; the nullable
    // adapters pass those nulls to the writer, and the writer's own null settings decide how they
    // appear.
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("food_id")
    nullableStringAdapter.toJson(writer, value.foodId)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("food_name")
    nullableStringAdapter.toJson(writer, value.foodName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("quantity")
    nullableFloatAdapter.toJson(writer, value.quantity)
    writer.name("short_description")
    nullableStringAdapter.toJson(writer, value.shortDescription)
    writer.name("price")
    nullableFloatAdapter.toJson(writer, value.price)
    writer.name("orginal_price")
    nullableFloatAdapter.toJson(writer, value.originalPrice)
    writer.name("visibility")
    nullableIntAdapter.toJson(writer, value.visibility)
    writer.name("offer")
    nullableStringAdapter.toJson(writer, value.offer)
    writer.name("offer_percent")
    nullableFloatAdapter.toJson(writer, value.offerPercent)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("minAddons")
    nullableIntAdapter.toJson(writer, value.minAddons)
    writer.name("maxAddons")
    nullableIntAdapter.toJson(writer, value.maxAddons)
    writer.name("maxQuantity")
    nullableFloatAdapter.toJson(writer, value.maxQuantity)
    writer.name("hasConfiguration")
    nullableBooleanAdapter.toJson(writer, value.hasConfiguration)
    writer.name("availability")
    nullableFloatAdapter.toJson(writer, value.availability)
    writer.name("gallery")
    nullableListOfStringAdapter.toJson(writer, value.gallery)
    writer.name("has_offer")
    nullableBooleanAdapter.toJson(writer, value.hasOffer)
    writer.endObject()
  }
}
