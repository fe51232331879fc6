package com.melrivo.darkstore.interactor.models

/** The dark store's details as its home screen shows them. */
interface StoreDetailsItemInterface {
    val displayName: String
    val isPartner: Boolean
    val isOpen: Boolean
    val acceptScheduledOrder: Boolean
    val currency: String
    val deliveryTime: String
    val minimumCart: Double
}
