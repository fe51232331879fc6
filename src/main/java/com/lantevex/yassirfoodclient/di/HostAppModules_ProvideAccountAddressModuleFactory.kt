/*
 * Builds the address module from a single Builder. The Builder holds the shared OkHttp client, the
 * five endpoint URLs taken from EndpointsConfig, and a recent-searches provider backed by
 * RepoImpl.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import com.melrivo.account.address.MelrivoAddress
import com.melrivo.account.address.model.EndpointsConfig
import com.lantevex.yassirfoodclient.repo.RepoImpl
import okhttp3.OkHttpClient

class HostAppModules_ProvideAccountAddressModuleFactory {
    companion object {
        @JvmStatic
        fun provideAccountAddressModule(
            context: Context,
            httpClient: OkHttpClient,
            impl: RepoImpl,
            addressModuleEndpointsConfig: EndpointsConfig,
        ): MelrivoAddress =
            MelrivoAddress(
                MelrivoAddress.Builder(context).apply {
                    // Every Builder field must be set inside apply, because the Builder is read
                    // when MelrivoAddress is constructed.
                    okHttpClient = httpClient
                    // The URLs are copied field by field, so a URL added to EndpointsConfig has no
                    // effect until it is also set here.
                    addressUrl = addressModuleEndpointsConfig.addressUrl
                    placeUrl = addressModuleEndpointsConfig.placeUrl
                    userAddressUrl = addressModuleEndpointsConfig.userAddressUrl
                    searchPlaceUrl = addressModuleEndpointsConfig.searchPlaceUrl
                    placeDetailsUrl = addressModuleEndpointsConfig.placeDetailsUrl
                    // RecentSearchesProvider has no import, so it resolves to this di package, and
                    // it wraps the injected RepoImpl.
                    recentSearchesProvider =
                        RecentSearchesProvider(
                            impl,
                        )
                },
            )
    }
}
