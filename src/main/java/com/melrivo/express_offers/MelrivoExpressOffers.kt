package com.melrivo.express_offers

import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_offers.data.remote.Api
import com.melrivo.express_offers.di.NetworkModule
import com.melrivo.express_offers.di.NetworkModule_ProvideRetrofitFactory
import com.melrivo.express_offers.di.UtilsModule
import com.melrivo.express_offers.di.UtilsModule_ProvideImagesBaseUrlFactory
import com.melrivo.express_offers.repo.Repo
import com.melrivo.express_offers.repo.RepoImpl
import androidx.core.content.ContextCompat
import com.melrivo.express.MelrivoExpress
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The offers module; the last one built is INSTANCE, which the offers providers read. */
class MelrivoExpressOffers(
    @JvmField val retrofit: Retrofit,
    @JvmField val imagesBaseUrl: String,
    private val account: MelrivoExpressAccountInteractor,
) {
    init {
        INSTANCE = this
    }

    /** The offers on the server, read through the module's providers (JSON by Moshi). */
    val repo: Repo by lazy {
        val api = NetworkModule_ProvideRetrofitFactory.provideRetrofit(NetworkModule()).newBuilder()
            .apply { converterFactories().clear() }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            // Replies on the main thread, where Retrofit hands them on a device.
            .callbackExecutor(ContextCompat.getMainExecutor(MelrivoExpress.instance.context))
            .build().create(Api::class.java)
        RepoImpl(api, UtilsModule_ProvideImagesBaseUrlFactory.provideImagesBaseUrl(UtilsModule()), account)
    }

    companion object {
        @JvmField
        var INSTANCE: MelrivoExpressOffers? = null
    }
}
