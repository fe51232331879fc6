/*
 * Lets code that Hilt does not inject pull the express modules from the singleton component. Each
 * property resolves through the providers of ExpressDepsProviderModule, so the first read builds
 * the module and later reads return that same instance. Reading any property that depends on
 * MelrivoExpress.instance needs instance to be set first.
 */
package com.melrivo.express.di

import com.melrivo.express.darkstore.MelrivoExpressDarkStoreModule
import com.melrivo.express.push.MelrivoExpressPush
import com.melrivo.express_account.MelrivoExpressAccount
import com.melrivo.express_address.MelrivoExpressAddress
import com.melrivo.express_analytics.MelrivoExpressAnalytics
import com.melrivo.express_cart.MelrivoExpressCart
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.interactor.MelrivoExpressAddressInteractor
import com.melrivo.express_favorites.MelrivoExpressFavorites
import com.melrivo.express_offers.MelrivoExpressOffers
import com.melrivo.express_orders.MelrivoExpressOrders
import com.melrivo.express_payment.MelrivoExpressPayment
import com.melrivo.express_rating.MelrivoExpressRating
import com.melrivo.express_search.MelrivoExpressSearch
import com.melrivo.express_store_details.MelrivoExpressStoreDetails
import com.melrivo.express_store_explore.MelrivoExpressStoreExplore
import com.melrivo.express_tipping.MelrivoExpressTipping
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The express feature modules, as MelrivoExpress pulls them from the application's component. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface MelrivoExpressEntryPoint {
    val push: MelrivoExpressPush
    val expressLocale: ExpressLocale
    val analyticsModule: MelrivoExpressAnalytics
    val accountModule: MelrivoExpressAccount
    val storeExploreModule: MelrivoExpressStoreExplore
    val storeDetailsModule: MelrivoExpressStoreDetails
    val searchModule: MelrivoExpressSearch
    /**
     * The same cart instance that the dark-store bridge is given.
     */
    val cartModule: MelrivoExpressCart
    val addressModule: MelrivoExpressAddress
    val ratingModule: MelrivoExpressRating
    val ordersModule: MelrivoExpressOrders
    /**
     * The first read builds the module, and its constructor registers the dark store's event
     * callback.
     */
    val melrivoExpressDarkStoreModule: MelrivoExpressDarkStoreModule
    val paymentModule: MelrivoExpressPayment
    val offersModule: MelrivoExpressOffers
    val favoritesModule: MelrivoExpressFavorites
    val tippingModule: MelrivoExpressTipping
    /**
     * Resolves to the addressModule object, seen through its interactor interface.
     */
    val addressInteractor: MelrivoExpressAddressInteractor
}
