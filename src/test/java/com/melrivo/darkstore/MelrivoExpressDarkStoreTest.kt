/*
 * Before each test, the store id, user and currency go into the module's data store and the host's
 * event callback gets the shop, as the entry screen would, and a Timber tree is planted to collect
 * log messages. The one test reads the store info and the frequently purchased products of two
 * users. It then adds p1 through IncrementQuantityUseCase while the express cart holds a
 * restaurant's food. Finally it checks the product row, the express cart and the logged event.
 */
package com.melrivo.darkstore

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.darkstore.di.containers.DataBaseContainer
import com.melrivo.darkstore.di.containers.DataStoreContainer
import com.melrivo.darkstore.di.containers.common.repositories.CredentialsPreferenceRepositoryContainer
import com.melrivo.darkstore.di.containers.common.repositories.SaveSharedStoreDetailsRepositoryContainer
import com.melrivo.darkstore.di.containers.modules.frequentlyPurchasedProducts.data.FrequentlyPurchasedProductsRepositoryContainer
import com.melrivo.darkstore.di.containers.modules.home.data.HomeRepositoryContainer
import com.melrivo.darkstore.di.containers.modules.recommendedProducts.data.RecommendedProductsRepositoryContainer
import com.melrivo.darkstore.interactor.models.StoreDetailsItemInterface
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.FetchProductsUseCase
import com.melrivo.darkstore.modules.frequentlyPurchasedProducts.businessLogic.usecase.fetchProductsUseCase.model.ProductDetailsBusinessModel
import com.melrivo.darkstore.modules.recommendedProducts.businessLogic.usecase.incrementQuantityUseCase.IncrementQuantityUseCase
import com.melrivo.darkstore.repositories.local.LocalRepositoryImpl
import com.melrivo.darkstore.repositories.preferencesRepository.CredentialsPreferencesRepositoryImpl
import com.melrivo.darkstore.repositories.recommendedProductsRepository.model.RecommendedProductsRepoModel
import com.melrivo.darkstore.utils.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ShopModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** The dark-store module as the app's component sets it up, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MelrivoExpressDarkStoreTest : TestSupport.SharedServer() {
    /**
     * A getter, so each use reads the module from the current application.
     */
    private val express get() = ApplicationProvider.getApplicationContext<App>().expressModule
    private val events = mutableListOf<String>()
    /**
     * Keeps every Timber message so the test can look for the add-to-cart event; it is uprooted
     * after each test because planted trees stay for the whole process.
     */
    private val eventLog = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            events += message
        }
    }

    @Before
    fun openStore() = runBlocking {
        Timber.plant(eventLog)
        // As the module's entry screen does when the host opens the dark store r2 for user u1.
        DataStoreContainer.dataStore!!.edit {
            it[CredentialsPreferencesRepositoryImpl.STORE_ID] = "r2"
            it[CredentialsPreferencesRepositoryImpl.USER_ID] = "u1"
            it[CredentialsPreferencesRepositoryImpl.CURRENCY] = "DA"
        }
        // The shop reported to the dark store's event callback for r2, with its country and
        // currency model.
        express.expressDarkStore.eventCallback.shopCart =
            ShopModel("r2", "dark_store", "Market Centre", "20 min", false, "Algeria", "Alger", CurrencyModel("DZD", "DA"), 500.0)
    }

    @After
    fun stopLogging() {
        Timber.uproot(eventLog)
    }

    @Test
    fun storeProductsAndCartRowsGoThroughTheBridgeToTheExpressCart() = runBlocking {
        assertSame(MelrivoExpressDarkStore, express.darkstore)
        // The dark store's retrofit has the same base URL as the host's, so both talk to the same
        // server.
        assertEquals(express.retrofit.baseUrl(), MelrivoExpressDarkStore.retrofit.baseUrl())

        // Store info: r2 is closed but takes scheduled orders, so products may go in the cart.
        val info = HomeRepositoryContainer.getHomeRepository().fetchGeneralInfo("Alger", "r2", null, null)
        assertEquals("Market Centre", ((info as Resource.Success).value as StoreDetailsItemInterface).displayName)
        assertEquals("Algeria", CredentialsPreferenceRepositoryContainer.getCredentialsRepository().getCountryName())

        val credentials = CredentialsPreferenceRepositoryContainer.getCredentialsRepository()
        val storeDetails = SaveSharedStoreDetailsRepositoryContainer.getSaveSharedStoreDetailsRepository()
        val local = LocalRepositoryImpl(DataBaseContainer.getProductDao())
        // Each signed-in user's most purchased products, from that user's orders at the store.
        val mostPurchased = listOf("u2", "u3").map { user ->
            TestSupport.signIn(ApplicationProvider.getApplicationContext(), user, "213", "DA")
            var bought: Resource<List<ProductDetailsBusinessModel>>? = null
            FetchProductsUseCase(
                FrequentlyPurchasedProductsRepositoryContainer.getFrequentlyPurchasedProductsRepository(), local, credentials, storeDetails
            ).fetchFrequentlyPurchasedProducts({}, { bought = it })
            (bought as Resource.Success).value
        }
        val products = mostPurchased[0]
        assertEquals(listOf("p1", "p3"), products.map { it.id })
        // The two users get different lists, so the products come from each signed-in user's own
        // orders.
        assertEquals(listOf("p3", "p2"), mostPurchased[1].map { it.id })
        // 200 DA for p1, in the currency written in openStore.
        assertEquals(200.0, products[0].price, 0.0)
        assertEquals("DA", products[0].currency)

        // The express cart holds a restaurant's food: the dark store's first article replaces it.
        val cart = express.expressCartModule
        cart.addToCart(ShopModel("r1", "restaurant", "Pizza Roma", "30 min", false, "Algeria", "Alger", CurrencyModel("DZD", "DA"), 0.0),
            food("f1"), "f1")
        val recommended = RecommendedProductsRepositoryContainer.getRecommendedProductsRepository()
        assertTrue(recommended.fetchProducts("r2") is RecommendedProductsRepoModel.Success)
        val increment = IncrementQuantityUseCase(
            recommended, local, RecommendedProductsRepositoryContainer.getRecommendedProductsTrackingRepository(), storeDetails
        )
        // The first two adds succeed; the checks below show that the first also switched the
        // cart's shop to r2.
        assertTrue(increment("p1", 0).result)
        assertTrue(increment("p1", 0).result)
        // Two adds reach p1's limit of 2, so the third returns a false result and keeps quantity
        // 2.
        val refused = increment("p1", 0)
        assertFalse("p1 is bought 2 at most", refused.result)
        assertEquals(2, refused.quantity)

        val row = DataBaseContainer.getProductDao().getProduct("p1")!!
        assertEquals(2, row.quantity)
        // 400 is 2 × 200, the quantity times p1's price.
        assertEquals(400.0, row.total, 0.0)
        // Only p1 is left: the r1 food f1 was dropped.
        assertEquals(listOf("p1"), cart.productsIdsFlow.first())
        assertEquals("r2", cart.getShop().id)
        assertEquals(2, cart.getProductCount("p1"))
        assertEquals(2, local.fetchProductQuantity("p1"))
        // The event carries u1, the USER_ID written in openStore.
        assertTrue(events.any { it.contains("GSE_AC_TotalAddtoCart") && it.contains("u1") })
    }

    /**
     * A food item with count 1 at 900, for the restaurant shop put in the cart first.
     */
    private fun food(id: String) = ProductModel(
        id = id, categories = emptyList(), count = 1, maxQuantity = 0, title = "Pizza", description = "", note = "",
        price = 900f, currency = CurrencyModel("DZD", "DA"), options = null, offer = null, offeredProducts = emptyList(),
        type = "FOOD", image = "", availability = true, gallery = null, quantityPerUnit = null, hasOffer = false,
        offerPercent = 0, unit = null, isCartRecommended = null, isGroceryRecommended = null,
    )
}
