/*
 * Gson reads the store's general info from the JSON keys named in SerializedName, so "is_open"
 * fills isOpen. The conversion below turns it into the interface the home screen uses.
 */
package com.melrivo.darkstore.repositories.homeRepository.model

import com.google.gson.annotations.SerializedName
import com.melrivo.darkstore.interactor.models.CountryItem
import com.melrivo.darkstore.interactor.models.StoreDetailsItem
import com.melrivo.darkstore.interactor.models.StoreDetailsItemInterface

/** A dark store's general info as the server sends it. */
data class GeneralInfoRepositoryDTO(
    @SerializedName("name") val displayName: String,
    @SerializedName("is_partner") val isPartner: Boolean,
    @SerializedName("is_open") val isOpen: Boolean,
    @SerializedName("accept_scheduled_order") val acceptScheduledOrder: Boolean,
    @SerializedName("currency") val currency: String,
    @SerializedName("delivery_time") val deliveryTime: String,
    @SerializedName("minimum_cart") val minimumCart: Double,
    @SerializedName("country") val country: Country,
) {
    /**
     * The store's country, as a name and a code.
     */
    data class Country(@SerializedName("name") val name: String, @SerializedName("code") val code: String)
}

/**
 * The nested country becomes a CountryItem, passed right after the currency. The delivery time and
 * the minimum cart follow it.
 */
fun GeneralInfoRepositoryDTO.convertToGeneralInfoItem(): StoreDetailsItemInterface = StoreDetailsItem(
    displayName, isPartner, isOpen, acceptScheduledOrder, currency, CountryItem(country.name, country.code),
    deliveryTime, minimumCart,
)
