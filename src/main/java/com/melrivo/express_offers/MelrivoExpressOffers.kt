package com.melrivo.express_offers

import retrofit2.Retrofit

/** The offers module; the last one built is INSTANCE, which the offers providers read. */
class MelrivoExpressOffers(
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
) {
    init {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressOffers? = null
    }
}
