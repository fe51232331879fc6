package com.melrivo.express_cart

import retrofit2.Retrofit

/** The cart module; the last one built is INSTANCE, which the cart's providers read. */
class MelrivoExpressCart(
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
) {
    init {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressCart? = null
    }
}
