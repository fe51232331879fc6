/*
 * Converts the cart payload between JSON and CartDataResponse with Moshi. Construction looks up
 * one delegate adapter per value type from the given Moshi instance, and both directions reuse
 * those delegates for every field of that type. fromJson walks the object once, matches each key
 * to a field by its index in a fixed options table, and keeps values in local variables. It builds
 * the model only after the object is closed, throwing for required values that were JSON null or
 * absent. toJson writes the same snake_case keys, so its output can be read back by fromJson.
 */
package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Delegate adapters are resolved once here, so the Moshi instance must already know how to adapt
 * the nested response types, or construction fails.
 */
class CartDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CartDataResponse>() {
    /**
     * selectName returns a key's position in this table, and fromJson's when branches depend on
     * that position. For example, "total_ttc" is at index 5 and fills total. Inserting or
     * reordering a name without renumbering the branches would route values into the wrong fields.
     * Matching is exact, so a key differing only in case returns -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("_id", "updatedAt", "createdAt",
        "restaurant_id", "user_id", "total_ttc", "total_tax", "tax_value", "sub_total",
        "total_after_coupon", "total_before_coupon", "max_off", "coupon_discount", "cart_details",
        "user_details", "free_delivery", "delivery_charge", "service_charge", "offer_type",
        "global_discount_value", "discount_amount", "currency_code", "currency_symbol",
        "loyalty_points", "restaurant_details", "coupon", "coupon_code", "converted_money",
        "delivery_mode_price")
    /**
     * The third argument only names the field in Moshi's error message if the lookup fails. The
     * adapter itself is shared by every non-null string field, not just the id.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    /**
     * Float::class.java is the primitive float, so this adapter serves every required decimal
     * field. The elvis throws in fromJson cover a null result from it.
     */
    val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "total")
    /**
     * The parameterized List type lets each array element be decoded by the
     * CartItemDetailsResponse adapter. A raw List class would lose the element type.
     */
    val listOfCartItemDetailsResponseAdapter: JsonAdapter<List<CartItemDetailsResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CartItemDetailsResponse::class.java),
        emptySet(), "cartDetails")
    /**
     * A JSON null here yields null rather than an error, because the user details field is
     * optional in the model.
     */
    val nullableCartUserDetailsResponseAdapter: JsonAdapter<CartUserDetailsResponse?> =
        moshi.adapter(CartUserDetailsResponse::class.java, emptySet(), "userDetails")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "freeDelivery")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "offerType")
    /**
     * javaObjectType asks for the boxed java.lang.Float, which Moshi lets read and write JSON
     * null. global_discount_value can therefore be null, while the primitive floatAdapter fields
     * cannot.
     */
    val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "globalDiscountAmount")
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "loyaltyPoints")
    val cartRestaurantDetailsResponseAdapter: JsonAdapter<CartRestaurantDetailsResponse> =
        moshi.adapter(CartRestaurantDetailsResponse::class.java, emptySet(), "restaurantDetails")
    val nullableCartCouponDetailsResponseAdapter: JsonAdapter<CartCouponDetailsResponse?> =
        moshi.adapter(CartCouponDetailsResponse::class.java, emptySet(), "couponDetails")
    val nullableCartMoneyConverterAdapter: JsonAdapter<CartMoneyConverter?> = moshi.adapter(
        CartMoneyConverter::class.java, emptySet(), "moneyConverter")

    /**
     * Consumes exactly one JSON object from the reader and returns a fully populated model, or
     * throws a JsonDataException naming both the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): CartDataResponse {
        // Each local starts as null, meaning "not seen yet". Required fields only ever receive
        // non-null values, so a null left after the loop means that key never appeared.
        var id: String? = null
        var updatedAt: String? = null
        var createdAt: String? = null
        var storeId: String? = null
        var userId: String? = null
        var total: Float? = null
        var tax: Float? = null
        var taxValue: Float? = null
        var subTotal: Float? = null
        var totalAfterCoupon: Float? = null
        var totalBeforeCoupon: Float? = null
        var couponMaxOff: Float? = null
        var couponDiscount: Float? = null
        var cartDetails: List<CartItemDetailsResponse>? = null
        var userDetails: CartUserDetailsResponse? = null
        var freeDelivery: Boolean? = null
        var deliveryCharge: Float? = null
        var serviceСharge: Float? = null
        var offerType: String? = null
        var globalDiscountAmount: Float? = null
        var discountAmount: Float? = null
        var currencyCode: String? = null
        var currencySymbol: String? = null
        var loyaltyPoints: Int? = null
        var restaurantDetails: CartRestaurantDetailsResponse? = null
        var couponDetails: CartCouponDetailsResponse? = null
        var couponCode: String? = null
        var moneyConverter: CartMoneyConverter? = null
        var deliveryModePrice: Float? = null
        // The payload must be a JSON object. beginObject fails on an array or a primitive before
        // any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields use unexpectedNull for an explicit JSON null, while an absent
                // key is reported later through missingProperty. If a key appears twice, the later
                // value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "_id", reader)
                1 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updatedAt", "updatedAt", reader)
                2 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "createdAt", "createdAt", reader)
                3 -> storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "storeId", "restaurant_id", reader)
                4 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId", "user_id", reader)
                // Money totals are decoded as Float. Values such as 12.99 are held only to single
                // precision.
                5 -> total = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                    "total_ttc", reader)
                6 -> tax = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tax",
                    "total_tax", reader)
                7 -> taxValue = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxValue",
                    "tax_value", reader)
                8 -> subTotal = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTotal",
                    "sub_total", reader)
                9 -> totalAfterCoupon = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalAfterCoupon", "total_after_coupon", reader)
                10 -> totalBeforeCoupon = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalBeforeCoupon", "total_before_coupon", reader)
                11 -> couponMaxOff = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "couponMaxOff", "max_off", reader)
                12 -> couponDiscount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "couponDiscount", "coupon_discount", reader)
                13 -> cartDetails = listOfCartItemDetailsResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cartDetails", "cart_details", reader)
                // Optional fields accept JSON null and also stay null when the key is missing, so
                // the model cannot tell these two cases apart.
                14 -> userDetails = nullableCartUserDetailsResponseAdapter.fromJson(reader)
                15 -> freeDelivery = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "freeDelivery", "free_delivery", reader)
                16 -> deliveryCharge = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deliveryCharge", "delivery_charge", reader)
                17 -> serviceСharge = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "service\u0421harge", "service_charge", reader)
                // offerType, currencyCode and couponCode go through the nullable string adapter,
                // unlike the other string fields, which must be present and non-null.
                18 -> offerType = nullableStringAdapter.fromJson(reader)
                19 -> globalDiscountAmount = nullableFloatAdapter.fromJson(reader)
                20 -> discountAmount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "discountAmount", "discount_amount", reader)
                21 -> currencyCode = nullableStringAdapter.fromJson(reader)
                22 -> currencySymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "currencySymbol", "currency_symbol", reader)
                23 -> loyaltyPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loyaltyPoints", "loyalty_points", reader)
                24 -> restaurantDetails =
                    cartRestaurantDetailsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "restaurantDetails", "restaurant_details", reader)
                25 -> couponDetails = nullableCartCouponDetailsResponseAdapter.fromJson(reader)
                26 -> couponCode = nullableStringAdapter.fromJson(reader)
                27 -> moneyConverter = nullableCartMoneyConverterAdapter.fromJson(reader)
                28 -> deliveryModePrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deliveryModePrice", "delivery_mode_price", reader)
                -1 -> {
                    // When selectName returns -1 it leaves the unmatched name unconsumed. Both
                    // calls are needed, in this order. Without skipName the next iteration would
                    // re-read the same name. Without skipValue the value would be read as the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required-field checks run only after the whole object is consumed. A missing key is
        // therefore reported after every key has been read, and only the first missing field in
        // argument order is named.
        reader.endObject()
        // Missing required keys are checked in argument order. For example, a payload with every
        // required key except "max_off" leaves couponMaxOff null and throws
        // missingProperty("couponMaxOff", "max_off"). The optional fields pass through as read,
        // possibly null.
        return CartDataResponse(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            storeId = storeId ?: throw Util.missingProperty("storeId", "restaurant_id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            total = total ?: throw Util.missingProperty("total", "total_ttc", reader),
            tax = tax ?: throw Util.missingProperty("tax", "total_tax", reader),
            taxValue = taxValue ?: throw Util.missingProperty("taxValue", "tax_value", reader),
            subTotal = subTotal ?: throw Util.missingProperty("subTotal", "sub_total", reader),
            totalAfterCoupon = totalAfterCoupon ?: throw Util.missingProperty("totalAfterCoupon",
                    "total_after_coupon", reader),
            totalBeforeCoupon = totalBeforeCoupon ?: throw Util.missingProperty("totalBeforeCoupon",
                    "total_before_coupon", reader),
            couponMaxOff = couponMaxOff ?: throw Util.missingProperty("couponMaxOff", "max_off", reader),
            couponDiscount = couponDiscount ?: throw Util.missingProperty("couponDiscount",
                    "coupon_discount", reader),
            cartDetails = cartDetails ?: throw Util.missingProperty("cartDetails",
                    "cart_details", reader),
            userDetails = userDetails,
            freeDelivery = freeDelivery ?: throw Util.missingProperty("freeDelivery",
                    "free_delivery", reader),
            deliveryCharge = deliveryCharge ?: throw Util.missingProperty("deliveryCharge",
                    "delivery_charge", reader),
            serviceСharge = serviceСharge ?: throw Util.missingProperty("service\u0421harge",
                    "service_charge", reader),
            offerType = offerType,
            globalDiscountAmount = globalDiscountAmount,
            discountAmount = discountAmount ?: throw Util.missingProperty("discountAmount",
                    "discount_amount", reader),
            currencyCode = currencyCode,
            currencySymbol = currencySymbol ?: throw Util.missingProperty("currencySymbol",
                    "currency_symbol", reader),
            loyaltyPoints = loyaltyPoints ?: throw Util.missingProperty("loyaltyPoints",
                    "loyalty_points", reader),
            restaurantDetails = restaurantDetails ?: throw Util.missingProperty("restaurantDetails",
                    "restaurant_details", reader),
            couponDetails = couponDetails,
            couponCode = couponCode,
            moneyConverter = moneyConverter,
            deliveryModePrice = deliveryModePrice ?: throw Util.missingProperty("deliveryModePrice",
                    "delivery_mode_price", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CartDataResponse?) {
        // A nullable CartDataResponse must go through nullSafe(), whose wrapper writes the JSON
        // null itself and never calls this method with null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in the same order as the options table. Fields backed by primitive or
        // non-null adapters always produce their key.
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("restaurant_id")
        stringAdapter.toJson(writer, value.storeId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("total_ttc")
        floatAdapter.toJson(writer, value.total)
        writer.name("total_tax")
        floatAdapter.toJson(writer, value.tax)
        writer.name("tax_value")
        floatAdapter.toJson(writer, value.taxValue)
        writer.name("sub_total")
        floatAdapter.toJson(writer, value.subTotal)
        writer.name("total_after_coupon")
        floatAdapter.toJson(writer, value.totalAfterCoupon)
        writer.name("total_before_coupon")
        floatAdapter.toJson(writer, value.totalBeforeCoupon)
        writer.name("max_off")
        floatAdapter.toJson(writer, value.couponMaxOff)
        writer.name("coupon_discount")
        floatAdapter.toJson(writer, value.couponDiscount)
        writer.name("cart_details")
        listOfCartItemDetailsResponseAdapter.toJson(writer, value.cartDetails)
        writer.name("user_details")
        // Null optional values go through their nullable adapters. When the writer's
        // serializeNulls is off, which is JsonWriter's default, Moshi drops both the pending name
        // and the null, so the key is left out of the output.
        nullableCartUserDetailsResponseAdapter.toJson(writer, value.userDetails)
        writer.name("free_delivery")
        booleanAdapter.toJson(writer, value.freeDelivery)
        writer.name("delivery_charge")
        floatAdapter.toJson(writer, value.deliveryCharge)
        writer.name("service_charge")
        floatAdapter.toJson(writer, value.serviceСharge)
        writer.name("offer_type")
        nullableStringAdapter.toJson(writer, value.offerType)
        writer.name("global_discount_value")
        // The key differs from the property name, since globalDiscountAmount is written as
        // "global_discount_value". It matches the options table, so fromJson reads it back into
        // the same field.
        nullableFloatAdapter.toJson(writer, value.globalDiscountAmount)
        writer.name("discount_amount")
        floatAdapter.toJson(writer, value.discountAmount)
        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value.currencyCode)
        writer.name("currency_symbol")
        stringAdapter.toJson(writer, value.currencySymbol)
        writer.name("loyalty_points")
        intAdapter.toJson(writer, value.loyaltyPoints)
        writer.name("restaurant_details")
        cartRestaurantDetailsResponseAdapter.toJson(writer, value.restaurantDetails)
        // couponDetails is written under "coupon" and, below, moneyConverter under
        // "converted_money". These match the names fromJson selects, so a written cart
        // round-trips.
        writer.name("coupon")
        nullableCartCouponDetailsResponseAdapter.toJson(writer, value.couponDetails)
        writer.name("coupon_code")
        nullableStringAdapter.toJson(writer, value.couponCode)
        writer.name("converted_money")
        nullableCartMoneyConverterAdapter.toJson(writer, value.moneyConverter)
        writer.name("delivery_mode_price")
        floatAdapter.toJson(writer, value.deliveryModePrice)
        writer.endObject()
    }

    /**
     * Returns a label naming the model type, for debugging. The capacity of 38 equals the length
     * of the assembled string, so the builder never resizes.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CartDataResponse").append(')')
    }
}
