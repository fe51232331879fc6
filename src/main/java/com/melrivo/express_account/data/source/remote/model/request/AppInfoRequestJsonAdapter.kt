/*
 * Converts AppInfoRequest to and from a JSON object holding five string fields, using one shared
 * String adapter for every value. Both directions rely on the options list: fromJson matches each
 * incoming key to its index in options, and toJson writes the same five keys in that same order.
 * Reading needs all five keys present with non-null values, or it throws. Keys not in options are
 * skipped rather than rejected.
 */
package com.melrivo.express_account.data.source.remote.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInfoRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppInfoRequest>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on it, so 0 means device_id and 4 means app_version. Reordering this list means renumbering
     * those branches. The key "userId" is camel case, unlike the other four, and must match the
     * wire format exactly.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "device_id",
            "userId",
            "last_used_device",
            "android_version",
            "app_version",
        )
    /**
     * This adapter has no qualifier annotations, so it handles every field as a plain String. A
     * JSON null comes back as null, which the callers then turn into an error.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceId",
        )

    override fun toString(): String = "GeneratedJsonAdapter(AppInfoRequest)"

    /**
     * Each field starts as null and is filled only when its key appears. If a key repeats, the
     * later value overwrites the earlier one. For example, {"device_id":"a","device_id":"b",...}
     * yields deviceId "b".
     */
    override fun fromJson(reader: JsonReader): AppInfoRequest {
        var deviceId: String? = null
        var userId: String? = null
        var lastUsedDevice: String? = null
        var androidVersion: String? = null
        var appVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in options gives -1, so its name and value are both consumed and the
            // loop moves on to the next entry.
            when (reader.selectName(options)) {
                0 -> deviceId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId",
                        "device_id",
                        reader,
                    )

                1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                2 ->
                    lastUsedDevice =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastUsedDevice",
                            "last_used_device",
                            reader,
                        )

                3 ->
                    androidVersion =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "androidVersion",
                            "android_version",
                            reader,
                        )

                4 ->
                    appVersion =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "appVersion",
                            "app_version",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after the whole object has been read. A key that was
        // absent is reported through missingProperty, while a key sent with a null value has
        // already thrown unexpectedNull inside the loop.
        reader.endObject()
        return AppInfoRequest(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            lastUsedDevice = lastUsedDevice ?: throw Util.missingProperty("lastUsedDevice", "last_used_device", reader),
            androidVersion = androidVersion ?: throw Util.missingProperty("androidVersion", "android_version", reader),
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AppInfoRequest?,
    ) {
        // This adapter rejects a null request itself. Callers that may pass null need the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("last_used_device")
        stringAdapter.toJson(writer, value.lastUsedDevice)
        writer.name("android_version")
        stringAdapter.toJson(writer, value.androidVersion)
        writer.name("app_version")
        stringAdapter.toJson(writer, value.appVersion)
        writer.endObject()
    }
}
