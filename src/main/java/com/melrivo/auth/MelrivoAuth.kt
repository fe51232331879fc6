package com.melrivo.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lantevex.melrivo_auth.AuthActivity
import com.melrivo.auth.common.util.Device
import com.melrivo.storage.auth.data.AuthenticationDataHandler
import modules.app.auth.listeners.ResultListener
import modules.app.auth.prefs.PreferenceStore
import modules.app.auth.settings.Settings
import modules.app.client.login.FinishingListener
import retrofit2.HttpException
import retrofit2.Retrofit
import java.io.IOException

/**
 * The phone-auth module: a number is verified by a PIN code that the server sends to it by SMS
 * (asked for at requestPinUrl, checked at checkPinUrl). AuthActivity runs the steps; the verified
 * number and the server's token go to [resultListener]. Built once by the app's provider, which
 * makes it [instance].
 */
class MelrivoAuth(builder: Builder) {
    val context: Context = builder.context.applicationContext
    val requestPinUrl = builder.requestPinUrl
    val checkPinUrl = builder.checkPinUrl
    val otpCountryUrl = builder.otpCountryUrl
    val appName = builder.appName
    val drawableIcon = builder.drawableIcon
    var termsUrl: String? = null
        private set
    var privacyUrl: String? = null
        private set

    @JvmField
    val settings = Settings(PreferenceStore(context))

    @JvmField
    var resultListener: ResultListener? = null

    private val api = builder.retrofit.create(AuthApi::class.java)
    private val device = Device(AuthenticationDataHandler(context))

    init {
        instance = this
    }

    fun setTermsOfUseUrl(url: String) {
        termsUrl = url
    }

    fun setPrivacyPolicyUrl(url: String) {
        privacyUrl = url
    }

    /** Opens the phone-auth steps over the caller, which is finished once the number is verified. */
    fun showUi(activity: Activity) {
        resultListener = FinishingListener(activity)
        activity.startActivity(Intent(activity, AuthActivity::class.java))
    }

    /** ISO codes of the countries whose numbers can get a PIN code; null when the server can't be reached. */
    suspend fun otpCountries(): List<String>? = send { api.otpCountries(otpCountryUrl) }.countries

    suspend fun requestPin(countryCode: String, phoneNumber: String): AuthReply =
        send { api.requestPin(requestPinUrl, countryCode, phoneNumber, device.getDeviceId(context), appName) }

    suspend fun checkPin(countryCode: String, phoneNumber: String, code: String): AuthReply =
        send { api.checkPin(checkPinUrl, countryCode, phoneNumber, code, device.getDeviceId(context)) }

    /** The server's reply; a failed call is refused with no reason (the steps show their own). */
    private suspend fun send(call: suspend () -> AuthReply): AuthReply =
        try {
            call()
        } catch (e: IOException) {
            AuthReply("0")
        } catch (e: HttpException) {
            AuthReply("0")
        }

    companion object {
        /** The module the app built; null until then. */
        @JvmField
        var instance: MelrivoAuth? = null
    }

    class Builder(val context: Context) {
        lateinit var requestPinUrl: String
        lateinit var checkPinUrl: String
        var drawableIcon: Int = 0
        lateinit var otpCountryUrl: String
        lateinit var appName: String
        lateinit var retrofit: Retrofit
    }
}
