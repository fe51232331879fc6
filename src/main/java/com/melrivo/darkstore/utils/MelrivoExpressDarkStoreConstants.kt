package com.melrivo.darkstore.utils

/** Names of the local cart table and its columns. */
object MelrivoExpressDarkStoreConstants {
    const val PRODUCT_TABLE_NAME = "products"
    const val ID = "id"
    const val PRODUCT_ID = "product_id"
    const val QUANTITY = "quantity"
    const val TOTAL = "total"
    const val GRAND_TOTAL = "grand_total"
    const val IS_RECOMMENDED = "is_recommended"
    const val DISCOUNT_ITEM = "discount"
    const val PRODUCT = "product"
}
