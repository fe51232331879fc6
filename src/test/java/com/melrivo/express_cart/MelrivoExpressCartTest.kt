/*
 * Exercises the app's express cart module on its own, without the view model or the server,
 * checking the rules it keeps: products from one shop at a time, a per-product maximum, and a cart
 * that has no shop once empty. One product is added, incremented, capped, set by quantity and
 * removed, with the module's flows read through first() after the steps.
 */
package com.melrivo.express_cart

import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ShopModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The express cart as the app builds it (MelrivoExpress's cart module, kept in the express database). */
@RunWith(RobolectricTestRunner::class)
class MelrivoExpressCartTest {
    /**
     * A getter, so each use reads the module from the current application instance.
     */
    private val cart get() = ApplicationProvider.getApplicationContext<App>().expressModule.expressCartModule

    @Test
    fun cartHoldsOneShopsProductsWithinTheirMaximum() = runBlocking {
        val shop = ShopModel("ds1", "dark_store", "Grocery", "20 min", false, "Algeria", "Algiers", CurrencyModel("DZD", "DA"), 500.0)
        val bananas = product("p1", maxQuantity = 2)
        // The first add puts 1 in the cart; the increment brings it to 2, the maximum.
        assertTrue(cart.addToCart(shop, bananas, "p1"))
        assertTrue(cart.incToCart(shop, bananas, "p1"))
        assertFalse("past its maximum", cart.addToCart(shop, bananas, "p1"))
        // Refused while the cart holds shop ds1's product; this product is also built with
        // maxQuantity 0.
        assertFalse("another shop's product", cart.addToCart(shop.copy(id = "r1"), product("f1", 0), "f1"))

        assertEquals(listOf("p1"), cart.productsIdsFlow.first())
        assertEquals(mapOf("p1" to 2), cart.getCartProductsCount().first())
        assertEquals(shop, cart.getShop())
        // Setting 3 exceeds the maximum of 2 and is refused; setting 1 is within it and leaves a
        // count of 1.
        assertFalse("past its maximum", cart.updateProductQuantityDarkstore("ds1", "p1", 3))
        assertTrue(cart.updateProductQuantityDarkstore("ds1", "p1", 1))
        assertEquals(1, cart.productsCountFlow.first())

        // Decrementing from 1 removes the product, after which the shop id flow reads empty and
        // deleting the product again returns false.
        assertTrue(cart.decToCart(shop, bananas, "p1"))
        assertEquals("an empty cart has no shop", "", cart.cartShopIdFlow.first())
        assertFalse(cart.deleteProductDarkstore("ds1", "p1"))
    }

    private fun product(id: String, maxQuantity: Int) = ProductModel(
        id = id, categories = listOf("fruits"), count = 1, maxQuantity = maxQuantity, title = "Bananas",
        description = "", note = "", price = 250f, currency = CurrencyModel("DZD", "DA"), options = null,
        offer = null, offeredProducts = emptyList(), type = "FOOD", image = "", availability = true,
        gallery = null, quantityPerUnit = null, hasOffer = false, offerPercent = 0, unit = null,
        isCartRecommended = null, isGroceryRecommended = null,
    )
}
