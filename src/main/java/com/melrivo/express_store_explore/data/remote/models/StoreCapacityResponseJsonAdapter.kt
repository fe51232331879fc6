/*
 * Converts between StoreCapacityResponse and a JSON object keyed isBusy, busyUntil and
 * busyPeriodInMinutes, accepting the keys in any order. fromJson matches each key against options
 * and decodes its value with a delegate adapter for that type, then builds the object once
 * endObject is reached. toJson writes all three keys in a fixed order. isBusy must be present and
 * non-null, while the other two may be absent or null.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StoreCapacityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreCapacityResponse>() {
  /**
   * The when branches in fromJson match on the positions in this list, so reordering these names
   * means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isBusy", "busyUntil",
      "busyPeriodInMinutes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isBusy")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "busyUntil")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "busyPeriodInMinutes")

  public override fun toString(): String = "GeneratedJsonAdapter(StoreCapacityResponse)"

  public override fun fromJson(reader: JsonReader): StoreCapacityResponse {
    var isBusy: Boolean? = null
    var busyUntil: String? = null
    var busyPeriodInMinutes: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "isBusy": null fails right here, before the check for a missing key.
        0 -> isBusy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBusy",
            "isBusy", reader)
        1 -> busyUntil = nullableStringAdapter.fromJson(reader)
        2 -> busyPeriodInMinutes = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object that never had an isBusy key reaches here with a null local and throws, while
    // absent busyUntil and busyPeriodInMinutes just stay null.
    return StoreCapacityResponse(
        isBusy = isBusy ?: throw Util.missingProperty("isBusy", "isBusy", reader),
        busyUntil = busyUntil,
        busyPeriodInMinutes = busyPeriodInMinutes,
    )
  }

  public override fun toJson(writer: JsonWriter, value: StoreCapacityResponse?) {
    if (value == null) {
      // A null value is rejected rather than written as JSON null, and the message points callers
      // to nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isBusy")
    booleanAdapter.toJson(writer, value.isBusy)
    writer.name("busyUntil")
    nullableStringAdapter.toJson(writer, value.busyUntil)
    writer.name("busyPeriodInMinutes")
    nullableIntAdapter.toJson(writer, value.busyPeriodInMinutes)
    writer.endObject()
  }
}
