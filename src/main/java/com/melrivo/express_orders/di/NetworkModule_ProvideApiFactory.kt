/*
 * Builds the orders Api from the given Retrofit, which creates an implementation of the
 * interface's declared requests.
 */
package com.melrivo.express_orders.di

import com.melrivo.express_orders.data.remote.Api
import javax.inject.Provider
import retrofit2.Retrofit

internal abstract class NetworkModule_ProvideApiFactory : Provider<Api> {
    companion object {
        @JvmStatic
        fun provideApi(module: NetworkModule, retrofit: Retrofit): Api = retrofit.create(Api::class.java)
    }
}
