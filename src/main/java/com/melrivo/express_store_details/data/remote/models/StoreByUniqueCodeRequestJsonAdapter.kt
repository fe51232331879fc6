/*
 * Converts StoreByUniqueCodeRequest to and from JSON with Moshi, keyed on five snake_case names.
 * fromJson reads each field into a nullable local and throws on an explicit JSON null or on a
 * missing required key. It also records in a bitmask whether check_coverage was read. When it was,
 * the primary constructor is called directly. Otherwise Kotlin's default-argument constructor is
 * looked up by reflection, cached in a shared volatile field, and called with the mask so the
 * declared default applies. toJson rejects a null value and writes all five keys in a fixed order.
 */
package com.melrivo.express_store_details.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see StoreByUniqueCodeRequest
 */
class StoreByUniqueCodeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreByUniqueCodeRequest>() {
    /**
     * Holds the reflective default-argument constructor once it has been found; it is written
     * without locking, so concurrent first calls may each look it up, but each stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StoreByUniqueCodeRequest>? = null

    /**
     * The position of each name here is the selectName result handled in fromJson (0 = user_id
     * through 4 = check_coverage), so reordering these names would send values into the wrong
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "user_id", "unique_code", "latitude", "longitude", "check_coverage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "latitude")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "checkCoverage")

    override fun fromJson(reader: JsonReader): StoreByUniqueCodeRequest {
        var localConstructorRef = constructorRef
        // Bit i set means constructor parameter i was not read and should take its default; starts
        // at -1 with all bits set, and only bit 4 (check_coverage, 0x10) is ever cleared.
        var mask0 = -1
        var userId: String? = null
        var uniqueCode: String? = null
        var latitude: Float? = null
        var longitude: Float? = null
        // Placeholder passed to the default-argument constructor when the key is absent; the set
        // mask bit makes that constructor use the declared default true instead of this false.
        var checkCoverage: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "user_id", reader)
                }
                1 -> {
                    uniqueCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueCode",
                            "unique_code", reader)
                }
                2 -> {
                    latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                }
                3 -> {
                    longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                }
                4 -> {
                    checkCoverage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkCoverage",
                            "check_coverage", reader)
                    // Clear bit 4: -1 with 0x10 cleared gives 0xffffffef, the value compared after
                    // the loop to choose the primary constructor.
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used
        if (mask0 == 0xffffffef.toInt()) {
            // checkCoverage cannot be null here because the mask shows it was read; required
            // fields still throw if their keys never appeared.
            return StoreByUniqueCodeRequest(
                    userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                    uniqueCode = uniqueCode ?: throw Util.missingProperty("uniqueCode", "unique_code",
                            reader),
                    latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                    longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                            reader),
                    checkCoverage = checkCoverage!!
            )
        } else {
            val localConstructorRefVal = localConstructorRef
            val constructorToUse: Constructor<StoreByUniqueCodeRequest>
            if (localConstructorRefVal == null) {
                // Parameters are the five properties, then the int mask, then the marker type,
                // matching Kotlin's synthetic constructor for default arguments.
                @Suppress("UNCHECKED_CAST")
                constructorToUse = (StoreByUniqueCodeRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<StoreByUniqueCodeRequest>).also {
                    localConstructorRef = it
                    constructorRef = it
                }
            } else {
                constructorToUse = localConstructorRefVal
            }
            // Missing required keys throw before reflection runs; mask0 tells the constructor
            // which parameters take their defaults.
            return constructorToUse.newInstance(
                    userId ?: throw Util.missingProperty("userId", "user_id", reader),
                    uniqueCode ?: throw Util.missingProperty("uniqueCode", "unique_code", reader),
                    latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                    longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                    checkCoverage,
                    mask0,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StoreByUniqueCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("unique_code")
        stringAdapter.toJson(writer, value.uniqueCode)
        writer.name("latitude")
        floatAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        floatAdapter.toJson(writer, value.longitude)
        writer.name("check_coverage")
        booleanAdapter.toJson(writer, value.checkCoverage)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("StoreByUniqueCodeRequest").append(')') }
}
