package com.melrivo.account.profile

import android.content.Context
import com.melrivo.account.profile.ui.theme.MelrivoProfileTheme
import okhttp3.OkHttpClient

/** Entry point of the profile module; the host builds it once and hands it to MelrivoExpress. */
class MelrivoProfile(builder: Builder) {
    val context: Context = builder.context
    val okHttpClient: OkHttpClient = builder.okHttpClient
    val superAppVersion: String = builder.superAppVersion
    val profileUrl: String = builder.profileUrl
    val theme: MelrivoProfileTheme = builder.theme

    class Builder(val context: Context) {
        lateinit var okHttpClient: OkHttpClient
        lateinit var superAppVersion: String
        lateinit var profileUrl: String
        lateinit var theme: MelrivoProfileTheme
    }
}
