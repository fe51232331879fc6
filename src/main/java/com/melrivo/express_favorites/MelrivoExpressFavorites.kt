package com.melrivo.express_favorites

import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_favorites.data.remote.Api
import com.melrivo.express_favorites.repo.Repo
import com.melrivo.express_favorites.repo.RepoImpl
import androidx.core.content.ContextCompat
import com.melrivo.express.MelrivoExpress
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The favorites module of the express SDK, one per process: the user's favourite stores on the express server. */
class MelrivoExpressFavorites(
    private val retrofit: Retrofit,
    private val imagesBaseUrl: String,
    private val account: MelrivoExpressAccountInteractor,
) {
    /** The favourites on the server (JSON by Moshi). */
    val repo: Repo by lazy {
        val api = retrofit.newBuilder()
            .apply { converterFactories().clear() }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            // Replies on the main thread, where Retrofit hands them on a device.
            .callbackExecutor(ContextCompat.getMainExecutor(MelrivoExpress.instance.context))
            .build().create(Api::class.java)
        RepoImpl(api, imagesBaseUrl, account)
    }
}
