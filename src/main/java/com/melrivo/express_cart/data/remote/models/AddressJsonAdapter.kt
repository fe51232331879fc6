/*
 * Converts between the JSON object for an address and the Address model using Moshi. Three
 * delegate adapters are built once from the supplied Moshi instance: one for strings, one for
 * boxed doubles and one for the nested Location. Both directions use the same delegates. fromJson
 * matches each key against a fixed name table, so every field ends as null when its key is absent
 * or holds JSON null. toJson writes the same sixteen keys back in table order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AddressJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Address>() {
  /**
   * The position of each name fixes the index that selectName returns in fromJson, so
   * formatted_address is 0 and door is 15. Inserting or reordering a name means renumbering every
   * branch. The JSON key _id feeds the id property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("formatted_address", "code",
      "lng", "street", "location", "_id", "title", "landmark", "type", "line1", "lat", "country",
      "city", "building", "floor", "door")

  /**
   * This one nullable adapter serves all thirteen string fields. The name argument only labels the
   * field in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "formattedAddress")

  /**
   * javaObjectType asks for the boxed java.lang.Double, so lat and lng become null on a JSON null
   * instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "lng")

  private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  public override fun fromJson(reader: JsonReader): Address {
    var formattedAddress: String? = null
    var code: String? = null
    var lng: Double? = null
    var street: String? = null
    var location: Location? = null
    var id: String? = null
    var title: String? = null
    var landmark: String? = null
    var type: String? = null
    var line1: String? = null
    var lat: Double? = null
    var country: String? = null
    var city: String? = null
    var building: String? = null
    var floor: String? = null
    var door: String? = null
    reader.beginObject()
    // Keys may arrive in any order. A key repeated in the JSON overwrites its earlier value, and a
    // key that is absent leaves its variable null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> formattedAddress = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> lng = nullableDoubleAdapter.fromJson(reader)
        3 -> street = nullableStringAdapter.fromJson(reader)
        4 -> location = nullableLocationAdapter.fromJson(reader)
        5 -> id = nullableStringAdapter.fromJson(reader)
        6 -> title = nullableStringAdapter.fromJson(reader)
        7 -> landmark = nullableStringAdapter.fromJson(reader)
        8 -> type = nullableStringAdapter.fromJson(reader)
        9 -> line1 = nullableStringAdapter.fromJson(reader)
        10 -> lat = nullableDoubleAdapter.fromJson(reader)
        11 -> country = nullableStringAdapter.fromJson(reader)
        12 -> city = nullableStringAdapter.fromJson(reader)
        13 -> building = nullableStringAdapter.fromJson(reader)
        14 -> floor = nullableStringAdapter.fromJson(reader)
        15 -> door = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Address(
        formattedAddress = formattedAddress,
        code = code,
        lng = lng,
        street = street,
        location = location,
        id = id,
        title = title,
        landmark = landmark,
        type = type,
        line1 = line1,
        lat = lat,
        country = country,
        city = city,
        building = building,
        floor = floor,
        door = door
    )
  }

  public override fun toJson(writer: JsonWriter, value: Address?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All sixteen keys are emitted in table order. Whether a null property still produces its key
    // with a null value, or is dropped, follows the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("formatted_address")
    nullableStringAdapter.toJson(writer, value.formattedAddress)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("lng")
    nullableDoubleAdapter.toJson(writer, value.lng)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value.street)
    writer.name("location")
    nullableLocationAdapter.toJson(writer, value.location)
    writer.name("_id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("landmark")
    nullableStringAdapter.toJson(writer, value.landmark)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("line1")
    nullableStringAdapter.toJson(writer, value.line1)
    writer.name("lat")
    nullableDoubleAdapter.toJson(writer, value.lat)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("building")
    nullableStringAdapter.toJson(writer, value.building)
    writer.name("floor")
    nullableStringAdapter.toJson(writer, value.floor)
    writer.name("door")
    nullableStringAdapter.toJson(writer, value.door)
    writer.endObject()
  }

  /**
   * The capacity 29 is the exact length of the text: 21 characters of prefix, 7 for Address and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')') }
}
