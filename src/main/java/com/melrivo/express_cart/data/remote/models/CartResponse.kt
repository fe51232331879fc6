package com.melrivo.express_cart.data.remote.models

import com.squareup.moshi.Json

/** The cart server's answer to a cart change: the cart as it now stands, or why it refused. */
data class CartResponse(
    @Json(name = "status") val status: Boolean,
    @Json(name = "data") val data: CartDataResponse?,
    @Json(name = "errors") val errors: CartErrors?,
)

/** The ways of handing an order over that the cart's store offers. */
data class DeliveryModesResponse(
    @Json(name = "status") val status: Boolean,
    @Json(name = "delivery_modes") val deliveryModes: List<DeliveryModeResponse>,
)

data class DeliveryModeResponse(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: Map<String, String>,
    @Json(name = "additional_fees") val additionalFees: Float,
    @Json(name = "address_details_required") val addressDetailsRequired: Boolean,
    @Json(name = "comment") val comment: Boolean,
    @Json(name = "is_default") val isDefault: Boolean,
)

/**
 * The order the checkout places from the user's cart: how it is paid (null: cash), where it goes,
 * the drop-off option and note, and the recipient when it is for someone else.
 */
internal data class CheckoutRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "cart_id") val cartId: String,
    @Json(name = "payment_method") val paymentMethod: String?,
    @Json(name = "delivery_address") val deliveryAddress: CheckoutDeliveryAddressRequest,
    @Json(name = "delivery_mode_id") val deliveryModeId: String?,
    @Json(name = "delivery_note") val deliveryNote: String,
    @Json(name = "for_someone_else") val forSomeoneElse: Boolean,
    @Json(name = "recipient_name") val recipientName: String,
    @Json(name = "recipient_phone") val recipientPhone: String,
)

data class CheckoutResponse(
    @Json(name = "status") val status: Boolean,
    @Json(name = "order_id") val orderId: String?,
    @Json(name = "scheduled") val scheduled: Boolean?,
    @Json(name = "errors") val errors: CartErrors?,
)
