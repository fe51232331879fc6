/*
 * Reads and writes StoreListRequest as a JSON object, using one delegate adapter per field type
 * taken from the Moshi instance at construction. fromJson stores each recognised key in a local
 * slot, skips unknown keys, and records in a bit mask which of the six defaulted properties
 * appeared. When all six appeared it calls the primary constructor; otherwise it calls the
 * defaults constructor, which it finds once by reflection and caches. toJson writes all eleven
 * keys in a fixed order.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreListRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreListRequest>() {
  /**
   * Key order fixes the indexes selectName returns, so the when branches in fromJson must keep the
   * same numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "latitude",
      "longitude", "service_id", "client_timezone", "client_offset", "cuisine", "free_delivery",
      "sort", "pricing_type", "rating")

  /**
   * Shared by all five required string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "service_id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "kitchen")

  /**
   * javaObjectType gives the boxed Boolean, so a JSON null can be held; the Float adapter below
   * does the same.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "free_delivery")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "rating")

  @Volatile
  private var constructorRef: Constructor<StoreListRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(StoreListRequest)"

  override fun fromJson(reader: JsonReader): StoreListRequest? {
    var result0: StoreListRequest? = null
    reader.beginObject()

    var value0: String? = null
    var value1: String? = null
    var value2: String? = null
    var value3: String? = null
    var value4: String? = null
    var value5: String? = null
    var value6: List<String>? = null
    var value7: Boolean? = null
    var value8: String? = null
    var value9: String? = null
    var value10: Float? = null
    // Starts with every bit set. Each defaulted property that is found clears the bit at its
    // parameter position: service_id is 3, and cuisine through rating are 6 to 10. A bit still set
    // later tells the defaults constructor to use that property's default.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A required key with an explicit null fails here, while an absent one fails only after
          // the loop; a repeated key overwrites the earlier value.
          value0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id", "user_id",
              reader)
        }
        1 -> {
          value1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
        }
        2 -> {
          value2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
        }
        3 -> {
          value3 = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed
          // through rather than defaulted.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          value4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client_timezone",
              "client_timezone", reader)
        }
        5 -> {
          value5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client_offset",
              "client_offset", reader)
        }
        6 -> {
          value6 = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          value7 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          value8 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          value9 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          value10 = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff837 is -1 with bits 3, 6, 7, 8, 9 and 10 cleared, meaning all six defaulted keys were
    // read. Example: a body carrying only service_id among them leaves mask0 at 0xfffffff7, so the
    // else branch runs.
    if (mask0 == 0xfffff837.toInt()) {
      result0 = StoreListRequest(
        user_id = value0 ?: throw Util.missingProperty("user_id", "user_id", reader),
        latitude = value1 ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = value2 ?: throw Util.missingProperty("longitude", "longitude", reader),
        service_id = value3,
        client_timezone = value4 ?: throw Util.missingProperty("client_timezone",
            "client_timezone", reader),
        client_offset = value5 ?: throw Util.missingProperty("client_offset", "client_offset",
            reader),
        kitchen = value6,
        free_delivery = value7,
        sort = value8,
        pricing_type = value9,
        rating = value10
      )
    } else {
      val localConstructor = this.constructorRef
      // The defaults constructor takes the eleven properties, then the int mask and a marker
      // parameter, in the order given here.
      val constructorToUse = localConstructor ?: StoreListRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, Float::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Required values are checked before the call; mask0 and a null marker go last, matching the
      // parameter list looked up above.
      val instance  = constructorToUse.newInstance(
          value0 ?: throw Util.missingProperty("user_id", "user_id", reader),
          value1 ?: throw Util.missingProperty("latitude", "latitude", reader),
          value2 ?: throw Util.missingProperty("longitude", "longitude", reader),
          value3,
          value4 ?: throw Util.missingProperty("client_timezone", "client_timezone", reader),
          value5 ?: throw Util.missingProperty("client_offset", "client_offset", reader),
          value6,
          value7,
          value8,
          value9,
          value10,
          mask0,
          null
      )
      result0  = instance
    }

    return result0
  }

  override fun toJson(writer: JsonWriter, value_: StoreListRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written, including nullable ones; whether null values appear or are dropped
    // depends on the writer's serializeNulls setting.
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.user_id)
    writer.name("latitude")
    stringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    stringAdapter.toJson(writer, value_.longitude)
    writer.name("service_id")
    nullableStringAdapter.toJson(writer, value_.service_id)
    writer.name("client_timezone")
    stringAdapter.toJson(writer, value_.client_timezone)
    writer.name("client_offset")
    stringAdapter.toJson(writer, value_.client_offset)
    // kitchen goes out under cuisine, mirroring the read side.
    writer.name("cuisine")
    nullableListOfStringAdapter.toJson(writer, value_.kitchen)
    writer.name("free_delivery")
    nullableBooleanAdapter.toJson(writer, value_.free_delivery)
    writer.name("sort")
    nullableStringAdapter.toJson(writer, value_.sort)
    writer.name("pricing_type")
    nullableStringAdapter.toJson(writer, value_.pricing_type)
    writer.name("rating")
    nullableFloatAdapter.toJson(writer, value_.rating)
    writer.endObject()
  }
}
