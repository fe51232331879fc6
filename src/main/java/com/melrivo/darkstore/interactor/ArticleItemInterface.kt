package com.melrivo.darkstore.interactor

/** An article as it stands in the host's cart after a change: its product and quantity there. */
interface ArticleItemInterface {
    val productId: String
    val quantity: Int
}
