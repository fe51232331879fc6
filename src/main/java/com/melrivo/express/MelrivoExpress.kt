/*
 * Assembles the express feature from dependencies that a host supplies, and exposes it through a
 * process-wide singleton. The host fills a Builder with Retrofit and OkHttp clients, keys,
 * callbacks and sibling modules, then constructs MelrivoExpress. Its init copies the builder
 * values into read-only fields, registers the object as the companion's instance, pulls feature
 * modules from the Hilt entry point and calls World.init. Other code then reads
 * MelrivoExpress.instance, which throws until an object has been constructed. showUi is separate
 * from that state: it only builds and fires an intent for MelrivoExpressActivity.
 */
package com.melrivo.express

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.blongho.country_data.World
import com.melrivo.account.address.MelrivoAddress
import com.melrivo.account.address.model.EndpointsConfig
import com.melrivo.account.profile.MelrivoProfile
import com.melrivo.android.chat.MelrivoChat
import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.express.darkstore.MelrivoExpressDarkStoreModule
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_analytics.domain.MelrivoExpressAnalyticsEventConsumer
import com.melrivo.express_cart.MelrivoExpressCart
import com.melrivo.express_orders.MelrivoExpressOrders
import com.melrivo.express_rating.MelrivoExpressRating
import com.melrivo.express_store_details.MelrivoExpressStoreDetails
import com.melrivo.express_store_explore.MelrivoExpressStoreExplore
import com.melrivo.home.MelrivoHome
import com.melrivo.payment.MelrivoPay
import com.melrivo.payment.models.PaymentSession
import com.melrivo.wallet.MelrivoWallet
import com.melrivo.zendesk.ZendeskModule
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * main class to use when integrating with other apps
 */
class MelrivoExpress(builder: Builder) {
    /**
     * The same context given to the Builder; init and push also use it for the Hilt entry point
     * lookups.
     */
    val context: Context
    /**
     * This class only stores the clients and keys passed in; it never calls them itself.
     */
    val retrofit: Retrofit
    val retrofitEPay: Retrofit
    val retrofitEPayTipping: Retrofit
    val httpClient: OkHttpClient
    val imagesBaseUrl: String
    val mapiApiKey: String
    /**
     * Suppliers rather than strings, so each call can return a fresh URL; either may be null when
     * the host set none.
     */
    val urlTermAndConditions: (() -> String)?
    val urlPrivacyPolicy: (() -> String)?
    val reauth: (suspend () -> Unit)
    val pushToken: (suspend () -> String)
    /**
     * Null when the host left it unset on the Builder, as with accountAddress and wallet.
     */
    val accountProfile: MelrivoProfile?
    val accountAddress: MelrivoAddress?
    val darkstore: MelrivoExpressDarkStore
    val payment: MelrivoPay
    val paymentSession: PaymentSession
    val zendesk: ZendeskModule

    val wallet: MelrivoWallet?
    val isIntegration: Boolean
    val oneHome: MelrivoHome

    val addressModuleEndpointsConfig: EndpointsConfig

    val analyticsEventConsumer: MelrivoExpressAnalyticsEventConsumer

    // channel to notify other modules of order updates
    val orderUpdatedChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Mutable and null until something outside assigns them; this class neither sets nor reads
     * them.
     */
    var currentUiRoute: String? = null
    var currentUiRouteArgs: Bundle? = null

    val melrivoChat: MelrivoChat

    /**
     * Resolved on first access rather than in init, using the same entry point lookup; Kotlin's
     * default lazy is synchronized, so concurrent first reads get one value.
     */
    val push by lazy {
        EntryPointAccessors.fromApplication(context, MelrivoExpressEntryPoint::class.java).push
    }

    // feature modules provided by the entry point
    val expressExploreModule: MelrivoExpressStoreExplore
    val expressStoreDetailsModule: MelrivoExpressStoreDetails
    val expressRatingModule: MelrivoExpressRating
    val expressCartModule: MelrivoExpressCart
    val expressOrdersModule: MelrivoExpressOrders
    val expressDarkStore: MelrivoExpressDarkStoreModule

