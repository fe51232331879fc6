/*
 * Reads and writes StoreCapacityResponse as a JSON object with optional keys "isBusy", "busyUntil"
 * and "busyPeriodInMinutes", each matching its Kotlin property name. The constructor gets one
 * adapter per field type from Moshi, using boxed types so that nulls pass through. fromJson leaves
 * any missing or null field as null and never rejects an incomplete object. toJson writes the
 * three keys in a fixed order.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoreCapacityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreCapacityResponse>() {
    /**
     * selectName returns these positions, 0 to 2, and the when branches depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isBusy",
        "busyUntil",
        "busyPeriodInMinutes",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isBusy",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "busyUntil",
    )

    /**
     * Uses the boxed Integer type, so a JSON null for busyPeriodInMinutes yields null instead of
     * an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "busyPeriodInMinutes",
    )

    @Suppress("TooManyFunctions", "ComplexMethod", "LongMethod")
    override fun fromJson(reader: JsonReader): StoreCapacityResponse {
        var isBusy: Boolean? = null
        var busyUntil: String? = null
        var busyPeriodInMinutes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isBusy = nullableBooleanAdapter.fromJson(reader)
                1 -> busyUntil = nullableStringAdapter.fromJson(reader)
                2 -> busyPeriodInMinutes = nullableIntAdapter.fromJson(reader)
                else -> {
                    // An unknown key and its value are both skipped. A repeated known key keeps
                    // the last value read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is checked here, so {} produces an object with all three fields null.
        return StoreCapacityResponse(
            isBusy = isBusy,
            busyUntil = busyUntil,
            busyPeriodInMinutes = busyPeriodInMinutes,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StoreCapacityResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("isBusy")
        // A null field is written as JSON null only when the writer serializes nulls; otherwise
        // the key is omitted.
        nullableBooleanAdapter.toJson(writer, value.isBusy)
        writer.name("busyUntil")
        nullableStringAdapter.toJson(writer, value.busyUntil)
        writer.name("busyPeriodInMinutes")
        nullableIntAdapter.toJson(writer, value.busyPeriodInMinutes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreCapacityResponse)".toString()
}
