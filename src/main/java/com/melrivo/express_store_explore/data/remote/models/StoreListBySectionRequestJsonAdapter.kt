/*
 * Converts StoreListBySectionRequest to and from JSON with Moshi. fromJson gathers the four
 * required strings and the optional limit, and tracks in a bitmask whether limit was present. If
 * limit was present it calls the constructor directly. If limit was absent it calls, through
 * reflection, the constructor that applies Kotlin's default for limit. That reflected constructor
 * is looked up once and cached in constructorRef. toJson writes all five keys in a fixed order.
 */
package com.melrivo.express_store_explore.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StoreListBySectionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreListBySectionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "latitude", "longitude", "section_id", "limit"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Boxed Int, so a missing or null limit can be held as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<StoreListBySectionRequest>? = null

    override fun fromJson(reader: JsonReader): StoreListBySectionRequest {
        reader.beginObject()
        var userId: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var sectionId: String? = null
        var limit: Int? = null
        // Bits cleared here mark defaulted parameters that were present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "userId",
                        "user_id",
                        reader
                    )
                }

                1 -> latitude =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "latitude",
                        "latitude",
                        reader
                    )

                2 -> longitude =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "longitude",
                        "longitude",
                        reader
                    )

                3 -> sectionId =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "sectionId",
                        "section_id",
                        reader
                    )

                // Clearing bit 4 (0x10) records that limit was present, even when its JSON value
                // is null, so the explicit value replaces the default.
                4 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 4 cleared is -17, meaning the only defaulted parameter was supplied, so the
        // plain constructor is enough. For example, {"limit": 20, ...} gives -17 and limit 20.
        return if (mask0 == -17) {
            StoreListBySectionRequest(
                userId = userId ?: throw missingProperty("userId", "user_id", reader),
                latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
                sectionId = sectionId ?: throw missingProperty("sectionId", "section_id", reader),
                limit = limit
            )
        } else {
            // The parameter types must match the default-applying constructor exactly: the five
            // properties, then a primitive int bitmask and the marker type. Otherwise
            // getDeclaredConstructor throws.
            val localConstructor: Constructor<StoreListBySectionRequest> =
                this.constructorRef ?: StoreListBySectionRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 stays -1 here, so its set bit 4 tells the constructor to use limit's default
            // of null. The trailing null fills the marker slot. Missing required strings still
            // throw before the call.
            localConstructor.newInstance(
                userId ?: throw missingProperty("userId", "user_id", reader),
                latitude ?: throw missingProperty("latitude", "latitude", reader),
                longitude ?: throw missingProperty("longitude", "longitude", reader),
                sectionId ?: throw missingProperty("sectionId", "section_id", reader),
                limit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StoreListBySectionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("latitude")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value.longitude)
        writer.name("section_id")
        stringAdapter.toJson(writer, value.sectionId)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StoreListBySectionRequest)"
}
