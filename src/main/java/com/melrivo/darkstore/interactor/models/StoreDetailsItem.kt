/*
 * Immutable store details. `country` is the only property not declared by
 * `StoreDetailsItemInterface`.
 */
package com.melrivo.darkstore.interactor.models

data class StoreDetailsItem(
    override val displayName: String,
    override val isPartner: Boolean,
    override val isOpen: Boolean,
    override val acceptScheduledOrder: Boolean,
    override val currency: String,
    val country: CountryItem,
    override val deliveryTime: String,
    override val minimumCart: Double
): StoreDetailsItemInterface
