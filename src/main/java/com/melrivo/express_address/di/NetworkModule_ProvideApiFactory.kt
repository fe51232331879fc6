/*
 * Derives the address Api from MelrivoExpress.instance's Retrofit, so MelrivoExpress must be set
 * up before this runs. newBuilder copies the host's settings, and the converter swap leaves the
 * host's Retrofit untouched.
 */
package com.melrivo.express_address.di

import com.melrivo.express.MelrivoExpress
import com.melrivo.express_address.data.remote.Api
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider
import retrofit2.converter.moshi.MoshiConverterFactory

internal abstract class NetworkModule_ProvideApiFactory : Provider<Api> {
    companion object {
        /** The address Api on the host's Retrofit (base URL, HTTP client), its JSON read by Moshi. */
        @JvmStatic
        fun provideApi(module: NetworkModule): Api {
            val builder = MelrivoExpress.instance.retrofit.newBuilder()
            // Clearing first makes Moshi the only converter, rather than one tried after the
            // host's converters.
            builder.converterFactories().clear()
            builder.addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            return builder.build().create(Api::class.java)
        }
    }
}
