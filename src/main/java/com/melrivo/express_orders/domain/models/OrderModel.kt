package com.melrivo.express_orders.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel
import java.time.Instant

/** An express order as the orders history lists it. isReviewed is false while a rating is awaited. */
data class OrderModel(
    val orderId: String,
    val storeDetails: StoreDetailsModel,
    val driverDetails: DriverDetailsModel?,
    val deliveryAddress: DeliveryDetailsModel,
    val createdAt: Instant,
    val orderState: OrderState,
    val orderReference: String,
    val itemsCount: Int,
    val totalPrice: Float,
    val currency: CurrencyModel,
    val isReviewed: Boolean,
    val productReview: String?,
    val trackingInfo: Map<String, String>,
)

/** The store an order was placed with. */
data class StoreDetailsModel(
    val name: String,
    val rating: Float,
    val imageUrl: String,
    val latitude: Double,
    val longitude: Double,
    val phone: String,
)

/** Where an order is delivered. */
data class DeliveryDetailsModel(
    val latitude: Double,
    val longitude: Double,
)

/** The courier of an order. */
data class DriverDetailsModel(
    val name: String,
    val imageUrl: String,
)
