package com.melrivo.home

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Entry point of the home module; the host builds it once and hands it to MelrivoExpress. The last
 * one built is INSTANCE, which the home's views read. The wallet card calls the host's wallet
 * callbacks: a click on the card, and its register / top-up / send buttons (each left null until
 * the host sets it; a null one does nothing).
 */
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

    var onWalletClick: (Context) -> Unit = {}
    var onWalletRegisterButtonClick: ((Context) -> Unit)? = null
    var onWalletTopUpButtonClick: ((Context) -> Unit)? = null
    var onWalletSendButtonClick: ((Context) -> Unit)? = null

    init {
        INSTANCE = this
    }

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

    companion object {
        @JvmField
        var INSTANCE: MelrivoHome? = null
    }
}
