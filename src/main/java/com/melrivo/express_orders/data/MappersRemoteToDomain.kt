package com.melrivo.express_orders.data

import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_orders.data.remote.models.OrderResponse
import com.melrivo.express_orders.domain.models.DeliveryDetailsModel
import com.melrivo.express_orders.domain.models.OrderModel
import com.melrivo.express_orders.domain.models.OrderState
import com.melrivo.express_orders.domain.models.StoreDetailsModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

// Store and delivery coordinates are placeholders: a fixed point shifted by a random offset.
internal fun OrderResponse.asDomainModel(): OrderModel {
    // nextDouble() is in [0, 1), so each coordinate moves up to one degree north or east. Store
    // and delivery points differ on every call.
    return OrderModel(
        orderId = this.orderId,
        storeDetails = StoreDetailsModel(
            name = this.restaurantName ?: "",
            rating = 5f,
            imageUrl = asImageUrl(this.restaurantImage, MapperRTDHelper.imagesBaseUrl),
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
            // SimpleDateFormat is not thread-safe, so a new one is built per call. The quoted 'Z'
            // is a literal and carries no offset, which is why the zone is set to GMT next.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            sdf.parse(this.orderTime).toInstant()
        } catch (e: Exception) {
            // Any parse failure gets the current time instead, so such orders sort as the newest.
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
 * Codes not listed here, such as 8, 11, 12 or 15, map to UNKNOWN.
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
