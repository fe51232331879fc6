/*
 * Converts SavedLocationResponse objects to and from JSON objects keyed by the API names, such as
 * _id, line1, lat and lng. Reading walks the object once and matches each key against a prebuilt
 * name list by index. Values are gathered into local nullables, and the response is built only
 * after the object is closed. Writing emits all nine keys in a fixed order, sending the five
 * required fields through one String adapter and the four optional ones through a nullable one.
 */
package com.melrivo.express_address.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Moshi adapter for SavedLocationResponse
@Suppress("LocalVariableName")
class SavedLocationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SavedLocationResponse>() {

  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, so adding or
   * moving a name means updating the when branches; for example "lat" is index 3, which fills
   * latitude.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "line1", "type", "lat", "lng", "building",
      "floor", "door", "title")

  /**
   * Serves the five required fields; if it yields null for a present key, the branch throws
   * unexpectedNull, naming both the Kotlin and JSON names.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Optional fields keep a JSON null as null, and a key that never appears also leaves the field
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "building")

  override fun toString(): String = "GeneratedJsonAdapter(SavedLocationResponse)"

  override fun fromJson(reader: JsonReader): SavedLocationResponse {
    // Every field starts null so that a still-null required field after the loop means its key was
    // absent; a repeated key simply overwrites the earlier value.
    var id: String? = null
    var info: String? = null
    var type: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var building: String? = null
    var floor: String? = null
    var door: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "_id", reader)
        1 -> info = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("info", "line1", reader)
        2 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        3 -> latitude = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("latitude", "lat", reader)
        4 -> longitude = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("longitude", "lng", reader)
        5 -> building = nullableStringAdapter.fromJson(reader)
        6 -> floor = nullableStringAdapter.fromJson(reader)
        7 -> door = nullableStringAdapter.fromJson(reader)
        8 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too leaves the reader at the next name, so extra fields from the
          // API are ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys fail here, after endObject, with missingProperty, which keeps an
    // absent key distinct from the explicit null rejected inside the loop.
    return SavedLocationResponse(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        info = info ?: throw Util.missingProperty("info", "line1", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "lat", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "lng", reader),
        building = building,
        floor = floor,
        door = door,
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value: SavedLocationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("line1")
    stringAdapter.toJson(writer, value.info)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("lat")
    stringAdapter.toJson(writer, value.latitude)
    writer.name("lng")
    stringAdapter.toJson(writer, value.longitude)
    writer.name("building")
    nullableStringAdapter.toJson(writer, value.building)
    writer.name("floor")
    nullableStringAdapter.toJson(writer, value.floor)
    writer.name("door")
    nullableStringAdapter.toJson(writer, value.door)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
