/*
 * Converts CartDeleteRequest to and from JSON, handing each field to a Moshi adapter for its type
 * and the nested food object to the item adapter. fromJson reads keys in any order into nullable
 * locals, and mask0 records whether action_type was present. If it was, fromJson calls the primary
 * constructor. If it was absent, fromJson calls the Kotlin defaults constructor so that actionType
 * takes its declared default. toJson writes all eight keys in a fixed order.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
class CartDeleteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartDeleteRequest>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * action_type through 7 for for_someone_else, or -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "action_type",
            "user_id",
            "cart_id",
            "resto_id",
            "lat",
            "lng",
            "food",
            "for_someone_else",
        )

    /**
     * One String adapter serves all four string fields: action_type, user_id, cart_id and
     * resto_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "actionType")

    /**
     * This adapter is requested for the primitive double type and is shared by lat and lng.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType,
            emptySet(),
            "lat",
        )

    private val cartDeleteItemDetailsRequestAdapter: JsonAdapter<CartDeleteItemDetailsRequest> =
        moshi.adapter(
            CartDeleteItemDetailsRequest::class.java,
            emptySet(),
            "item",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "forSomeoneElse",
        )

    /**
     * Holds the reflective handle to the defaults constructor. It is filled the first time
     * action_type is absent and reused after that. It is volatile so that a value written by one
     * thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<CartDeleteRequest>? = null

    override fun fromJson(reader: JsonReader): CartDeleteRequest {
        var actionType: String? = null
        var userId: String? = null
        var cartId: String? = null
        var storeId: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var item: CartDeleteItemDetailsRequest? = null
        var forSomeoneElse: Boolean? = null
        // Bit mask for parameters that have defaults. It starts with all bits set (-1), and bit 0,
        // which stands for actionType, is cleared once action_type is read. Only bit 0 is ever
        // changed, because actionType is the only parameter with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "actionType",
                            "action_type",
                            reader,
                        )

                    // For example, -1 and not 1 gives -2 (0xFFFFFFFE), which is exactly the value
                    // the check after endObject looks for.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 ->
                    userId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userId",
                            "user_id",
                            reader,
                        )
                2 ->
                    cartId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cartId",
                            "cart_id",
                            reader,
                        )
                3 ->
                    storeId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "storeId",
                            "resto_id",
                            reader,
                        )
                4 -> {
                    lat =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lat",
                            "lat",
                            reader,
                        )
                }
                5 ->
                    lng =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lng",
                            "lng",
                            reader,
                        )
                // The whole nested food object goes to the item adapter, so null or missing keys
                // inside it fail within that adapter.
                6 ->
                    item =
                        cartDeleteItemDetailsRequestAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "item",
                                "food",
                                reader,
                            )
                7 ->
                    forSomeoneElse =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "forSomeoneElse",
                            "for_someone_else",
                            reader,
                        )
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When action_type was read, mask0 equals -2, every argument is known and the primary
        // constructor is called directly. actionType!! cannot fail here, because bit 0 is cleared
        // only after a non-null read.
        return if (mask0 == 0x00000001.inv()) {
            CartDeleteRequest(
                actionType = actionType!!,
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                cartId = cartId ?: throw Util.missingProperty("cartId", "cart_id", reader),
                storeId = storeId ?: throw Util.missingProperty("storeId", "resto_id", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                item =
                    item ?: throw Util.missingProperty(
                        "item",
                        "food",
                        reader,
                    ),
                forSomeoneElse = forSomeoneElse
                    ?: throw Util.missingProperty("forSomeoneElse", "for_someone_else", reader),
            )
        } else {
            // This branch runs when action_type was absent. The defaults constructor takes the
            // eight properties plus the mask and a marker. With bit 0 set, it substitutes the
            // declared default "DELETE" for the null actionType. Required fields are still checked
            // first and throw missingProperty if they are absent.
            val localConstructorRef = constructorRef
            val constructorAccess: Constructor<CartDeleteRequest> =
                localConstructorRef ?: CartDeleteRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    CartDeleteItemDetailsRequest::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which only serves to set
            // this constructor's signature apart.
            constructorAccess.newInstance(
                actionType,
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                cartId ?: throw Util.missingProperty("cartId", "cart_id", reader),
                storeId ?: throw Util.missingProperty("storeId", "resto_id", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng ?: throw Util.missingProperty("lng", "lng", reader),
                item ?: throw Util.missingProperty("item", "food", reader),
                forSomeoneElse ?: throw Util.missingProperty("forSomeoneElse", "for_someone_else", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CartDeleteRequest?,
    ) {
        // A null value is not written. Callers who need JSON null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action_type")
        stringAdapter.toJson(writer, value.actionType)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("cart_id")
        stringAdapter.toJson(writer, value.cartId)
        writer.name("resto_id")
        stringAdapter.toJson(writer, value.storeId)
        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)
        writer.name("food")
        cartDeleteItemDetailsRequestAdapter.toJson(writer, value.item)
        writer.name("for_someone_else")
        booleanAdapter.toJson(writer, value.forSomeoneElse)
        writer.endObject()
    }

    /**
     * A capacity of 39 is exactly the length of the result: 21 for the prefix, 17 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("CartDeleteRequest").append(')')
        }
}
