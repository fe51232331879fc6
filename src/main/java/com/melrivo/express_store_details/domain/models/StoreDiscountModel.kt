/*
 * Carries one store-wide discount's amounts and its active flag, referenced through
 * StoreDetailsModel.discount.
 */
package com.melrivo.express_store_details.domain.models

data class StoreDiscountModel(
    val id : String,
    val offerType:String,
    val targetAmount:Float,
    val offerAmount:Float,
    val maxOff:Float,
    val isActive:Boolean
)
