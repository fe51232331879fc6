/*
 * Reads and writes SignUpResponse as a flat JSON object of sixteen members. fromJson walks the
 * object once and maps each name to an index in the options table. It sends each value to one of
 * three Moshi adapters, chosen by the target property's type and nullability. Values stay in
 * locals until the object closes; then the two required ones are checked and the instance is
 * built. toJson emits every member in the same order as the options table.
 */
package com.melrivo.express_account.data.source.remote.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for {@link SignUpResponse}.
 */
class SignUpResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignUpResponse>() {
  /**
   * This order sets the indices 0 to 15 that fromJson tests, so inserting a name here shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "errors", "message",
      "user_image", "user_id", "user_name", "last_name", "email", "country_code", "phone_number",
      "referal_code", "refered_code", "currency_code", "currency_symbol", "wallet_amount", "token")

  /**
   * This non-null adapter is used only for status and token.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestStatus")

  /**
   * Shared by the thirteen optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errors")

  /**
   * javaObjectType gives the boxed Integer, so a JSON null maps to a null walletAmount.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "walletAmount")

  override fun fromJson(reader: JsonReader): SignUpResponse {
    var requestStatus: String? = null
    var errors: String? = null
    var message: String? = null
    var userImage: String? = null
    var userId: String? = null
    var userName: String? = null
    var lastName: String? = null
    var email: String? = null
    var countryCode: String? = null
    var phoneNumber: String? = null
    var referalCode: String? = null
    var referedCode: String? = null
    var currencyCode: String? = null
    var currencySymbol: String? = null
    var walletAmount: Int? = null
    var token: String? = null
    reader.beginObject()
    loop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null status fails at once, and the error names both the property and the JSON key.
        0 -> requestStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "requestStatus", "status", reader)
        // Optional fields accept null. If a key appears twice, the later value overwrites the
        // earlier one.
        1 -> errors = nullableStringAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> userImage = nullableStringAdapter.fromJson(reader)
        4 -> userId = nullableStringAdapter.fromJson(reader)
        5 -> userName = nullableStringAdapter.fromJson(reader)
        6 -> lastName = nullableStringAdapter.fromJson(reader)
        7 -> email = nullableStringAdapter.fromJson(reader)
        8 -> countryCode = nullableStringAdapter.fromJson(reader)
        9 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        10 -> referalCode = nullableStringAdapter.fromJson(reader)
        11 -> referedCode = nullableStringAdapter.fromJson(reader)
        12 -> currencyCode = nullableStringAdapter.fromJson(reader)
        13 -> currencySymbol = nullableStringAdapter.fromJson(reader)
        // walletAmount is the only member read as a number rather than a string.
        14 -> walletAmount = nullableIntAdapter.fromJson(reader)
        15 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects and arrays included, so unknown keys
          // are ignored and parsing goes on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are caught only here. An object that lacks "token" is read to its end before
    // missingProperty throws, while optional properties absent from the JSON stay null.
    return SignUpResponse(
        requestStatus = requestStatus ?: throw Util.missingProperty("requestStatus", "status",
            reader),
        errors = errors,
        message = message,
        userImage = userImage,
        userId = userId,
        userName = userName,
        lastName = lastName,
        email = email,
        countryCode = countryCode,
        phoneNumber = phoneNumber,
        referalCode = referalCode,
        referedCode = referedCode,
        currencyCode = currencyCode,
        currencySymbol = currencySymbol,
        walletAmount = walletAmount,
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SignUpResponse?) {
    // Only non-null values are accepted; wrap the adapter with nullSafe to write null.
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.requestStatus)
    writer.name("errors")
    // With Moshi's default of not serializing nulls, a null optional field leaves out both its
    // name and its value.
    nullableStringAdapter.toJson(writer, value.errors)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("user_image")
    nullableStringAdapter.toJson(writer, value.userImage)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("user_name")
    nullableStringAdapter.toJson(writer, value.userName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("referal_code")
    nullableStringAdapter.toJson(writer, value.referalCode)
    writer.name("refered_code")
    nullableStringAdapter.toJson(writer, value.referedCode)
    writer.name("currency_code")
    nullableStringAdapter.toJson(writer, value.currencyCode)
    writer.name("currency_symbol")
    nullableStringAdapter.toJson(writer, value.currencySymbol)
    writer.name("wallet_amount")
    nullableIntAdapter.toJson(writer, value.walletAmount)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }

  /**
   * The capacity of 36 equals the length of "GeneratedJsonAdapter(SignUpResponse)".
   */
  override fun toString(): String =
      buildString(36) { append("GeneratedJsonAdapter(").append("SignUpResponse").append(')') }
}
