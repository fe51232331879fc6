/*
 * Drives the express activity under Robolectric, opening a product's sheet from a store's menu and
 * then reading the cart module that the application's Hilt component provides. Each test launches
 * the activity for user u1 at an address. It waits for a text before tapping it, because the
 * screens fill in from the test server's replies. Cart reads go through runBlocking because the
 * cart calls suspend. The first test adds a product with options and reopens it from the cart. The
 * second seeds another store's cart before launching, so that adding the pizza has to pass through
 * the replace dialog.
 */
package com.melrivo.express_store_details

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.interactor.MelrivoExpressCartInteractor
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A product's sheet from a store's menu or the cart: its options, the required choice, adding it to the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ProductDetailsSheetTest {
    @get:Rule val server = TestSupport.server()
    /**
     * An empty compose rule launches nothing itself; it works with whatever activity
     * ActivityScenario launches in each test.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * A getter, so the entry point is looked up again on each read rather than once when the test
     * object is built.
     */
    private val cart get() = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java).cartModule
    /**
     * Formatted with an empty argument, so only the label's fixed words remain; the button's text
     * holds more, hence the substring matches below.
     */
    private val addToCart get() = app.getString(R.string.product_add_to_cart, "")

    /**
     * Each awaitText comes before its tap because the node does not exist until the store, then
     * the product, has loaded; seeing Olives means the option list is on screen.
     */
    private fun openBuildYourPizza() {
        TestSupport.awaitText(compose, "Pizza Roma", false)
        TestSupport.tap(compose.onNodeWithText("Pizza Roma"))
        TestSupport.awaitText(compose, "Build your pizza", false)
        TestSupport.tap(compose.onNodeWithText("Build your pizza"))
        TestSupport.awaitText(compose, "Olives", false)
    }

    @Test
    fun productWithOptionsGoesToTheCartOnceItsRequiredChoiceIsMade() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", SelectedAddress("36.7650", "3.0560", "Alger centre", "home"))).use {
            openBuildYourPizza()
            // The crust is required: without it nothing goes to the cart.
            TestSupport.tap(compose.onNodeWithText(addToCart, substring = true))
            // Lets the tap's handling settle before the count is read; without it a zero could be
            // read before a wrongful add lands, and the check would pass anyway.
            compose.waitForIdle()
            assertEquals(0, runBlocking { cart.getProductCount("f3") })
            TestSupport.tap(compose.onNodeWithText("Thin"))
            TestSupport.tap(compose.onNodeWithText("Olives"))
            TestSupport.awaitText(compose, "1,000.00", true) // 900 + 100 for the olives
            TestSupport.tap(compose.onNodeWithText(addToCart, substring = true))
            // Polled rather than asserted, because adding to the cart finishes after the tap
            // returns.
            TestSupport.await { runBlocking { cart.getProductCount("f3") } == 1 }
            assertEquals("r1", runBlocking { cart.getShop() }.id)
            // Customizing the cart's line opens the product's sheet again (the cart's own page lists only what was chosen).
            TestSupport.tap(compose.onNodeWithText(app.getString(R.string.cart_view)))
            TestSupport.awaitText(compose, app.getString(R.string.cart_edit), false)
            TestSupport.tap(compose.onNodeWithText(app.getString(R.string.cart_edit)))
            TestSupport.tap(compose.onNodeWithText(app.getString(R.string.cart_customize_new)))
            // Thick is another crust option that only the product sheet lists, so its appearance
            // shows the sheet has reopened.
            TestSupport.awaitText(compose, "Thick", false)
        }
    }

    @Test
    fun anotherStoresCartIsReplacedOnlyWhenTheUserAgrees() {
        // Seeded as store r3 before the activity starts, so the cart already belongs to a
        // different shop when the pizza is added.
        val burger = MelrivoExpressCartInteractor.ShopModel("r3", "restaurant", "Burger Oran", "25", false, "Algeria", "Oran", CurrencyModel("DZD", "DA"), 0.0)
        runBlocking {
            cart.addToCart(
                burger,
                MelrivoExpressCartInteractor.ProductModel(
                    "b1", emptyList(), false, 1, 0, "Burger", "", "", 600f, CurrencyModel("DZD", "DA"), null, null,
                    emptyList(), "restaurant", null, "", true, null, 0, false, 0, null, null, null,
                ),
                "b1",
            )
        }
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", SelectedAddress("36.7650", "3.0560", "Alger centre", "home"))).use {
            openBuildYourPizza()
            TestSupport.tap(compose.onNodeWithText("Thick"))
            TestSupport.tap(compose.onNodeWithText(addToCart, substring = true))
            TestSupport.awaitText(compose, app.getString(R.string.cart_clear_title), false)
            TestSupport.tap(compose.onNodeWithText(app.getString(R.string.cart_clear_confirm)))
            // All three checks together show the old cart was replaced rather than merged: the
            // pizza is there once, the shop is r1, and b1 is gone.
            TestSupport.await { runBlocking { cart.getProductCount("f3") } == 1 }
            assertEquals("r1", runBlocking { cart.getShop() }.id)
            assertEquals(0, runBlocking { cart.getProductCount("b1") })
        }
    }
}
