/*
 * Sets up a process-wide wallet. Construction copies the builder's product name into Utils, builds
 * a Retrofit from the builder's one with a scalars converter added, and publishes the new object
 * as INSTANCE. Builder.retrofit is lateinit, so it must be assigned before the wallet is
 * constructed.
 */
package com.melrivo.wallet

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melrivo.analytics.MelrivoAnalyticsEvent
import com.melrivo.wallet.utils.Utils
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class MelrivoWallet(builder: Builder) {

    val _analyticsEventTracker: MutableLiveData<MelrivoAnalyticsEvent> = MutableLiveData<MelrivoAnalyticsEvent>()
    val retrofit: Retrofit


    companion object {
        /**
         * Reading this before any MelrivoWallet is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: MelrivoWallet
    }

    init {
        Utils.productName = builder.productName
        retrofit = builder.retrofit.newBuilder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        // Assigned last, so INSTANCE is set only after retrofit is ready. Each later construction
        // replaces the previous instance.
        INSTANCE = this
    }


    class Builder(context: Context) {
        val productName = "Express"
        lateinit var retrofit: Retrofit
    }

}
