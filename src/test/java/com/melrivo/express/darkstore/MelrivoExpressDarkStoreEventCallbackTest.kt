/*
 * Checks the bridge object the dark-store module calls into. It must be the same instance the
 * app's express module holds, and its calls must reach the express cart, the home-page flag, the
 * cart view and the log. The first test sets the cart's shop, then adds, raises and deletes one
 * article and reads back each returned quantity. The second test captures Timber output through a
 * planted tree.
 */
package com.melrivo.express.darkstore

import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.darkstore.MelrivoExpressDarkStore
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ShopModel
import com.melrivo.express_common.ui.common.isDarkStoreOnHomePage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** The bridge the app registers on the dark-store module: the dark store's calls into the express cart and host. */
@RunWith(RobolectricTestRunner::class)
class MelrivoExpressDarkStoreEventCallbackTest {
    private val express get() = ApplicationProvider.getApplicationContext<App>().expressModule

    @Test
    fun articlesGoIntoTheExpressCartWithinTheProductsStock() = runBlocking {
        // The !! fails the test at once if no callback was registered on the module.
        val bridge = MelrivoExpressDarkStore.eventCallback!!
        assertSame(express.expressDarkStore.eventCallback, bridge)
        // The shop is set on the bridge before the first article goes in.
        express.expressDarkStore.eventCallback.shopCart =
            ShopModel("r2", "dark_store", "Market Centre", "20 min", false, "Algeria", "Alger", CurrencyModel("DZD", "DA"), 500.0)
        // The article as the dark store hands it over: its cart row, with the product (stock 1).
        val article = """{"grandTotal":180.5,"id":0,"productId":"p2","quantity":1,"total":180.5,"isRecommended":false,
            "product":{"_id":"p2","name":"Apples","price":180.5,"description":"","quantity":1,"maxQuantity":5}}"""

        assertEquals(1, bridge.onAddingArticle(article).quantity)
        // The call asks for 2, but the product's stock is 1, so the line stays at 1; maxQuantity 5
        // is not what bounds it here.
        assertEquals("only 1 in stock", 1, bridge.onUpdatingArticleQty(2, "p2").quantity)
        assertEquals(0, bridge.onDeletingArticle("p2").quantity)
        // With its only article deleted, the cart reports an empty shop id.
        assertEquals("", express.expressCartModule.cartShopIdFlow.first())
    }

    @Test
    fun storeStateCartViewAndEventsReachTheHost() = runBlocking {
        val bridge = MelrivoExpressDarkStore.eventCallback!!
        val logged = mutableListOf<String>()
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += message
            }
        }
        Timber.plant(log)
        try {
            bridge.closeStore(true)
            assertTrue(isDarkStoreOnHomePage)
            // UNDISPATCHED runs the coroutine up to its first suspension right away, so first() is
            // already collecting before onRequestCartView is called.
            val shown = async(start = CoroutineStart.UNDISPATCHED) { express.expressCartModule.cartViewRequests.first() }
            bridge.onRequestCartView()
            shown.await()
            bridge.trackEvent("GSE_SC_Homescreen", mapOf("Darkstore ID" to "r2"))
            // The space in the "Darkstore ID" key is expected to appear as an underscore in the
            // logged line.
            assertTrue(logged.any { it.startsWith("ADJUST vqoju7") && it.contains("Darkstore_ID=r2") })
        } finally {
            // This sits in finally so the tree never outlives this test, even when an assertion
            // fails.
            Timber.uproot(log)
        }
    }
}
