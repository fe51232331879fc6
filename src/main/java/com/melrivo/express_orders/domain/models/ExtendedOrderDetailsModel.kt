package com.melrivo.express_orders.domain.models

import com.melrivo.express_common.domain.models.CurrencyModel
import java.time.Instant

/** One order with its lines, bill, addresses, courier and ratings (the order details screen). */
data class ExtendedOrderDetailsModel(
    val orderId: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantAddress: String,
    val addressType: String,
    val userAddress: String,
    val deliveryComment: String?,
    val total: Float,
    val subtotal: Float,
    val delivery: Float,
    val dropOffOptionFees: Float,
    val discount: Float,
    val serviceCharge: Float,
    val tax: Float,
    val tip: TipModel?,
    val currency: CurrencyModel,
    val productList: List<ProductDetailModel>,
    val paymentMethod: PaymentMethodModel,
    val deliveryPartnerImage: String,
    val deliveryPartnerName: String,
    val deliveryPartnerRating: Float?,
    val deliveryRating: Float?,
    val deliveryRatingOptions: List<String>,
    val deliveryRatingComment: String?,
    val restaurantRating: Float?,
    val restaurantRatingOptions: List<String>,
    val restaurantRatingComment: String?,
    val state: OrderState,
    val deliveryDate: Instant,
    val tippingSettings: TippingSettingsModel?,
)

/** A line of an order. */
data class ProductDetailModel(
    val quantity: Int,
    val price: Float,
    val name: String,
    val description: String?,
    val note: String?,
)

/** How an order was paid; a null name is cash. */
data class PaymentMethodModel(
    val icon: String?,
    val displayName: String?,
)

/** The tip given on an order: confirmed once paid; it may be cancelled until cancelableUntil. */
data class TipModel(
    val id: String,
    val amount: Float,
    val isConfirmed: Boolean,
    val cancelableUntil: Instant?,
)

/** The tips an order may get (bounds in the order's currency) and how long a paid tip may be cancelled. */
data class TippingSettingsModel(
    val minAmount: Float,
    val maxAmount: Float,
    val cancelDurationMinutes: Int,
)
