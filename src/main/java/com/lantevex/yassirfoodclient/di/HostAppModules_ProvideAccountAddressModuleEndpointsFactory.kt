/*
 * Builds the address module's endpoint URLs by appending resource paths to two base URLs. The
 * account base serves saved addresses, and the locations base serves geocoding, autocomplete and
 * place details. addressUrl and userAddressUrl end up identical.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import com.melrivo.account.address.model.EndpointsConfig
import com.lantevex.yassirfoodclient.R

class HostAppModules_ProvideAccountAddressModuleEndpointsFactory {
    companion object {
        @JvmStatic
        fun provideAccountAddressModuleEndpoints(context: Context): EndpointsConfig {
            val base = context.getString(R.string.BASE_URL_ACCOUNT)
            val base2 = context.getString(R.string.BASE_URL_LOCATIONS)
            // Plain concatenation inserts no separator, so each base and path pair must already
            // join correctly.
            return EndpointsConfig(
                addressUrl = "$base${context.getString(R.string.PROFILE_ADDRESSES_URL)}",
                placeUrl = "$base2${context.getString(R.string.LOCATIONS_GEOCODE_URL)}",
                userAddressUrl = "$base${context.getString(R.string.PROFILE_ADDRESSES_URL)}",
                searchPlaceUrl = "$base2${context.getString(R.string.LOCATIONS_AUTOCOMPLETE_URL)}",
                placeDetailsUrl = "$base2${context.getString(R.string.LOCATIONS_DETAILS_URL)}",
            )
        }
    }
}
