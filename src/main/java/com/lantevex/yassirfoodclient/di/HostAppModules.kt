/*
 * A Hilt module in the singleton scope that builds one shared OkHttpClient, three Retrofit
 * instances over it for the main, e-payment and tipping base URLs, and the chat, support and
 * analytics objects. provideMelrivoExpress gathers these, plus SDK modules supplied by other
 * providers, into the SDK object's builder. It adds URLs and a key from string resources, a
 * sign-in callback, a push-token callback and a wallet client. Every provider here is @Singleton,
 * so each object is made once and shared.
 */
package com.lantevex.yassirfoodclient.di

import android.content.Context
import android.content.Intent
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity
import androidx.core.content.ContextCompat
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.analytics.ExpressAnalyticsEventConsumer
import com.lantevex.yassirfoodclient.utils.HostAppDetailsInterceptor
import com.melrivo.account.address.model.EndpointsConfig
import com.melrivo.account.profile.MelrivoProfile
import com.melrivo.android.chat.MelrivoChat
import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer
import com.melrivo.home.MelrivoHome
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.models.PaymentSession
import com.melrivo.wallet.MelrivoWallet
import com.melrivo.zendesk.ZendeskModule
import com.google.firebase.messaging.FirebaseMessaging
import app.food.client.session.SessionManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's side of the Melrivo SDK modules. The providers of the modules themselves (profile,
 * address, home, payment, dark store, auth) are the HostAppModules_Provide*Factory classes beside
 * this one; this module provides the HTTP clients and MelrivoExpress, which holds them all.
 */
@Module
@InstallIn(SingletonComponent::class)
object HostAppModules {

    /** Every SDK call carries the app's details (version, package, OS, language). */
    @Provides @Singleton
    fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(HostAppDetailsInterceptor()).build()

    @Provides @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, httpClient: OkHttpClient): Retrofit =
        retrofit(context.getString(R.string.BASE_URL_EXPRESS), httpClient)

    /**
     * The qualified instances share the one OkHttpClient, so the app-details interceptor and its
     * connection pool apply to payment calls too.
     */
    @Provides @Singleton @Named("epay")
    fun provideEPayRetrofit(@ApplicationContext context: Context, httpClient: OkHttpClient): Retrofit =
        retrofit(context.getString(R.string.BASE_URL_E_PAYMENT), httpClient)

    @Provides @Singleton @Named("epay_tipping")
    fun provideEPayTippingRetrofit(@ApplicationContext context: Context, httpClient: OkHttpClient): Retrofit =
        retrofit(context.getString(R.string.BASE_URL_E_PAYMENT_TIPPING), httpClient)

    /**
     * Retrofit's baseUrl throws IllegalArgumentException if the string is not a valid HTTP URL or
     * its path does not end in a slash, so each base URL resource must keep its trailing slash.
     * Gson converts request and response bodies.
     */
    private fun retrofit(baseUrl: String, httpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides @Singleton
    fun provideMelrivoChat(@ApplicationContext context: Context) = MelrivoChat(context)

    @Provides @Singleton
    fun provideZendeskModule(@ApplicationContext context: Context) = ZendeskModule(context)

    /**
     * Binds the SDK's event consumer interface to the app's own implementation.
     */
    @Provides @Singleton
    fun provideAnalyticsEventConsumer(): MelrivoExpressAnalyticsEventConsumer = ExpressAnalyticsEventConsumer()

    /**
     * Hilt resolves each parameter from its provider; the profile, endpoints config, dark store,
     * payment and home modules come from providers outside this object.
     */
    @Provides @Singleton
    fun provideMelrivoExpress(
        @ApplicationContext context: Context,
        httpClient: OkHttpClient,
        retrofit: Retrofit,
        @Named("epay") retrofitEPay: Retrofit,
        @Named("epay_tipping") retrofitEPayTipping: Retrofit,
        accountProfile: MelrivoProfile,
        addressModuleEndpointsConfig: EndpointsConfig,
        darkstore: MelrivoExpressDarkStore,
        payment: MelrivoPay,
        oneHome: MelrivoHome,
        zendesk: ZendeskModule,
        melrivoChat: MelrivoChat,
        analyticsEventConsumer: MelrivoExpressAnalyticsEventConsumer,
    ): MelrivoExpress =
        MelrivoExpress(
            MelrivoExpress.Builder(context).apply {
                this.httpClient = httpClient
                this.retrofit = retrofit
                this.retrofitEPay = retrofitEPay
                this.retrofitEPayTipping = retrofitEPayTipping
                // The images URL and maps key are read once here, while the terms and privacy URLs
                // are lambdas, so getString runs each time they are asked for.
                imagesBaseUrl = context.getString(R.string.BASE_URL_EXPRESS_IMAGES)
                mapiApiKey = context.getString(R.string.EXPRESS_MAPS_API_KEY)
                urlTermAndConditions = { context.getString(R.string.URL_TERMS_CONDITIONS) }
                urlPrivacyPolicy = { context.getString(R.string.URL_PRIVACY_POLICY) }
                // The express modules act for the food client's signed-in user; when they find
                // none, the user signs in again from the welcome screen.
                reauth = {
                    withContext(Dispatchers.Main) {
                        // A new SessionManager is read on every reauth call, and nothing happens
                        // when the user is still signed in. NEW_TASK is required because the
                        // application context is not an activity, and CLEAR_TASK drops the
                        // existing task, so the welcome screen starts alone.
                        if (!SessionManager(context).isLoggedIn) {
                            context.startActivity(
                                Intent(context, MainPageActivity::class.java)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            )
                        }
                    }
                }
                // Suspends until the Firebase token task completes, then resumes with the token or
                // rethrows the task's exception in the caller.
                pushToken = {
                    suspendCancellableCoroutine { continuation ->
                        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                            if (task.isSuccessful) continuation.resume(task.result)
                            else continuation.resumeWithException(task.exception!!)
                        }
                    }
                }
                this.accountProfile = accountProfile
                this.darkstore = darkstore
                this.payment = payment
                // One PaymentSession per SDK object, and since the provider is a singleton, one
                // for the app.
                paymentSession = PaymentSession()
                this.zendesk = zendesk
                this.oneHome = oneHome
                this.addressModuleEndpointsConfig = addressModuleEndpointsConfig
                this.analyticsEventConsumer = analyticsEventConsumer
                this.melrivoChat = melrivoChat
                // The wallet calls its server through the SDK client as the signed-in user; its
                // screens take the replies on the main thread (Retrofit's default on a device).
                wallet = MelrivoWallet(MelrivoWallet.Builder(context).apply {
                    // newBuilder keeps the express Retrofit's base URL and Gson converter. The
                    // derived OkHttpClient keeps the app-details interceptor, shares the base
                    // client's connection pool and adds one header. The user id is read per
                    // request, so with no signed-in user the header carries an empty string;
                    // header replaces any value already set under that name.
                    this.retrofit = retrofit.newBuilder().client(httpClient.newBuilder().addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder()
                            .header("Melrivo-User-Id", SessionManager(context).user?.userId.orEmpty()).build())
                    }.build()).callbackExecutor(ContextCompat.getMainExecutor(context)).build()
                })
            },
        )
}
