/*
 * Converts StoreCapacityResponse to and from JSON using the camelCase keys isBusy, busyUntil and
 * busyPeriodInMinutes. fromJson skips unknown keys and requires isBusy to be present and non-null.
 * It leaves the other two fields null when their keys are absent or hold an explicit null. No
 * property has a default, so the primary constructor is called directly. toJson rejects a null
 * value and writes the three keys in that order.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see StoreCapacityResponse
 */
class StoreCapacityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoreCapacityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isBusy", "busyUntil",
            "busyPeriodInMinutes")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isBusy")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "busyUntil")

    /**
     * Boxed Int type, so the adapter can carry a JSON null for busyPeriodInMinutes.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "busyPeriodInMinutes")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("StoreCapacityResponse").append(')') }

    override fun fromJson(reader: JsonReader): StoreCapacityResponse {
        var isBusy: Boolean? = null
        var busyUntil: String? = null
        var busyPeriodInMinutes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws at once; an absent key instead throws
                    // missingProperty after the loop.
                    isBusy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBusy",
                            "isBusy", reader)
                }
                1 -> {
                    // A repeated key overwrites the earlier value, including replacing a string
                    // with null.
                    busyUntil = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    busyPeriodInMinutes = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return StoreCapacityResponse(
            isBusy= isBusy ?: throw Util.missingProperty("isBusy", "isBusy", reader),
            busyUntil = busyUntil,
            busyPeriodInMinutes = busyPeriodInMinutes
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreCapacityResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isBusy")
        booleanAdapter.toJson(writer, value.isBusy)
        writer.name("busyUntil")
        // The nullable adapters hand null values to the writer rather than throwing.
        nullableStringAdapter.toJson(writer, value.busyUntil)
        writer.name("busyPeriodInMinutes")
        nullableIntAdapter.toJson(writer, value.busyPeriodInMinutes)
        writer.endObject()
    }
}