    /**
     * Steps run in declaration order: builder copies, publishing to the companion, entry point
     * reads, then World.init last.
     */
    init {
        context = builder.context
        retrofit = builder.retrofit
        retrofitEPay = builder.retrofitEPay
        retrofitEPayTipping = builder.retrofitEPayTipping
        httpClient = builder.httpClient
        imagesBaseUrl = builder.imagesBaseUrl
        mapiApiKey = builder.mapiApiKey
        urlTermAndConditions = builder.urlTermAndConditions
        urlPrivacyPolicy = builder.urlPrivacyPolicy
        reauth = builder.reauth
        pushToken = builder.pushToken
        accountProfile = builder.accountProfile
        accountAddress = builder.accountAddress
        darkstore = builder.darkstore
        payment = builder.payment
        paymentSession = builder.paymentSession
        zendesk = builder.zendesk
        wallet = builder.wallet
        isIntegration = builder.isIntegration
        oneHome = builder.oneHome
        addressModuleEndpointsConfig = builder.addressModuleEndpointsConfig
        analyticsEventConsumer = builder.analyticsEventConsumer
        // From here on instance returns this object instead of throwing, even though the fields
        // assigned below are not yet set.
        express = this
        melrivoChat = builder.melrivoChat

        // inject open source modules
        val entryPoint = EntryPointAccessors.fromApplication(context, MelrivoExpressEntryPoint::class.java)
        entryPoint.expressLocale
        entryPoint.analyticsModule
        entryPoint.accountModule
        expressExploreModule = entryPoint.storeExploreModule
        expressStoreDetailsModule = entryPoint.storeDetailsModule
        entryPoint.searchModule
        entryPoint.cartModule
        entryPoint.addressModule
        expressRatingModule = entryPoint.ratingModule
        expressCartModule = entryPoint.cartModule
        expressOrdersModule = entryPoint.ordersModule
        expressDarkStore = entryPoint.melrivoExpressDarkStoreModule
        entryPoint.ordersModule
        entryPoint.paymentModule
        entryPoint.offersModule
        entryPoint.favoritesModule
        entryPoint.tippingModule
        entryPoint.addressInteractor
        // Runs after every field has been assigned.
        World.init(context)
    }

    companion object {
        /**
         * Holds the most recently constructed MelrivoExpress; each new construction replaces it.
         */
        private var express: MelrivoExpress? = null

        /**
         * Throws until a MelrivoExpress has been constructed.
         */
        val instance: MelrivoExpress
            get() = express ?: throw RuntimeException("MelrivoExpress isn't initialized yet.")

        /**
         * Opens the express UI, passing the phone number for auth when both parts are given.
         */
        @JvmStatic
        fun showUi(activity: ComponentActivity, phoneCountryCode: String?, phoneNumber: String?) {
            val intent = Intent(activity, MelrivoExpressActivity::class.java)
            // Both parts must be non-null; a country code with a null number adds no auth extra at
            // all.
            if (phoneCountryCode != null && phoneNumber != null) {
                intent.putExtra("auth_country_code", phoneCountryCode)
                intent.putExtra("auth_phone_number", phoneNumber)
            }

            // the start route is always the first one, which leads to the home screen
            val startRouteOrdinal = 0
            val startDestination = when (startRouteOrdinal) {
                1 -> "home_favorites"
                2 -> "home_orders"
                3 -> "home_offers"
                4 -> {
                    intent.putExtra("express_start_route_param", "")
                    "home_order_tracking"
                }
                else -> "home"
            }
            // Set on every call, so the activity always receives a start route, currently "home".
            intent.putExtra("express_start_route", startDestination)
            // Launched from the caller's activity, so no new-task flag is needed and the screen
            // joins the caller's task.
            activity.startActivity(intent)
        }
    }

    /**
     * Every lateinit property must be set before this builder is passed to MelrivoExpress, or init
     * throws UninitializedPropertyAccessException. The nullable properties and isIntegration have
     * defaults and may be left unset. EntryPointAccessors.fromApplication reaches the application
     * from context, so an activity context is enough.
     */
    class Builder(val context: Context) {
        /**
         * Each builder value is read once in MelrivoExpress.init; reassigning a builder property
         * afterwards does not change an object already constructed.
         */
        lateinit var retrofit: Retrofit
        lateinit var retrofitEPay: Retrofit
        lateinit var retrofitEPayTipping: Retrofit
        lateinit var httpClient: OkHttpClient
        /**
         * Copied as is; neither the Builder nor MelrivoExpress checks its format.
         */
        lateinit var imagesBaseUrl: String
        /**
         * Left null when not provided; MelrivoExpress copies the null as is.
         */
        var urlTermAndConditions: (() -> String)? = null
        /**
         * Optional in the same way as urlTermAndConditions.
         */
        var urlPrivacyPolicy: (() -> String)? = null

        lateinit var mapiApiKey: String
        /**
         * Only stored, never invoked here, so a wrong lambda shows up only when a module calls it.
         */
        lateinit var reauth: (suspend () -> Unit)
        lateinit var pushToken: (suspend () -> String)
        var accountProfile: MelrivoProfile? = null
        var accountAddress: MelrivoAddress? = null

        lateinit var darkstore: MelrivoExpressDarkStore
        lateinit var payment: MelrivoPay
        lateinit var paymentSession: PaymentSession

        lateinit var zendesk: ZendeskModule
        var wallet: MelrivoWallet? = null
        /**
         * False unless the host sets it; read only once, in init.
         */
        var isIntegration = false
        lateinit var oneHome: MelrivoHome

        lateinit var addressModuleEndpointsConfig: EndpointsConfig

        lateinit var analyticsEventConsumer: MelrivoExpressAnalyticsEventConsumer

        lateinit var melrivoChat: MelrivoChat
    }

}
