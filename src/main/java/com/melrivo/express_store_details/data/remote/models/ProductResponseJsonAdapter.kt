/*
 * Converts a ProductResponse to and from a JSON object with Moshi. Each nested type has its own
 * adapter, looked up from Moshi once when this adapter is built; both directions delegate to those
 * adapters. fromJson matches each key against options and uses the key's position to choose a
 * branch. It stores values in locals and builds the object only after the closing brace. Only
 * food_id is required; every other key may be absent or null. toJson writes all seventeen keys in
 * the same fixed order as options.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Takes the Moshi instance only to resolve the nested adapters, so one instance of this adapter
 * can serve many reads and writes.
 */
@Suppress("DEPRECATION")
class ProductResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductResponse>() {
  /**
   * selectName returns a key's position in this list, and each when branch in fromJson is keyed to
   * that number, so inserting or reordering a name shifts every later branch; keys are matched
   * exactly as spelled, so "orginal_price" feeds originalPrice and "gallery_food" feeds gallery.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("food_id",
      "food_name",
      "price",
      "orginal_price",
      "visibility",
      "description",
      "offer",
      "offer_percent",
      "image",
      "categories",
      "unit",
      "quantityPerUnit",
      "maxQuantity",
      "availability",
      "hasConfiguration",
      "gallery_food",
      "offerDetails")

  /**
   * Non-null adapter used only for food_id; the last argument is a name Moshi uses in its error
   * messages, not a JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Boxed Float type, so a JSON null becomes Kotlin null; shared by price and orginal_price.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "currentPrice")

  /**
   * One adapter serves four keys: visibility, offer_percent, quantityPerUnit and maxQuantity.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "visibility")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "categories")

  /**
   * unit is read as a JSON object whose values each go through Moshi's adapter for
   * ProductUnitResponse, keyed by the object's string keys.
   */
  private val nullableMapOfStringProductUnitResponseAdapter: JsonAdapter<Map<String,
      ProductUnitResponse>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, ProductUnitResponse::class.java), emptySet(), "unit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "availability")

  private val nullableListOfProductGalleryResponseAdapter:
      JsonAdapter<List<ProductGalleryResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductGalleryResponse::class.java),
          emptySet(), "gallery")

  private val nullableProductOfferResponseAdapter: JsonAdapter<ProductOfferResponse?> =
      moshi.adapter(ProductOfferResponse::class.java, emptySet(), "offerDetails")

  /**
   * Every local starts null, so an absent key and a key with JSON null give the same result,
   * except for id; key order in the input does not matter, and if a key repeats, the last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): ProductResponse {
    var id: String? = null
    var name: String? = null
    var currentPrice: Float? = null
    var originalPrice: Float? = null
    var visibility: Int? = null
    var description: String? = null
    var offer: String? = null
    var offerPercent: Int? = null
    var image: String? = null
    var categories: List<String>? = null
    var unit: Map<String, ProductUnitResponse>? = null
    var quantityPerUnit: Int? = null
    var maxQuantity: Int? = null
    var availability: Boolean? = null
    var hasConfiguration: Boolean? = null
    var gallery: List<ProductGalleryResponse>? = null
    var offerDetails: ProductOfferResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A food_id present but null fails right away, and the error names both the property id
        // and the JSON key food_id.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "food_id",
            reader)
        1 -> name = this.nullableStringAdapter.fromJson(reader)
        2 -> currentPrice = this.nullableFloatAdapter.fromJson(reader)
        3 -> originalPrice = this.nullableFloatAdapter.fromJson(reader)
        4 -> visibility = this.nullableIntAdapter.fromJson(reader)
        5 -> description = this.nullableStringAdapter.fromJson(reader)
        6 -> offer = this.nullableStringAdapter.fromJson(reader)
        7 -> offerPercent = this.nullableIntAdapter.fromJson(reader)
        8 -> image = this.nullableStringAdapter.fromJson(reader)
        9 -> categories = this.nullableListOfStringAdapter.fromJson(reader)
        10 -> unit =
            this.nullableMapOfStringProductUnitResponseAdapter.fromJson(reader)
        11 -> quantityPerUnit = this.nullableIntAdapter.fromJson(reader)
        12 -> maxQuantity = this.nullableIntAdapter.fromJson(reader)
        13 -> availability = this.nullableBooleanAdapter.fromJson(reader)
        14 -> hasConfiguration = this.nullableBooleanAdapter.fromJson(reader)
        15 -> gallery = this.nullableListOfProductGalleryResponseAdapter.fromJson(reader)
        16 -> offerDetails = this.nullableProductOfferResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested arrays and objects, which keeps the reader aligned on
          // the next key.
          reader.skipValue()
        }
      }
    }
    // Reached only after every entry has been consumed by a branch or skipped.
    reader.endObject()
    // A missing food_id is detected only here, after the whole object has been read:
    // {"food_name":"Tea"} throws missingProperty, while every other absent key just leaves its
    // field null.
    return ProductResponse(
        id = id ?: throw Util.missingProperty("id", "food_id", reader),
        name = name,
        currentPrice = currentPrice,
        originalPrice = originalPrice,
        visibility = visibility,
        description = description,
        offer = offer,
        offerPercent = offerPercent,
        image = image,
        categories = categories,
        unit = unit,
        quantityPerUnit = quantityPerUnit,
        maxQuantity = maxQuantity,
        availability = availability,
        hasConfiguration = hasConfiguration,
        gallery = gallery,
        offerDetails = offerDetails,
    )
  }

  /**
   * A null value is rejected instead of written; callers that need to write null wrap this adapter
   * in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ProductResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in options order whether or not their values are null, and null fields are
    // handed to the nullable adapters as they stand.
    writer.beginObject()
    writer.name("food_id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("food_name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("price")
    this.nullableFloatAdapter.toJson(writer, value_.currentPrice)
    // Written under the same spelling that fromJson matches, so output read back fills
    // originalPrice.
    writer.name("orginal_price")
    this.nullableFloatAdapter.toJson(writer, value_.originalPrice)
    writer.name("visibility")
    this.nullableIntAdapter.toJson(writer, value_.visibility)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.name("offer")
    this.nullableStringAdapter.toJson(writer, value_.offer)
    writer.name("offer_percent")
    this.nullableIntAdapter.toJson(writer, value_.offerPercent)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value_.image)
    writer.name("categories")
    this.nullableListOfStringAdapter.toJson(writer, value_.categories)
    writer.name("unit")
    this.nullableMapOfStringProductUnitResponseAdapter.toJson(writer, value_.unit)
    writer.name("quantityPerUnit")
    this.nullableIntAdapter.toJson(writer, value_.quantityPerUnit)
    writer.name("maxQuantity")
    this.nullableIntAdapter.toJson(writer, value_.maxQuantity)
    writer.name("availability")
    this.nullableBooleanAdapter.toJson(writer, value_.availability)
    writer.name("hasConfiguration")
    this.nullableBooleanAdapter.toJson(writer, value_.hasConfiguration)
    writer.name("gallery_food")
    this.nullableListOfProductGalleryResponseAdapter.toJson(writer, value_.gallery)
    writer.name("offerDetails")
    this.nullableProductOfferResponseAdapter.toJson(writer, value_.offerDetails)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length: 21 characters for "GeneratedJsonAdapter(", 15 for
   * "ProductResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ProductResponse").append(')')
  }
}
