/*
 * Drives CartViewModel against the cart module, account module and stub cart server that the app's
 * Hilt entry point provides, with a cart of two of product f2 from store r1 seeded before each
 * test. The setup builds a CartRepository over those modules and over a LocationProvider with a
 * chosen address, then waits until reloadCart has published a priced receipt. Tests act on the
 * model inside its own viewModelScope and poll with TestSupport.await, because every action runs
 * as a coroutine and its results arrive only through the model's observable values and the stub
 * server's tables.
 */
package com.melrivo.express_cart

import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express_cart.domain.models.ReceiptModel
import com.melrivo.express_cart.repo.CartRepository
import com.melrivo.express_cart.ui.CartViewModel
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.domain.models.PermissionsDispatcher
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ProductModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor.ShopModel
import com.melrivo.express_common.service.ExpressServiceRepository
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The cart sheet's model on the app's cart module and the cart server: refusals, coupon, drop-off option, suggestions. */
@RunWith(RobolectricTestRunner::class)
class CartViewModelTest {
    /**
     * The stub server rule; its store is read directly to check what the cart server holds after
     * each action.
     */
    @get:Rule val server = TestSupport.server()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Resolved again on each access from the application, so the test reads the same modules the
     * model was built from.
     */
    private val modules get() = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java)
    private lateinit var model: CartViewModel

    @Before
    fun pizzaRomaCart() = runBlocking {
        // Signs the user in before the repository, which is given the account module, is built and
        // the cart reloaded.
        TestSupport.signIn(app, "u1", "213", "DA")
        val location = LocationProvider(app, PermissionsDispatcher())
        // The delivery address is set here, before the first reload that prices the cart runs.
        location.selectedAddress.value = AddressModel(AddressModel.Type.SAVED, latitude = 36.7650, longitude = 3.0560, shortName = "Alger centre")
        val shop = ShopModel("r1", "restaurant", "Pizza Roma", "30", false, "Algeria", "Alger", CurrencyModel("DZD", "DA"), 0.0)
        // Quattro Formaggi: at most 2 a cart.
        modules.cartModule.addToCart(shop, product("f2", "Quattro Formaggi", 1100f, count = 2), "f2")
        val repo = CartRepository(modules.cartModule, modules.accountModule, location, ExpressServiceRepository())
        model = CartViewModel(repo, modules.melrivoExpressDarkStoreModule, ExpressServiceRepository())
        // Launched on the model's scope rather than called; the await below is what holds the
        // setup until the receipt is a Resource.Success.
        model.viewModelScope.launch { model.reloadCart() }
        TestSupport.await { model.receipt.value is Resource.Success }
    }

    /**
     * Casts on each read, so it throws if the receipt is no longer a Success; callers await a
     * Success first.
     */
    private val receipt get() = (model.receipt.value as Resource.Success<ReceiptModel>).data

    @Test
    fun serverPricesTheCartRefusesPastTheMaximumAndTakesCouponAndDropOff() = runBlocking {
        // Two of f2 at 1100 each: 2 × 1100 = 2200.
        assertEquals(2200f, receipt.subtotal)
        // Delivery (base fee, the store is next door) and service charge.
        assertEquals(2200f + 100f + 50f, receipt.total)

        TestSupport.await { model.cart.value?.products?.isNotEmpty() == true }
        val line = model.cart.value!!.products.single()
        // The seeded quantity already equals the product's maxQuantity of 2, so this increment
        // must be refused.
        model.viewModelScope.launch { model.incProduct(line) }
        TestSupport.await { model.cartError.value != null }
        assertEquals("Maximum quantity reached", model.cartError.value)
        // Both the local module and the server line stay at 2 after the refusal, so nothing past
        // the limit was kept.
        assertEquals(2, modules.cartModule.getProductCount("f2"))
        assertEquals("2", StubServer.store().find("express_cart_line", "food_id", "f2")["quantity"])

        // An unknown code surfaces in promotionError and leaves the receipt without a coupon.
        model.updateCartPromotion("NOPE")
        TestSupport.await { model.promotionError.value != null }
        // A good code tried, at once after another refused one: the message is the last code's (none), asked and taken.
        model.updateCartPromotion("NOPE99")
        model.updateCartPromotion("welcome10")
        // Checked at once, before the coupon arrives: submitting a new code clears the previous
        // error straight away.
        assertNull(model.promotionError.value)
        TestSupport.await { receipt.coupon != null }
        assertNull(model.promotionError.value)
        // The coupon takes 220 of the 2200 subtotal, which is 10 percent.
        assertEquals(220f, receipt.couponDiscount)
        model.changeDeliveryMode("dm2")
        TestSupport.await { receipt.deliveryModePrice == 50f }
        // 2200 + 100 + 50 + 50 − 220 = 2180: the drop-off price is added and the coupon still
        // applies.
        assertEquals(2200f + 100f + 50f + 50f - 220f, receipt.total)

        // Two taps on - in flight: the line follows the server's answers, which no longer hold it.
        val taps = List(2) { model.viewModelScope.launch { model.decProduct(line) } }
        // Waits on both jobs, since checking only one could pass while the other is still changing
        // the line.
        TestSupport.await { taps.all { it.isCompleted } }
        // After two decrements from 2, the server no longer has the line and the local count ends
        // at 0 to match.
        assertNull(StubServer.store().find("express_cart_line", "food_id", "f2"))
        assertEquals(0, modules.cartModule.getProductCount("f2"))
    }

    @Test
    fun suggestionsAreTheStoresRecommendedProductsAndGoToTheCart() = runBlocking {
        model.viewModelScope.launch { model.reloadSuggestions() }
        TestSupport.await { model.suggestions.value!!.isNotEmpty() }
        val suggestions = model.suggestions.value!!
        // The store's recommended products, in the order the model exposes them.
        assertEquals(listOf("Margherita", "Orange juice"), suggestions.map { it.name })
        model.viewModelScope.launch { model.addSuggestion(true, suggestions.first { it.productId == "f4" }) }
        // Adding a suggestion takes it out of the list, which drops from two entries to one.
        TestSupport.await { model.suggestions.value!!.size == 1 }
        assertEquals(1, modules.cartModule.getProductCount("f4"))
        assertNotNull(StubServer.store().find("express_cart_line", "food_id", "f4"))
        assertEquals(listOf("Margherita"), model.suggestions.value!!.map { it.name })
    }

    /**
     * Every product built here has maxQuantity 2, which the refused increment in the first test
     * depends on.
     */
    private fun product(id: String, title: String, price: Float, count: Int) = ProductModel(
        id = id, categories = listOf("k1"), count = count, maxQuantity = 2, title = title, description = "", note = "",
        price = price, currency = CurrencyModel("DZD", "DA"), options = null, offer = null, offeredProducts = emptyList(),
        type = "FOOD", image = "", availability = true, gallery = null, quantityPerUnit = null, hasOffer = false,
        offerPercent = 0, unit = null, isCartRecommended = null, isGroceryRecommended = null,
    )
}
