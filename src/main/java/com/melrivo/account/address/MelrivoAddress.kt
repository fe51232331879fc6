package com.melrivo.account.address

import android.content.Context
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent

/** Entry point of the account address module; the host builds it once and hands it to MelrivoExpress. */
class MelrivoAddress(builder: Builder) {
    val context: Context = builder.context
    val okHttpClient: OkHttpClient = builder.okHttpClient
    val addressUrl: String = builder.addressUrl
    val placeUrl: String = builder.placeUrl
    val userAddressUrl: String = builder.userAddressUrl
    val searchPlaceUrl: String = builder.searchPlaceUrl
    val placeDetailsUrl: String = builder.placeDetailsUrl

    class Builder(val context: Context) {
        lateinit var okHttpClient: OkHttpClient
        lateinit var addressUrl: String
        lateinit var placeUrl: String
        lateinit var userAddressUrl: String
        lateinit var searchPlaceUrl: String
        lateinit var placeDetailsUrl: String
    }

    /** A Koin component of the address module (LocationActivity is one). */
    interface CustomKoinComponent : KoinComponent
}
