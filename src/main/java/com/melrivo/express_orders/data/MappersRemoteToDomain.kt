/*
 * Converts the server's order responses into the module's domain models: a short entry for the
 * order history and the extended model for the order details screen. Both mappers share
 * mapOrderStatusToState for the numeric status and MapperRTDHelper for turning image paths into
 * URLs against the host's base. Most missing text becomes an empty string and most missing amounts
 * become zero, so the domain models carry non-null values. Dates that fail to parse fall back to
 * the current time instead of failing the mapping, but a malformed tip cancel deadline still
 * throws from Instant.parse.
 */
package com.melrivo.express_orders.data

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_orders.MelrivoExpressOrders
import com.melrivo.express_orders.data.remote.models.ExtendedOrderDetailsResponse
import com.melrivo.express_orders.data.remote.models.OrderResponse
import com.melrivo.express_orders.domain.models.DeliveryDetailsModel
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.melrivo.express_orders.domain.models.OrderModel
import com.melrivo.express_orders.domain.models.OrderState
import com.melrivo.express_orders.domain.models.PaymentMethodModel
import com.melrivo.express_orders.domain.models.ProductDetailModel
import com.melrivo.express_orders.domain.models.StoreDetailsModel
import com.melrivo.express_orders.domain.models.TipModel
import com.melrivo.express_orders.domain.models.TippingSettingsModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

// Store and delivery coordinates are placeholders: a fixed point shifted by a random offset.
internal fun OrderResponse.asDomainModel(): OrderModel {
    // The response has no rating, phone, reference, driver, review or tracking data, so these get
    // fixed values: rating 5, empty strings, null, false and an empty map.
    return OrderModel(
        orderId = this.orderId,
        storeDetails = StoreDetailsModel(
            name = this.restaurantName ?: "",
            rating = 5f,
            imageUrl = this.restaurantImage.asImageUrl(MapperRTDHelper.imagesBaseUrl),
            latitude = 36.7339602 + Random.nextDouble(),
            longitude = 3.0305712 + Random.nextDouble(),
            phone = ""
        ),
        driverDetails = null,
        deliveryAddress = DeliveryDetailsModel(
            latitude = 36.7339602 + Random.nextDouble(),
            longitude = 3.0305712 + Random.nextDouble()
        ),
        createdAt = try {
            // The pattern expects UTC times with milliseconds and a literal Z. SimpleDateFormat is
            // not thread-safe, so it is created here for each call and never shared.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            // The quoted 'Z' is matched as plain text, not read as a zone, so without GMT the
            // device's default zone would shift the parsed instant.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            // A malformed time throws ParseException, which is caught below.
            sdf.parse(this.orderTime).toInstant()
        } catch (e: Exception) {
            // An unparseable time becomes the moment of mapping, so CreatedAtDescendingComparator
            // sorts such an order as the newest one.
            Instant.now()
        },
        orderState = mapOrderStatusToState(this.orderStatus),
        orderReference = "",
        itemsCount = this.foodCount,
        totalPrice = this.amount?.toFloat() ?: 0f,
        currency = CurrencyModel(
            code = this.currencyCode,
            symbol = this.currencySymbol ?: "DZD"
        ),
        isReviewed = false,
        productReview = null,
        trackingInfo = mapOf()
    )
}

/**
 * Several server codes map to one state, so 3, 4, 5 and 17 all become PREPARATION. Any code not
 * listed, such as 8, 11, 12 or 15, becomes UNKNOWN and is not rejected.
 */
internal fun mapOrderStatusToState(orderStatus: Int) : OrderState {
    return when(orderStatus){
        1, 13 -> OrderState.PROCESSING
        2,10 -> OrderState.CANCELED_BY_STORE
        3,4,5,17 -> OrderState.PREPARATION
        6,16 -> OrderState.DELIVERY
        7 -> OrderState.DELIVERED
        9 -> OrderState.CANCELED_BY_USER
        14 -> OrderState.EPAY_PENDING
        else -> OrderState.UNKNOWN
    }
}

/** Where the orders module reads the images' base URL (the host's setting). */
internal object MapperRTDHelper {
    /**
     * The host singleton is read on every access. If INSTANCE is null, the result is an empty
     * string instead of an exception.
     */
    val imagesBaseUrl: String get() = MelrivoExpressOrders.INSTANCE?.imagesBaseUrl.orEmpty()
}

/** The order details screen's model of the server's order (delivery date: the order's date). */
internal fun ExtendedOrderDetailsResponse.asDomainModel(): ExtendedOrderDetailsModel = ExtendedOrderDetailsModel(
    orderId = orderId ?: id,
    restaurantId = restaurantId.orEmpty(),
    restaurantName = restaurantName.orEmpty(),
    restaurantAddress = restaurantAddress.orEmpty(),
    addressType = addressType.orEmpty(),
    userAddress = userAddress,
    deliveryComment = deliveryMode?.note,
    total = total ?: 0f,
    subtotal = amount ?: 0f,
    delivery = deliveryAmount ?: 0f,
    dropOffOptionFees = dropOffOptionFees ?: 0f,
    discount = calculatedDiscount(),
    serviceCharge = serviceCharge ?: 0f,
    tax = tax ?: 0f,
    tip = tip?.let { TipModel(it.id, it.amount, it.confirmed == true, it.cancelUntil?.let(Instant::parse)) },
    currency = CurrencyModel(code = currencyCode, symbol = currencySymbol.orEmpty()),
    productList = billDetails.map { ProductDetailModel(it.quantity, it.price, it.name, it.description, it.note) },
    paymentMethod = PaymentMethodModel(epay?.methodIcon, epay?.methodName),
    deliveryPartnerImage = driverImg.asImageUrl(MapperRTDHelper.imagesBaseUrl),
    deliveryPartnerName = driver.orEmpty(),
    deliveryPartnerRating = ratingDriverAvg,
    deliveryRating = ratingDriver?.rating,
    deliveryRatingOptions = ratingDriver?.options.orEmpty(),
    deliveryRatingComment = ratingDriver?.comment,
    restaurantRating = ratingRestaurant?.rating,
    restaurantRatingOptions = ratingRestaurant?.options.orEmpty(),
    restaurantRatingComment = ratingRestaurant?.comment,
    state = mapOrderStatusToState(orderStatus),
    deliveryDate = orderDate?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.now(),
    tippingSettings = tippingSettings?.let {
        // A missing minimum or maximum tip becomes 0, and a missing cancel duration becomes 0
        // minutes.
        TippingSettingsModel(it.minAmount ?: 0f, it.maxAmount ?: 0f, it.cancelDurationMinutes ?: 0)
    },
)
