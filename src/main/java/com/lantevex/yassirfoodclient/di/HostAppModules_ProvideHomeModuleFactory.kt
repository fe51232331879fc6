/*
 * Builds the home module from resource URLs for the main, balance and activity websocket
 * endpoints, plus the shared OkHttp client and a location provider. First load is on, while
 * single-service and ongoing-activity display are off.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.home.MelrivoHome
import com.lantevex.yassirfoodclient.R
import okhttp3.OkHttpClient

class HostAppModules_ProvideHomeModuleFactory {
    companion object {
        @JvmStatic
        fun provideHomeModule(
            context: Context,
            okhttp: OkHttpClient,
            locationProvider: LocationProvider,
        ): MelrivoHome =
            MelrivoHome(
                MelrivoHome.Builder(context).apply {
                    baseUrl = context.getString(R.string.BASE_URL_HOME)
                    balanceBaseUrl = context.getString(R.string.BASE_URL_HOME_BALANCE)
                    wsActivityUrl = context.getString(R.string.BASE_URL_HOME_WS_ACTIVITY)
                    okHttpClient = okhttp
                    loadFirstTime = true
                    // Fixed to production whatever the build type.
                    flavorEnvironment = "production"
                    // Passes the nested homeLocationProvider, not the injected LocationProvider
                    // itself.
                    this.locationProvider = locationProvider.homeLocationProvider
                    showSingleService = false
                    showOnGoingActivity = false
                },
            )
    }
}
