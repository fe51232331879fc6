/*
 * Reads and writes StoreByIdRequest as JSON with Moshi. fromJson collects the five keys into local
 * variables, requires the four that have no default, and records in a bit mask whether
 * check_coverage was present. If it was present, the constructor is called directly. Otherwise the
 * Kotlin synthetic defaults constructor is looked up by reflection once, cached, and called with
 * the mask so the declared default applies. toJson always writes all five keys.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StoreByIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreByIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "_id", "latitude",
      "longitude", "check_coverage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "checkCoverage")

  @Volatile
  private var constructorRef: Constructor<StoreByIdRequest>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("StoreByIdRequest").append(')') }

  override fun fromJson(reader: JsonReader): StoreByIdRequest {
    var userId: String? = null
    var id: String? = null
    var latitude: Float? = null
    var longitude: Float? = null
    // false is only a placeholder. When check_coverage is absent, bit 4 of the mask tells the
    // defaults constructor to ignore this value and use true.
    var checkCoverage: Boolean? = false
    // Bit n stands for constructor parameter n, and a set bit means that parameter takes its
    // default; only bit 4 (checkCoverage) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "user_id",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "_id", reader)
        2 -> latitude = floatAdapter.fromJson(reader) ?: throw unexpectedNull("latitude",
            "latitude", reader)
        3 -> longitude = floatAdapter.fromJson(reader) ?: throw unexpectedNull("longitude",
            "longitude", reader)
        4 -> {
          checkCoverage = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("checkCoverage",
              "check_coverage", reader)
          // Clearing bit 4 records that checkCoverage came from the JSON: -1 and not 0x10 gives
          // 0xffffffef.
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means bit 4 was cleared, so every parameter has a value and no reflection is
    // needed. For example, JSON with only user_id, _id, latitude and longitude leaves mask0 at -1
    // and goes on to the reflective path.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StoreByIdRequest(
          userId = userId ?: throw missingProperty("userId", "user_id", reader),
          id = id ?: throw missingProperty("id", "_id", reader),
          latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
          checkCoverage = checkCoverage!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor (the last parameter is DefaultConstructorMarker)
    var localConstructor = constructorRef
    // The parameter list must match the data class parameters followed by the int mask and the
    // marker, or getDeclaredConstructor throws NoSuchMethodException.
    if (localConstructor == null) {
      localConstructor = StoreByIdRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Missing required keys still throw missingProperty before the constructor is invoked; the
    // mask is passed unchanged, so each set bit selects a default.
    return localConstructor.newInstance(
        userId ?: throw missingProperty("userId", "user_id", reader), // param 0 userId
        id ?: throw missingProperty("id", "_id", reader), // param 1 id
        latitude ?: throw missingProperty("latitude", "latitude", reader), // param 2 latitude
        longitude ?: throw missingProperty("longitude", "longitude", reader), // param 3 longitude
        checkCoverage,  // param 4 checkCoverage
        mask0,                // param 5 mask0
        null                  // param 6 DefaultConstructorMarker
    )
  }

  /**
   * Unlike fromJson, writing needs no mask, because every property of the instance already holds a
   * value.
   */
  override fun toJson(writer: JsonWriter, value: StoreByIdRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("latitude")
    floatAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value.longitude)
    writer.name("check_coverage")
    booleanAdapter.toJson(writer, value.checkCoverage)
    writer.endObject()
  }
}
