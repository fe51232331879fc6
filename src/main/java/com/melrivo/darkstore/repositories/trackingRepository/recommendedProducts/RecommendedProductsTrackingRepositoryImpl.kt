/*
 * Sends recommended-product cart events to the host. Each public method picks an event name, and
 * track sends exactly one event per call. cartEventProperties, at the end of this file, is also
 * used by the frequently-purchased tracker.
 */
package com.melrivo.darkstore.repositories.trackingRepository.recommendedProducts

import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapterInterface
import java.util.Date

/** Sends the events with the same properties as the promotions' cart events. */
class RecommendedProductsTrackingRepositoryImpl(
    adapter: MelrivoDarkStoreAdapter,
    private val credentialsRepository: CredentialsPreferencesRepository,
) : RecommendedProductsTrackingRepository {
    /**
     * Typed as the interface, so only the tracking and store open or close calls of the adapter
     * are used here.
     */
    private val adapter: MelrivoDarkStoreAdapterInterface = adapter

    override suspend fun trackAddToCartEvent(productId: String, productTitle: String, categories: List<String>) =
        track("GSE_AC_RecommendedProduct_AddtoCart", productId, productTitle, categories)

    /**
     * Uses the same event name as the frequently-purchased tracker's total add, so totals from
     * both lists land under one event.
     */
    override suspend fun trackTotalAddToCartEvent(productId: String, productTitle: String, categories: List<String>) =
        track("GSE_AC_TotalAddtoCart", productId, productTitle, categories)

    /**
     * Unlike the frequently-purchased tracker, no Source or Screen is added. Categories are joined
     * with a comma and a space, so [a, b] is sent as "a, b". The date is Date().toString() in the
     * device's default zone.
     */
    private suspend fun track(event: String, productId: String, productTitle: String, categories: List<String>) {
        adapter.trackEvent(event, credentialsRepository.cartEventProperties(productId, productTitle, categories))
    }
}

/** The properties of a product's cart event, as the promotions' cart events send them. */
internal suspend fun CredentialsPreferencesRepository.cartEventProperties(productId: String, productTitle: String, categories: List<String>) =
    mapOf(
        "User ID" to getUserId(),
        "Darkstore ID" to getStoreId(),
        "Country" to getCountryName(),
        "Date" to Date().toString(),
        "Product ID" to productId,
        "Category ID" to categories.joinToString(),
        "Product title" to productTitle
    )
