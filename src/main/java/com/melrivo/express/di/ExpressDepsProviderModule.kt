/*
 * Gives Hilt singleton bindings for the express feature modules. Most providers read settings from
 * MelrivoExpress.instance at the moment a module is first built, and Singleton keeps that first
 * build for the component's life. The modules depend on each other. Analytics feeds account;
 * account feeds offers, favorites and the dark-store bridge; the cart owns the Room database.
 * Building the dark-store module registers its event callback on the dark store, so until
 * something asks for that module, dark-store cart changes have no path to the express cart.
 */
package com.melrivo.express.di

import android.content.Context
import androidx.room.Room
import com.melrivo.express.MelrivoExpress
import com.melrivo.express.darkstore.MelrivoExpressDarkStoreModule
import com.melrivo.express.darkstore.domain.MelrivoExpressDarkStoreEventCallbackImpl
import com.melrivo.express.push.MelrivoExpressPush
import com.melrivo.express_account.MelrivoExpressAccount
import com.melrivo.express_address.MelrivoExpressAddress
import com.melrivo.express_analytics.MelrivoExpressAnalytics
import com.melrivo.express_cart.MelrivoExpressCart
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.database.MelrivoExpressDatabase
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.interactor.MelrivoExpressAddressInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import com.melrivo.express_favorites.MelrivoExpressFavorites
import com.melrivo.express_offers.MelrivoExpressOffers
import com.melrivo.express_orders.MelrivoExpressOrders
import com.melrivo.express_payment.MelrivoExpressPayment
import com.melrivo.express_rating.MelrivoExpressRating
import com.melrivo.express_search.MelrivoExpressSearch
import com.melrivo.express_store_details.MelrivoExpressStoreDetails
import com.melrivo.express_store_explore.MelrivoExpressStoreExplore
import com.melrivo.express_tipping.MelrivoExpressTipping
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Builds the express feature modules from the settings of MelrivoExpress.instance, so each one is
 * made while MelrivoExpress reads it from MelrivoExpressEntryPoint, after instance is set.
 */
@Module
@InstallIn(SingletonComponent::class)
class ExpressDepsProviderModule {

    /**
     * Push and locale need only the application context, not MelrivoExpress.instance.
     */
    @Provides @Singleton
    fun providePush(@ApplicationContext context: Context) = MelrivoExpressPush(context)

    @Provides @Singleton
    fun provideExpressLocale(@ApplicationContext context: Context) = ExpressLocale(context)

    /**
     * The one analytics instance, shared with account and with the dark-store bridge.
     */
    @Provides @Singleton
    fun provideAnalyticsModule() = MelrivoExpressAnalytics(MelrivoExpress.instance.analyticsEventConsumer)

    @Provides @Singleton
    fun provideAccountModule(@ApplicationContext context: Context, analytics: MelrivoExpressAnalytics) =
        MelrivoExpressAccount(context, analytics)

    /**
     * Store explore gets the oneHome setting besides the shared retrofit and image base URL.
     */
    @Provides @Singleton
    fun provideStoreExploreModule() =
        with(MelrivoExpress.instance) { MelrivoExpressStoreExplore(retrofit, imagesBaseUrl, oneHome) }

    /**
     * Store details is built through its own Builder, which also takes the context.
     */
    @Provides @Singleton
    fun provideStoreDetailsModule() = with(MelrivoExpress.instance) {
        MelrivoExpressStoreDetails(MelrivoExpressStoreDetails.Builder(context, retrofit, imagesBaseUrl))
    }

    @Provides @Singleton
    fun provideSearchModule() = with(MelrivoExpress.instance) { MelrivoExpressSearch(retrofit, imagesBaseUrl) }

    /** The express modules' local database (the cart). */
    @Provides @Singleton
    fun provideExpressDatabase(@ApplicationContext context: Context): MelrivoExpressDatabase =
        Room.databaseBuilder(context, MelrivoExpressDatabase::class.java, MelrivoExpressDatabase.NAME).build()

    /**
     * The cart takes the singleton database; the dark-store bridge later reaches this same
     * database through cart.database for its shop dao.
     */
    @Provides @Singleton
    fun provideCartModule(database: MelrivoExpressDatabase) =
        with(MelrivoExpress.instance) { MelrivoExpressCart(retrofit, imagesBaseUrl, database) }

    /**
     * The address module gets the map API key from instance and the location provider from the
     * graph.
     */
    @Provides @Singleton
    fun provideAddressModule(locationProvider: LocationProvider) =
        MelrivoExpressAddress(MelrivoExpress.instance.mapiApiKey, locationProvider)

    /**
     * Not scoped, but it returns the singleton address module, so the interactor and addressModule
     * are one object.
     */
    @Provides
    fun provideAddressInteractor(module: MelrivoExpressAddress): MelrivoExpressAddressInteractor = module

    @Provides @Singleton
    fun provideRatingModule() = MelrivoExpressRating()

    /**
     * Orders also take the chat and zendesk settings of instance.
     */
    @Provides @Singleton
    fun provideOrdersModule() = with(MelrivoExpress.instance) { MelrivoExpressOrders(melrivoChat, zendesk, retrofit, imagesBaseUrl) }

    /** Registers the bridge from the dark store to the express cart. */
    @Provides @Singleton
    fun provideDarkStoreModule(
        cart: MelrivoExpressCart,
        locationProvider: LocationProvider,
        account: MelrivoExpressAccount,
        analytics: MelrivoExpressAnalytics,
        expressServiceRepository: ExpressServiceRepository,
    ) = MelrivoExpressDarkStoreModule(
        MelrivoExpress.instance.darkstore,
        MelrivoExpressDarkStoreEventCallbackImpl(
            cart, locationProvider, account, analytics, expressServiceRepository, cart.database.cartShopDao()
        ),
    )

    /**
     * Payment wraps the payment setting of instance.
     */
    @Provides @Singleton
    fun providePaymentModule() = MelrivoExpressPayment(MelrivoExpress.instance.payment)

    @Provides @Singleton
    fun provideOffersModule(account: MelrivoExpressAccount) =
        with(MelrivoExpress.instance) { MelrivoExpressOffers(retrofit, imagesBaseUrl, account) }

    /**
     * Favorites, like offers, depends on the account module.
     */
    @Provides @Singleton
    fun provideFavoritesModule(account: MelrivoExpressAccount) =
        with(MelrivoExpress.instance) { MelrivoExpressFavorites(retrofit, imagesBaseUrl, account) }

    /** tippingRetrofit comes from ExpressDepsProviderModule_ProvideTippingRetrofitFactory. */
    @Provides @Singleton
    fun provideTippingModule(@Named("tipping") tippingRetrofit: Retrofit) = MelrivoExpressTipping(tippingRetrofit)
}
