/*
 * Stamps every outgoing OkHttp request with fixed headers describing the client app, device OS, OS
 * version and language, then forwards it down the chain.
 */
package com.lantevex.yassirfoodclient.utils

import android.os.Build

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HostAppDetailsInterceptor: Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = with(chain.request()) {
            this.newBuilder().also { builder ->
                builder.addHeader("Melrivo-App-Version", appVersion)
                builder.addHeader("Melrivo-App-Package-Name","com.lantevex.yassirfoodclient")
                builder.addHeader("Melrivo-App-Operating-System","Android")
                builder.addHeader("Melrivo-App-Operating-System-Version", Build.VERSION.RELEASE)
                // Read on each request, so a runtime locale change shows up on the next call.
                builder.addHeader("Melrivo-App-Language", Locale.getDefault().language)
                builder.addHeader("melrivo-payment-version", "34")
            }.build()
        }
        return chain.proceed(request)
    }

    // Version name without any "-suffix"
    val appVersion: String = run {
        // With "4.9.0" no dash is found and appVersion is "4.9.0"; a value such as "4.9.0-beta"
        // would become "4.9.0".
        val version: String = "4.9.0"
        if (version.contains("-")) {
            version.substringBefore("-")
        } else version
    }
}
