package com.melrivo.express_store_details.domain.models

/** Whether the request to be told when a busy restaurant reopens went through, and whether the user is subscribed. */
data class BusyRestaurantNotificationModel(val status: Boolean, val isSubscribed: Boolean)
