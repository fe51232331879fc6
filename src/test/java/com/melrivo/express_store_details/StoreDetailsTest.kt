/*
 * Launches the express activity for u1, opens a store from the home list and checks its menu,
 * header and order-again row. It then taps the first increase control and waits until the cart
 * module holds one of product f1 from store r1. The cart module is read through the application's
 * Hilt entry point.
 */
package com.melrivo.express_store_details

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express.ui.MelrivoExpressActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A store opened from the express home: its header, menu and the products ordered there before, which go to the cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class StoreDetailsTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * The same coordinates and label the product sheet tests use, so the home lists the same
     * store.
     */
    private val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")

    @Test
    fun storeFromTheHomeShowsItsMenuAndOrderAgainProductsGoToTheCart() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use {
            TestSupport.awaitText(compose, "Pizza Roma", false)
            TestSupport.tap(compose.onNodeWithText("Pizza Roma"))
            // Waiting for a menu item first is what makes the assertExists calls below reliable,
            // since they check once and do not wait.
            TestSupport.awaitText(compose, "Quattro Formaggi", false)
            compose.onNodeWithText("Pizzas").assertExists()
            compose.onNodeWithText("12 Rue Didouche Mourad, Alger").assertExists()
            // u1 ordered Margherita and orange juice at Pizza Roma: the order-again row, each with its stepper.
            TestSupport.awaitText(compose, app.getString(R.string.store_details_order_again), false)
            // Takes the first increase control in semantics order; the count check below expects
            // it to belong to product f1.
            TestSupport.tap(compose.onAllNodesWithContentDescription(app.getString(R.string.product_increase))[0])
            // Read after the tap; the lookup only reaches the module through the application, not
            // through the activity.
            val cart = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java).cartModule
            // Polled because the add completes after the tap; runBlocking is needed because
            // getProductCount suspends.
            TestSupport.await { runBlocking { cart.getProductCount("f1") } == 1 }
            assertEquals("r1", runBlocking { cart.getShop() }.id)
        }
    }
}
