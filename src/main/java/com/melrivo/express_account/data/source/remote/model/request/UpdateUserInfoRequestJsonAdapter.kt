/*
 * Converts between a JSON object and UpdateUserInfoRequest. fromJson maps each name to its index
 * in options, collects values into nullable locals and builds the object after endObject. toJson
 * writes all seven keys in table order. Six keys are required; language_code alone may be absent
 * or null.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("IMPLICIT_CAST_TO_ANY", "RedundantNullableReturnType",
  "RedundantVisibilityModifier")
public class UpdateUserInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserInfoRequest>() {
  /**
   * Positions here must match the when branches in fromJson: "country_code" is 0 and
   * "language_code" is 6.
   */
  private val options: JsonReader.Options =
          JsonReader.Options.of("country_code", "phone_number", "deviceToken", "gcm_id",
          "lat", "lon", "language_code")

  private val stringAdapter: JsonAdapter<String>

  private val doubleAdapter: JsonAdapter<Double>

  private val nullableStringAdapter: JsonAdapter<String?>

  init {
      val types = emptySet<Annotation>()
    this.stringAdapter =  moshi.adapter<String>(String::class.java, types, "countryCode")
    this.doubleAdapter =  moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
            types,"latitude")
    // Uses the same String class as stringAdapter; only the Kotlin type differs, so branch 6 and
    // toJson pass null through without the checks the other fields get.
    this.nullableStringAdapter =  moshi.adapter<String?>(String::class.java, types,
            "languageCode")
  }

  /**
   * A repeated key keeps its last value. A required key present with JSON null fails at once
   * through unexpectedNull; an absent one fails after endObject through missingProperty.
   */
  public override fun fromJson(reader: JsonReader): UpdateUserInfoRequest {
        var countryCode: String? = null
        var phoneNumber: String? = null
        var deviceToken: String? = null
        var gcmId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var languageCode: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> countryCode = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("countryCode",
                  "country_code", reader)
          1 -> phoneNumber = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("phoneNumber",
                  "phone_number", reader)
          2 -> deviceToken = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("deviceToken",
                  "deviceToken", reader)
          3 -> gcmId = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("gcmId",
                  "gcm_id", reader)
          4 -> latitude = doubleAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("latitude",
                  "lat", reader)
          5 -> longitude = doubleAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("longitude",
                  "lon", reader)
          // No null check here: a JSON null and an absent language_code both leave languageCode
          // null.
          6 -> languageCode = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue consumes the unknown key's whole value, nested structures included, so the
            // loop resumes at the next name.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Checked in argument order, so {} reports country_code; languageCode needs no check.
      return UpdateUserInfoRequest(
        countryCode = countryCode  ?: throw Util.missingProperty("countryCode", "country_code",
            reader),
        phoneNumber = phoneNumber  ?: throw Util.missingProperty("phoneNumber", "phone_number",
            reader),
        deviceToken = deviceToken  ?: throw Util.missingProperty("deviceToken", "deviceToken",
            reader),
        gcmId = gcmId  ?: throw Util.missingProperty("gcmId", "gcm_id", reader),
        latitude = latitude  ?: throw Util.missingProperty("latitude", "lat", reader),
        longitude = longitude  ?: throw Util.missingProperty("longitude", "lon", reader),
        languageCode = languageCode
      )
  }

  /**
   * Null input throws instead of writing JSON null; wrap with nullSafe() to allow it.
   */
  public override fun toJson(writer: JsonWriter, `value`: UpdateUserInfoRequest?): Unit {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("country_code")
    stringAdapter.toJson(writer, `value`.countryCode)
    writer.name("phone_number")
    stringAdapter.toJson(writer, `value`.phoneNumber)
    writer.name("deviceToken")
    stringAdapter.toJson(writer, `value`.deviceToken)
    writer.name("gcm_id")
    stringAdapter.toJson(writer, `value`.gcmId)
    writer.name("lat")
    doubleAdapter.toJson(writer, `value`.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, `value`.longitude)
    // language_code is always named, and its value goes to the nullable adapter even when
    // languageCode is null.
    writer.name("language_code")
    nullableStringAdapter.toJson(writer, `value`.languageCode)
    writer.endObject()
  }

  /**
   * Capacity 43 is the label's length: 21 characters, 21 for UpdateUserInfoRequest and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(" + "UpdateUserInfoRequest" + ")") }
}
