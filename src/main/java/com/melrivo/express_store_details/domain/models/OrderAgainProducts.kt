package com.melrivo.express_store_details.domain.models

/** The store whose products the user ordered before, and its global discount (offers do not add to it). */
data class GetOrderAgainProductsParam(val storeId: String, val globalDiscount: StoreDiscountModel?)

/** The products of a store the user ordered before. */
data class OrderAgainProductsData(val products: List<ProductModel>)
