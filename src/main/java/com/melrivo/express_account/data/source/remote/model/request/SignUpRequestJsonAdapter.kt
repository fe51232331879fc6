/*
 * Converts between a JSON object and SignUpRequest with Moshi, using ten fixed keys. fromJson
 * matches each incoming name against the options table and reads its value through stringAdapter
 * or doubleAdapter into a nullable local. After the object closes, it builds SignUpRequest and
 * throws if any key was absent. toJson writes every key back in table order. Both adapters are
 * fetched once in init and reused, and no state is kept between calls.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("IMPLICIT_CAST_TO_ANY", "RedundantNullableReturnType",
  "RedundantVisibilityModifier")
public class SignUpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpRequest>() {
  /**
   * selectName returns a name's position in this list, or -1 if it is not listed, and the when
   * branches in fromJson depend on these positions: "first_name" is 0 and "lon" is 9. Inserting or
   * reordering a key means renumbering those branches to match.
   */
  private val options: JsonReader.Options =
          JsonReader.Options.of("first_name", "last_name", "email", "country_code", "phone_number",
          "referal_code", "deviceToken", "gcm_id", "lat",
          "lon")

  private val stringAdapter: JsonAdapter<String>

  private val doubleAdapter: JsonAdapter<Double>

  init {
      val types = emptySet<Annotation>()
    // One String adapter serves all eight text fields; the third argument is the field name Moshi
    // uses in its messages, not a binding to firstName alone.
    this.stringAdapter =  moshi.adapter<String>(String::class.java, types, "firstName")
    this.doubleAdapter =  moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
            types,"latitude")
  }

  /**
   * Keys may arrive in any order, and a repeated key keeps its later value. A present key whose
   * value reads as null fails at once through unexpectedNull; an absent key fails only after
   * endObject through missingProperty.
   */
  public override fun fromJson(reader: JsonReader): SignUpRequest {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var countryCode: String? = null
        var phoneNumber: String? = null
        var referalCode: String? = null
        var deviceToken: String? = null
        var gcmId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> firstName = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("firstName",
                  "first_name", reader)
          1 -> lastName = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("lastName",
                  "last_name", reader)
          2 -> email = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("email",
                  "email", reader)
          3 -> countryCode = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("countryCode",
                  "country_code", reader)
          4 -> phoneNumber = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("phoneNumber",
                  "phone_number", reader)
          5 -> referalCode = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("referalCode",
                  "referal_code", reader)
          6 -> deviceToken = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("deviceToken",
                  "deviceToken", reader)
          7 -> gcmId = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("gcmId",
                  "gcm_id", reader)
          8 -> latitude = doubleAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("latitude",
                  "lat", reader)
          9 -> longitude = doubleAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("longitude",
                  "lon", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName drops only the name, so skipValue must consume its whole value, nested
            // objects included, before the loop reads the next name.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Arguments are checked in order, so the first absent key in this list is the one reported:
      // an empty object {} throws for firstName ("first_name").
      return SignUpRequest(
        firstName = firstName  ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName = lastName  ?: throw Util.missingProperty("lastName", "last_name", reader),
        email = email  ?: throw Util.missingProperty("email", "email", reader),
        countryCode = countryCode  ?: throw Util.missingProperty("countryCode", "country_code",
            reader),
        phoneNumber = phoneNumber  ?: throw Util.missingProperty("phoneNumber", "phone_number",
            reader),
        referalCode = referalCode  ?: throw Util.missingProperty("referalCode", "referal_code",
            reader),
        deviceToken = deviceToken  ?: throw Util.missingProperty("deviceToken", "deviceToken",
            reader),
        gcmId = gcmId  ?: throw Util.missingProperty("gcmId", "gcm_id", reader),
        latitude = latitude  ?: throw Util.missingProperty("latitude", "lat", reader),
        longitude = longitude  ?: throw Util.missingProperty("longitude", "lon", reader)
      )
  }

  /**
   * A null SignUpRequest throws instead of being written as JSON null; wrap the adapter in
   * nullSafe() to allow null.
   */
  public override fun toJson(writer: JsonWriter, `value`: SignUpRequest?): Unit {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in this fixed order, whatever order fromJson saw, with the same names as
    // options.
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, `value`.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, `value`.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, `value`.email)
    writer.name("country_code")
    stringAdapter.toJson(writer, `value`.countryCode)
    writer.name("phone_number")
    stringAdapter.toJson(writer, `value`.phoneNumber)
    writer.name("referal_code")
    stringAdapter.toJson(writer, `value`.referalCode)
    writer.name("deviceToken")
    stringAdapter.toJson(writer, `value`.deviceToken)
    writer.name("gcm_id")
    stringAdapter.toJson(writer, `value`.gcmId)
    writer.name("lat")
    doubleAdapter.toJson(writer, `value`.latitude)
    writer.name("lon")
    doubleAdapter.toJson(writer, `value`.longitude)
    writer.endObject()
  }

  /**
   * Capacity 35 is the label's length: 21 characters before the type name, 13 for SignUpRequest
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(" + "SignUpRequest" + ")") }
}
