package com.melrivo.darkstore.customeView.homeProductsList

/** A product card of the home screen's product lists, with its place in the local cart. */
interface HomeProductDetailsViewItemInterface {
    val id: String
    val price: String?
    val originalPrice: String?
    val currency: String
    val isAvailable: Boolean
    var isExistsInLocal: Boolean
    var localQuantity: Int
    var isFirstInsert: Boolean
    val image: String
    val hasOffer: Boolean
    val offerPercent: String?
    val name: String
    val isAddToCartEnabled: Boolean
    val isAgeRestrictedProduct: Boolean
}
