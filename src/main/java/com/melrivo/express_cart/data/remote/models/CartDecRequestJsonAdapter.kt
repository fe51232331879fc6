/*
 * Reads and writes CartDecRequest as JSON, passing strings, doubles, booleans and the nested food
 * object to adapters that are taken from Moshi once, at construction. fromJson gathers each field
 * into a local and records in a bit mask whether action_type arrived. It then picks a constructor:
 * the plain one when action_type was read, or a default-argument constructor found by reflection,
 * which lets actionType fall back to "SUBTRACT" when it was not. That reflected constructor is
 * looked up once and kept in constructorRef. toJson writes all eight keys in a fixed order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CartDecRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartDecRequest>() {

    /**
     * selectName returns a name's position in this list, so the indices 0 to 7 in fromJson's when
     * must follow exactly this order.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        ACTION_TYPE_KEY,
        USER_ID_KEY,
        CART_ID_KEY,
        STORE_ID_KEY,
        LAT_KEY,
        LNG_KEY,
        ITEM_KEY,
        FOR_SOMEONE_ELSE_KEY
    )

    /**
     * Shared by action_type, user_id, cart_id and resto_id.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        ACTION_TYPE_PROP_NAME
    )

    /**
     * Adapter for the primitive double type, shared by lat and lng.
     */
    @JvmField
    val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        LAT_PROP_NAME
    )

    /**
     * Reads and writes the nested food object through whatever adapter Moshi supplies for
     * CartDecItemDetailsRequest, so that adapter's own key rules apply inside food.
     */
    @JvmField
    val cartDecItemDetailsRequestAdapter: JsonAdapter<CartDecItemDetailsRequest> = moshi
        .adapter<CartDecItemDetailsRequest>(
            CartDecItemDetailsRequest::class.java,
            emptySet(),
            ITEM_PROP_NAME
        )

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        FOR_SOMEONE_ELSE_PROP_NAME
    )

    @Volatile
    @JvmField
    var constructorRef: Constructor<CartDecRequest>? = null

    override fun fromJson(reader: JsonReader): CartDecRequest {
        // Nullable locals let the checks after the loop tell an absent key from a present one.
        var actionType: String? = null
        var userId: String? = null
        var cartId: String? = null
        var storeId: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var item: CartDecItemDetailsRequest? = null
        var forSomeoneElse: Boolean? = null
        // Bit 0 is cleared once action_type is read; a set bit makes the constructor use its default.
        var mask0 = -1

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionType = stringAdapter.fromJson(reader)
                    if (actionType == null) {
                        throw Util.unexpectedNull(ACTION_TYPE_PROP_NAME, ACTION_TYPE_KEY, reader)
                    }
                    // Starting from -1, where every bit is set, clearing bit 0 leaves -2, the
                    // value tested after the loop.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull(USER_ID_PROP_NAME, USER_ID_KEY, reader)
                    }
                }
                2 -> {
                    cartId = stringAdapter.fromJson(reader)
                    if (cartId == null) {
                        throw Util.unexpectedNull(CART_ID_PROP_NAME, CART_ID_KEY, reader)
                    }
                }
                3 -> {
                    storeId = stringAdapter.fromJson(reader)
                    if (storeId == null) {
                        throw Util.unexpectedNull(STORE_ID_PROP_NAME, STORE_ID_KEY, reader)
                    }
                }
                4 -> {
                    lat = doubleAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull(LAT_PROP_NAME, LAT_KEY, reader)
                    }
                }
                5 -> {
                    lng = doubleAdapter.fromJson(reader)
                    if (lng == null) {
                        throw Util.unexpectedNull(LNG_PROP_NAME, LNG_KEY, reader)
                    }
                }
                6 -> {
                    item = cartDecItemDetailsRequestAdapter.fromJson(reader)
                    if (item == null) {
                        throw Util.unexpectedNull(ITEM_PROP_NAME, ITEM_KEY, reader)
                    }
                }
                7 -> {
                    forSomeoneElse = booleanAdapter.fromJson(reader)
                    if (forSomeoneElse == null) {
                        throw Util.unexpectedNull(FOR_SOMEONE_ELSE_PROP_NAME, FOR_SOMEONE_ELSE_KEY, reader)
                    }
                }
                -1 -> {
                    // An unknown name and its value are skipped, which leaves the reader at the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means that only bit 0 was cleared, so action_type was read and actionType!! cannot
        // fail. Each required key that never appeared throws missingProperty, checked in parameter
        // order; with user_id and lat both absent, userId is the one reported.
        return if (mask0 == -2) {
            CartDecRequest(
                actionType = actionType!!,
                userId = userId ?: throw Util.missingProperty(USER_ID_PROP_NAME, USER_ID_KEY, reader),
                cartId = cartId ?: throw Util.missingProperty(CART_ID_PROP_NAME, CART_ID_KEY, reader),
                storeId = storeId ?: throw Util.missingProperty(STORE_ID_PROP_NAME, STORE_ID_KEY, reader),
                lat = lat ?: throw Util.missingProperty(LAT_PROP_NAME, LAT_KEY, reader),
                lng = lng ?: throw Util.missingProperty(LNG_PROP_NAME, LNG_KEY, reader),
                item = item ?: throw Util.missingProperty(ITEM_PROP_NAME, ITEM_KEY, reader),
                forSomeoneElse = forSomeoneElse ?: throw Util.missingProperty(FOR_SOMEONE_ELSE_PROP_NAME, FOR_SOMEONE_ELSE_KEY, reader)
            )
        } else {
            // The lookup lists the eight property types and then an Int mask and the marker type,
            // which matches the extra constructor Kotlin provides for parameters that have
            // defaults.
            val localConstructor: Constructor<CartDecRequest> = constructorRef
                ?: CartDecRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType!!,
                    Double::class.javaPrimitiveType!!,
                    CartDecItemDetailsRequest::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            
            // Here mask0 is still -1, so the set bit 0 makes the constructor ignore the null
            // actionType and use "SUBTRACT"; the final null fills the marker slot.
            localConstructor.newInstance(
                actionType,
                userId ?: throw Util.missingProperty(USER_ID_PROP_NAME, USER_ID_KEY, reader),
                cartId ?: throw Util.missingProperty(CART_ID_PROP_NAME, CART_ID_KEY, reader),
                storeId ?: throw Util.missingProperty(STORE_ID_PROP_NAME, STORE_ID_KEY, reader),
                lat ?: throw Util.missingProperty(LAT_PROP_NAME, LAT_KEY, reader),
                lng ?: throw Util.missingProperty(LNG_PROP_NAME, LNG_KEY, reader),
                item ?: throw Util.missingProperty(ITEM_PROP_NAME, ITEM_KEY, reader),
                forSomeoneElse ?: throw Util.missingProperty(FOR_SOMEONE_ELSE_PROP_NAME, FOR_SOMEONE_ELSE_KEY, reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CartDecRequest?) {
        // A null value is refused rather than written as JSON null; a nullSafe() wrapper is needed
        // to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // action_type is always written, even when it holds the default, so reading this output
        // back takes the mask0 == -2 path.
        writer.name(ACTION_TYPE_KEY)
        stringAdapter.toJson(writer, value_.actionType)

        writer.name(USER_ID_KEY)
        stringAdapter.toJson(writer, value_.userId)

        writer.name(CART_ID_KEY)
        stringAdapter.toJson(writer, value_.cartId)

        writer.name(STORE_ID_KEY)
        stringAdapter.toJson(writer, value_.storeId)

        writer.name(LAT_KEY)
        doubleAdapter.toJson(writer, value_.lat)

        writer.name(LNG_KEY)
        doubleAdapter.toJson(writer, value_.lng)

        writer.name(ITEM_KEY)
        cartDecItemDetailsRequestAdapter.toJson(writer, value_.item)

        writer.name(FOR_SOMEONE_ELSE_KEY)
        booleanAdapter.toJson(writer, value_.forSomeoneElse)

        writer.endObject()
    }

    /**
     * Returns a fixed label that names the target type.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter")
        append("(")
        append("CartDecRequest")
        append(")")
    }

    /**
     * PROP_NAME values name the Kotlin property in error messages, and KEY values are the JSON
     * names; storeId travels as resto_id and item as food.
     */
    private companion object {
        private const val ACTION_TYPE_PROP_NAME: String = "actionType"
        private const val ACTION_TYPE_KEY: String = "action_type"

        private const val USER_ID_PROP_NAME: String = "userId"
        private const val USER_ID_KEY: String = "user_id"

        private const val CART_ID_PROP_NAME: String = "cartId"
        private const val CART_ID_KEY: String = "cart_id"

        private const val STORE_ID_PROP_NAME: String = "storeId"
        private const val STORE_ID_KEY: String = "resto_id"

        private const val LAT_PROP_NAME: String = "lat"
        private const val LAT_KEY: String = "lat"

        private const val LNG_PROP_NAME: String = "lng"
        private const val LNG_KEY: String = "lng"

        private const val ITEM_PROP_NAME: String = "item"
        private const val ITEM_KEY: String = "food"

        private const val FOR_SOMEONE_ELSE_PROP_NAME: String = "forSomeoneElse"
        private const val FOR_SOMEONE_ELSE_KEY: String = "for_someone_else"
    }
}
