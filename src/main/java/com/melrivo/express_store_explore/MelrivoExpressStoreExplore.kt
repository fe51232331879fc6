package com.melrivo.express_store_explore

import com.melrivo.home.MelrivoHome
import retrofit2.Retrofit

/** The store-explore (home list) module; the last one built is INSTANCE, which its providers read. */
class MelrivoExpressStoreExplore(
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
    @JvmField val oneHome: MelrivoHome,
) {
    init {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressStoreExplore? = null
    }
}
