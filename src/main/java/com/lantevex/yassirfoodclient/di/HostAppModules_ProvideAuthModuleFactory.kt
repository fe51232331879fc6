/*
 * Builds the auth module. The Builder receives the PIN request and check URLs, the OTP countries
 * URL, the launcher icon, the app name and the shared Retrofit. The terms-of-use and
 * privacy-policy links are set on the built instance afterwards.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import com.melrivo.auth.MelrivoAuth
import com.lantevex.yassirfoodclient.R
import retrofit2.Retrofit

class HostAppModules_ProvideAuthModuleFactory {
    companion object {
        @JvmStatic
        fun provideAuthModule(context: Context, retrofit: Retrofit): MelrivoAuth =
            MelrivoAuth(
                MelrivoAuth.Builder(context).apply {
                    requestPinUrl = context.getString(R.string.URL_REQUEST_PIN_VTC)
                    checkPinUrl = context.getString(R.string.URL_CHECK_PIN_VTC)
                    drawableIcon = R.mipmap.ic_express_launcher
                    otpCountryUrl = context.getString(R.string.URL_OTP_COUNTRIES)
                    appName = context.getString(R.string.app_name)
                    // The this. prefix is needed because inside apply the bare name refers to the
                    // parameter, not the Builder property.
                    this.retrofit = retrofit
                },
            ).apply {
                setTermsOfUseUrl(context.getString(R.string.URL_TERMS_CONDITIONS))
                setPrivacyPolicyUrl(context.getString(R.string.URL_PRIVACY_POLICY))
            }
    }
}
