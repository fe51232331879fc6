package com.melrivo.express_orders.domain.models

/**
 * Where an order stands, from the server's order_status code (see mapOrderStatusToState). ARRIVED
 * (the courier at the door) has no code of its own in the orders' replies.
 */
enum class OrderState {
    PROCESSING,
    CANCELED_BY_STORE,
    PREPARATION,
    DELIVERY,
    ARRIVED,
    DELIVERED,
    CANCELED_BY_USER,
    EPAY_PENDING,
    UNKNOWN,
}
