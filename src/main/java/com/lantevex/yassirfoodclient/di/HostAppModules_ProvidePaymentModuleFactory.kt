/*
 * Builds the payment module from the e-payment base URL, a reCAPTCHA site key taken from
 * SecretKeys and the shared OkHttp client. It then sets the conditions link and the support icon
 * on the built instance.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import androidx.core.content.ContextCompat
import com.melrivo.payment.MelrivoPay
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.utils.SecretKeys
import okhttp3.OkHttpClient

class HostAppModules_ProvidePaymentModuleFactory {
    companion object {
        @JvmStatic
        fun providePaymentModule(context: Context, okhttp: OkHttpClient): MelrivoPay =
            MelrivoPay(
                MelrivoPay.Builder(context).apply {
                    baseURL = context.getString(R.string.BASE_URL_E_PAYMENT)
                    reCaptchaSiteKey = SecretKeys.reCaptchaKey()
                    okHttpClient = okhttp
                },
            ).apply {
                // The conditions link reuses the privacy-policy URL resource.
                urlConditions = context.getString(R.string.URL_PRIVACY_POLICY)
                supportIcon = ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_express_payment_support_icon
                )
            }
    }
}
