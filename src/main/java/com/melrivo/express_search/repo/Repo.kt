/*
 * Turns the selected address, the account's user id and the device time zone into search requests,
 * and maps the answers into the search screen's models. Each call returns a Result, so a network
 * error, a parse error or a refused status comes back as a failure rather than a throw.
 */
package com.melrivo.express_search.repo

import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.utils.asImageUrl
import com.melrivo.express_search.MelrivoExpressSearch
import com.melrivo.express_search.data.remote.Api
import com.melrivo.express_search.data.remote.models.SearchRequest
import com.melrivo.express_search.domain.models.SearchStoreModel
import com.melrivo.express_search.domain.models.StoreProductModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.TimeZone
import javax.inject.Inject
import retrofit2.converter.moshi.MoshiConverterFactory

/** The express search around the selected address. */
class Repo @Inject constructor(
    private val module: MelrivoExpressSearch,
    private val account: MelrivoExpressAccountInteractor,
    private val locationProvider: LocationProvider,
) {
    /**
     * Made on first use from the search module's Retrofit, keeping its base URL and client; its
     * converters are cleared and replaced by a Moshi with the Kotlin reflection factory added
     * last, so classes without generated adapters still parse while generated ones take
     * precedence.
     */
    private val api: Api by lazy {
        module.retrofit.newBuilder()
            .apply { converterFactories().clear() }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(Api::class.java)
    }

    suspend fun search(keyWord: String): Result<List<SearchStoreModel>> = runCatching {
        val address = locationProvider.selectedAddress.value
        val zone = TimeZone.getDefault()
        // The offset is sent in minutes and includes daylight saving: at UTC+1, getOffset gives
        // 3600000 ms, sent as "60".
        val response = api.search(
            SearchRequest(
                account.getUserId(), address.latitude.toString(), address.longitude.toString(), keyWord,
                zone.id, (zone.getOffset(System.currentTimeMillis()) / 60000).toString(),
            )
        )
        // Any other status throws, and runCatching turns that into a failed Result.
        check(response.status == "1") { "Search refused" }
        // A null store or product list gives an empty one, a store counts as open only when isOpen
        // is true, and a missing price becomes 0.
        response.stores.orEmpty().map { store ->
            SearchStoreModel(
                id = store.restId,
                name = store.restName.orEmpty(),
                image = store.image.asImageUrl(module.imagesBaseUrl),
                isOpen = store.storeAvailability.isOpen == true,
                currency = CurrencyModel(store.currencyCode, store.currencySymbol),
                products = store.products.orEmpty().map {
                    StoreProductModel(it.price ?: 0f, it.id, it.name.orEmpty(), it.image.asImageUrl(module.imagesBaseUrl))
                },
            )
        }
    }

    /**
     * A missing list gives no key words rather than a failure.
     */
    suspend fun getPopularSearches(): Result<List<String>> = runCatching {
        api.getPopularSearches(mapOf("user_id" to account.getUserId())).list.orEmpty().map { it.keyWord }
    }
}
