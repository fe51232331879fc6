/*
 * Maps a JSON object describing one recommended food entry to a RecommendationsItem and back,
 * through Moshi. Nested objects and lists go to adapters looked up once from Moshi at
 * construction, and several fields share one adapter. fromJson stores each known key in a local,
 * skips all other keys and builds the item after the closing brace. Only "_id" must be present and
 * non-null; every other property is null when it is absent. toJson writes the properties in the
 * order of the options list.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendationsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendationsItem>() {
  /**
   * This order fixes the indexes used in fromJson: food_name_i18n is 0, _id is 18 and category_id
   * is 22. Names must match exactly, so "maxQuantity" and "max_quantity" are different keys.
   */
  val options: JsonReader.Options = JsonReader.Options.of("food_name_i18n",
      "offer_percent", "food_name", "image", "quantity", "visibility", "maxQuantity",
      "hasConfiguration", "offerDetails", "description", "quantityPerUnit", "availability",
      "food_id", "offer", "unit", "gallery_food", "price", "food_description_i18n", "_id",
      "orginal_price", "food_time", "status", "category_id")

  val nullableFoodNameI18nAdapter: JsonAdapter<FoodNameI18n?> =
      moshi.adapter(FoodNameI18n::class.java, emptySet(), "foodNameI18n")

  /**
   * This adapter is shared by offer_percent, quantity, visibility, maxQuantity, quantityPerUnit
   * and status. Because it uses the boxed Int type, it returns null for a JSON null instead of
   * failing.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offerPercent")

  /**
   * The last argument of moshi.adapter only labels the lookup in error messages, so this adapter
   * also serves every other optional text field.
   */
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "foodName")

  val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasConfiguration")

  val nullableOfferDetailsAdapter: JsonAdapter<OfferDetails?> =
      moshi.adapter(OfferDetails::class.java, emptySet(), "offerDetails")

  val nullableUnitAdapter: JsonAdapter<Unit?> = moshi.adapter(Unit::class.java, emptySet(),
      "unit")

  val nullableListOfGalleryFoodItemAdapter: JsonAdapter<List<GalleryFoodItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GalleryFoodItem::class.java),
      emptySet(), "galleryFood")

  val nullableFoodDescriptionI18nAdapter: JsonAdapter<FoodDescriptionI18n?> =
      moshi.adapter(FoodDescriptionI18n::class.java, emptySet(), "foodDescriptionI18n")

  /**
   * This adapter is used only for _id, and the _id branch checks its result with ?: throw.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The declared type allows both the list and its elements to be null.
   */
  val nullableListOfNullableFoodTimeItemAdapter: JsonAdapter<List<FoodTimeItem?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FoodTimeItem::class.java), emptySet(), "foodTime")

  /**
   * Each property waits in a nullable local until the object ends, so keys may come in any order,
   * and a repeated key overwrites the earlier value. Example: {"_id":"a1","price":"5"} hits
   * branches 18 and 16 and gives an item with id a1, price 5 and every other field null.
   */
  public override fun fromJson(reader: JsonReader): RecommendationsItem {
    var foodNameI18n: FoodNameI18n? = null
    var offerPercent: Int? = null
    var foodName: String? = null
    var image: String? = null
    var quantity: Int? = null
    var visibility: Int? = null
    var maxQuantity: Int? = null
    var hasConfiguration: Boolean? = null
    var offerDetails: OfferDetails? = null
    var description: String? = null
    var quantityPerUnit: Int? = null
    var availability: Boolean? = null
    var foodId: String? = null
    var offer: String? = null
    var unit: Unit? = null
    var galleryFood: List<GalleryFoodItem>? = null
    var price: String? = null
    var foodDescriptionI18n: FoodDescriptionI18n? = null
    var id: String? = null
    var orginalPrice: String? = null
    var foodTime: List<FoodTimeItem?>? = null
    var status: Int? = null
    var categoryId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> foodNameI18n = nullableFoodNameI18nAdapter.fromJson(reader)
        1 -> offerPercent = nullableIntAdapter.fromJson(reader)
        2 -> foodName = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableStringAdapter.fromJson(reader)
        4 -> quantity = nullableIntAdapter.fromJson(reader)
        5 -> visibility = nullableIntAdapter.fromJson(reader)
        6 -> maxQuantity = nullableIntAdapter.fromJson(reader)
        7 -> hasConfiguration = nullableBooleanAdapter.fromJson(reader)
        8 -> offerDetails = nullableOfferDetailsAdapter.fromJson(reader)
        9 -> description = nullableStringAdapter.fromJson(reader)
        10 -> quantityPerUnit = nullableIntAdapter.fromJson(reader)
        11 -> availability = nullableBooleanAdapter.fromJson(reader)
        12 -> foodId = nullableStringAdapter.fromJson(reader)
        13 -> offer = nullableStringAdapter.fromJson(reader)
        14 -> unit = nullableUnitAdapter.fromJson(reader)
        15 -> galleryFood = nullableListOfGalleryFoodItemAdapter.fromJson(reader)
        16 -> price = nullableStringAdapter.fromJson(reader)
        17 -> foodDescriptionI18n = nullableFoodDescriptionI18nAdapter.fromJson(reader)
        // A JSON null for _id fails here, with a message naming both the Kotlin property and the
        // JSON key.
        18 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        19 -> orginalPrice = nullableStringAdapter.fromJson(reader)
        20 -> foodTime = nullableListOfNullableFoodTimeItemAdapter.fromJson(reader)
        21 -> status = nullableIntAdapter.fromJson(reader)
        22 -> categoryId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match, so the name and its whole value,
          // however deeply nested, must both be consumed before the next hasNext.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader just past this object, which a caller reading
    // an array of items relies on.
    reader.endObject()
    // An absent _id can only be detected here, after the whole object has been read, and it throws
    // a missing-property error.
    return RecommendationsItem(
        foodNameI18n = foodNameI18n,
        offerPercent = offerPercent,
        foodName = foodName,
        image = image,
        quantity = quantity,
        visibility = visibility,
        maxQuantity = maxQuantity,
        hasConfiguration = hasConfiguration,
        offerDetails = offerDetails,
        description = description,
        quantityPerUnit = quantityPerUnit,
        availability = availability,
        foodId = foodId,
        offer = offer,
        unit = unit,
        galleryFood = galleryFood,
        price = price,
        foodDescriptionI18n = foodDescriptionI18n,
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        orginalPrice = orginalPrice,
        foodTime = foodTime,
        status = status,
        categoryId = categoryId
    )
  }

  /**
   * Emits all 23 properties in options order; whether a null property shows up depends on the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, `value`: RecommendationsItem?) {
    // A null item is rejected here; wrapping the adapter with nullSafe() handles null before this
    // method runs.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("food_name_i18n")
    nullableFoodNameI18nAdapter.toJson(writer, value.foodNameI18n)
    writer.name("offer_percent")
    nullableIntAdapter.toJson(writer, value.offerPercent)
    writer.name("food_name")
    nullableStringAdapter.toJson(writer, value.foodName)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value.quantity)
    writer.name("visibility")
    nullableIntAdapter.toJson(writer, value.visibility)
    writer.name("maxQuantity")
    nullableIntAdapter.toJson(writer, value.maxQuantity)
    writer.name("hasConfiguration")
    nullableBooleanAdapter.toJson(writer, value.hasConfiguration)
    writer.name("offerDetails")
    nullableOfferDetailsAdapter.toJson(writer, value.offerDetails)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("quantityPerUnit")
    nullableIntAdapter.toJson(writer, value.quantityPerUnit)
    writer.name("availability")
    nullableBooleanAdapter.toJson(writer, value.availability)
    writer.name("food_id")
    nullableStringAdapter.toJson(writer, value.foodId)
    writer.name("offer")
    nullableStringAdapter.toJson(writer, value.offer)
    writer.name("unit")
    nullableUnitAdapter.toJson(writer, value.unit)
    writer.name("gallery_food")
    nullableListOfGalleryFoodItemAdapter.toJson(writer, value.galleryFood)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value.price)
    writer.name("food_description_i18n")
    nullableFoodDescriptionI18nAdapter.toJson(writer, value.foodDescriptionI18n)
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("orginal_price")
    nullableStringAdapter.toJson(writer, value.orginalPrice)
    writer.name("food_time")
    nullableListOfNullableFoodTimeItemAdapter.toJson(writer, value.foodTime)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("category_id")
    nullableStringAdapter.toJson(writer, value.categoryId)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RecommendationsItem").append(')') }
}
