/*
 * Sends add-to-cart and remove-from-cart analytics events through the adapter. Each event carries
 * the user, store and country, read from the credentials repository at call time, plus a timestamp
 * and product details. Both methods build the same property map and differ only in event name, so
 * any property change must be made in both.
 */
package com.melrivo.darkstore.repositories.trackingRepository.promotions

import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepository
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapter
import com.melrivo.darkstore.wrappers.MelrivoDarkStoreAdapterInterface
import java.util.Date

class PromotionsProductTrackingRepositoryImpl(
    adapter: MelrivoDarkStoreAdapter,
    val credentialsRepository: CredentialsPreferencesRepository
) : PromotionProductsTrackingRepository {

    /**
     * The concrete adapter passed to the constructor is held under its interface type, so tracking
     * only relies on the interface's trackEvent.
     */
    val adapter: MelrivoDarkStoreAdapterInterface = adapter
    override suspend fun trackDecrementQuantityEvent(
        productId: String,
        productTitle: String,
        categories: ArrayList<String>
    ) {
        // Categories are joined with joinToString's default ", " separator, so ["a","b"] becomes
        // "a, b" and an empty list gives "".
        adapter.trackEvent(
            "GSE_AC_TotalRemovefromCart", mapOf(
                "User ID" to credentialsRepository.getUserId(),
                "Darkstore ID" to credentialsRepository.getStoreId(),
                "Country" to credentialsRepository.getCountryName(),
                "Date" to Date().toString(),
                "Product ID" to productId,
                "Category ID" to categories.joinToString(),
                "Product title" to productTitle
            )
        )
    }

    override suspend fun trackIncrementQuantityEvent(
        productId: String,
        productTitle: String,
        categories: ArrayList<String>
    ) {
        // Uses the same property keys as the decrement event, so both events can be compared field
        // by field.
        adapter.trackEvent(
            "GSE_AC_TotalAddtoCart", mapOf(
                "User ID" to credentialsRepository.getUserId(),
                "Darkstore ID" to credentialsRepository.getStoreId(),
                "Country" to credentialsRepository.getCountryName(),
                "Date" to Date().toString(),
                "Product ID" to productId,
                "Category ID" to categories.joinToString(),
                "Product title" to productTitle
            )
        )
    }
}
