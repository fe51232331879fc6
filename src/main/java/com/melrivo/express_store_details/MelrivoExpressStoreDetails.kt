/*
 * Holds a Retrofit instance, an images base URL and two feature flags; every construction stores
 * itself in the companion INSTANCE, so the most recently built one wins.
 */
package com.melrivo.express_store_details

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Retrofit

class MelrivoExpressStoreDetails(builder : Builder) {

    @JvmField val retrofit = builder.retrofit
    @JvmField val imagesBaseUrl = builder.imagesBaseUrl
    /**
     * Both flags start true until someone sets them.
     */
    val _isBusyRestaurantEnabled = MutableStateFlow(true)
    val _isOrderAgainRestaurantSectionEnabled = MutableStateFlow(true)


    init {
        INSTANCE = this
    }
    class Builder(
        context: Context,
        val retrofit: Retrofit,
        val imagesBaseUrl: String
    )

    companion object {
        @JvmField internal var INSTANCE: MelrivoExpressStoreDetails? = null
    }

}
