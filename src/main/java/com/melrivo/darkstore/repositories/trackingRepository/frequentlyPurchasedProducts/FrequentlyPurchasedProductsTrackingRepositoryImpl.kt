/*
 * Maps the three frequently-purchased cart actions to event names and funnels each through track,
 * which reaches the host only through the adapter. The property map comes from cartEventProperties
 * in the recommended-products tracker's file, so both trackers send the same base keys.
 */
package com.melrivo.darkstore.repositories.trackingRepository.frequentlyPurchasedProducts

import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapterInterface
import com.melrivo.darkstore.repositories.trackingRepository.recommendedProducts.cartEventProperties

/** One event per product, with the promotions' cart-event properties plus its source and screen. */
class FrequentlyPurchasedProductsTrackingRepositoryImpl(
    adapter: MelrivoDarkStoreAdapter,
    private val credentialsRepository: CredentialsPreferencesRepository,
) : FrequentlyPurchasedProductsTrackingRepository {
    /**
     * Held as the interface type, so only closeStore, onRequestDarkStoreOpening and trackEvent are
     * reachable here, not the concrete adapter's article callbacks.
     */
    private val adapter: MelrivoDarkStoreAdapterInterface = adapter

    override suspend fun trackIncrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>) =
        track("GSE_AC_FrequentlyProduct_AddtoCart", source, screen, products)

    override suspend fun trackDecrementQuantityEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>) =
        track("GSE_AC_TotalRemovefromCart", source, screen, products)

    override suspend fun trackAddTotalProductEvent(source: String, screen: String, products: ArrayList<DynamicBestSellingProduct>) =
        track("GSE_AC_TotalAddtoCart", source, screen, products)

    private suspend fun track(event: String, source: String, screen: String, products: List<DynamicBestSellingProduct>) {
        // Events go out one after another, each awaiting the suspending trackEvent. An empty list
        // sends nothing; two products send two events with the same name.
        products.forEach {
            // User, store, country and date are read again for each product. Source and Screen are
            // added last by map plus, so they would win over same-named keys.
            adapter.trackEvent(
                event, credentialsRepository.cartEventProperties(it.productId, it.productTitle, it.categories) +
                    mapOf("Source" to source, "Screen" to screen)
            )
        }
    }
}
