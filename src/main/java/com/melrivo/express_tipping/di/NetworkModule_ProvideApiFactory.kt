package com.melrivo.express_tipping.di

import com.melrivo.express_tipping.data.remote.Api
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal abstract class NetworkModule_ProvideApiFactory : Provider<Api> {
    companion object {
        /** The tipping Api on the tipping module's Retrofit (base URL, HTTP client), its JSON read by Moshi. */
        @JvmStatic
        fun provideApi(retrofit: Retrofit): Api {
            val builder = retrofit.newBuilder()
            builder.converterFactories().clear()
            builder.addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            return builder.build().create(Api::class.java)
        }
    }
}
