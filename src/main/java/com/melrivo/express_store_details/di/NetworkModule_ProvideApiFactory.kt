/*
 * Creates the Api service by asking the given Retrofit instance for an implementation; the module
 * argument is not read.
 */
package com.melrivo.express_store_details.di

import com.melrivo.express_store_details.data.remote.Api
import javax.inject.Provider
import retrofit2.Retrofit

abstract class NetworkModule_ProvideApiFactory : Provider<Api> {
    companion object {
        @JvmStatic
        fun provideApi(module: NetworkModule, retrofit: Retrofit): Api {
            return retrofit.create(Api::class.java)
        }
    }
}
