package com.melrivo.express_search

import retrofit2.Retrofit

/** The search module of the express SDK; the last one built is INSTANCE, which its repository reads. */
class MelrivoExpressSearch(
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
) {
    init {
        INSTANCE = this
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressSearch? = null
    }
}
