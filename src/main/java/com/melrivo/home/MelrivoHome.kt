package com.melrivo.home

import android.content.Context
import okhttp3.OkHttpClient

/** Entry point of the home module; the host builds it once and hands it to MelrivoExpress. */
class MelrivoHome(builder: Builder) {
    val context: Context = builder.context
    val baseUrl: String = builder.baseUrl
    val balanceBaseUrl: String = builder.balanceBaseUrl
    val wsActivityUrl: String = builder.wsActivityUrl
    val okHttpClient: OkHttpClient = builder.okHttpClient
    val loadFirstTime: Boolean = builder.loadFirstTime
    val flavorEnvironment: String = builder.flavorEnvironment
    val locationProvider: HomeLocationProvider? = builder.locationProvider
    val showSingleService: Boolean = builder.showSingleService
    val showOnGoingActivity: Boolean = builder.showOnGoingActivity

    class Builder(val context: Context) {
        lateinit var baseUrl: String
        lateinit var balanceBaseUrl: String
        lateinit var wsActivityUrl: String
        lateinit var okHttpClient: OkHttpClient
        var loadFirstTime = false
        lateinit var flavorEnvironment: String
        var locationProvider: HomeLocationProvider? = null
        var showSingleService = false
        var showOnGoingActivity = false
    }
}
