/*
 * Maps StoreAvailabilityResponse to and from a JSON object whose four keys are all optional and
 * nullable. Two properties use different JSON names: acceptScheduleOrder is read from
 * "accept_schedule_order" and minutes from "min". fromJson never throws for a missing or null key;
 * each absent field stays null in the built object. toJson writes all four keys in the same order
 * as the options list.
 */
package com.melrivo.express_search.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoreAvailabilityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreAvailabilityResponse>() {
    /**
     * Indices 0 to 3 follow this order and are matched by the when in fromJson, so reordering
     * these names changes which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isOpen",
        "accept_schedule_order",
        "hours",
        "min",
    )

    /**
     * Built for the boxed Boolean type, whose Moshi adapter returns null for a JSON null. It
     * serves both isOpen and accept_schedule_order.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "isOpen",
    )

    /**
     * Serves both string fields, hours and min.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "hours",
    )

    @Suppress("TooManyFunctions", "ComplexMethod", "LongMethod")
    override fun fromJson(reader: JsonReader): StoreAvailabilityResponse {
        var isOpen: Boolean? = null
        var accept_schedule_order: Boolean? = null
        var hours: String? = null
        var min: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isOpen = nullableBooleanAdapter.fromJson(reader)
                1 -> accept_schedule_order = nullableBooleanAdapter.fromJson(reader)
                2 -> hours = nullableStringAdapter.fromJson(reader)
                3 -> min = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Unmatched keys, for which selectName returns -1, are skipped with their
                    // values. For example, {"isOpen":true,"tz":"x"} yields isOpen true with the
                    // other three fields null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The JSON names accept_schedule_order and min are passed to the differently named
        // properties acceptScheduleOrder and minutes.
        return StoreAvailabilityResponse(
            isOpen = isOpen,
            acceptScheduleOrder = accept_schedule_order,
            hours = hours,
            minutes = min,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StoreAvailabilityResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("isOpen")
        nullableBooleanAdapter.toJson(writer, value.isOpen)
        writer.name("accept_schedule_order")
        nullableBooleanAdapter.toJson(writer, value.acceptScheduleOrder)
        writer.name("hours")
        nullableStringAdapter.toJson(writer, value.hours)
        writer.name("min")
        nullableStringAdapter.toJson(writer, value.minutes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreAvailabilityResponse)".toString()
}
