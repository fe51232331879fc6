package com.melrivo.payment

import android.content.Context
import android.graphics.drawable.Drawable
import okhttp3.OkHttpClient

/** Entry point of the payment module; the host builds it once and hands it to MelrivoExpress. */
class MelrivoPay(builder: Builder) {
    val context: Context = builder.context
    val baseURL: String = builder.baseURL
    val reCaptchaSiteKey: String = builder.reCaptchaSiteKey
    val okHttpClient: OkHttpClient = builder.okHttpClient
    var urlConditions: String? = null
    var supportIcon: Drawable? = null

    class Builder(val context: Context) {
        lateinit var baseURL: String
        lateinit var reCaptchaSiteKey: String
        lateinit var okHttpClient: OkHttpClient
    }
}
