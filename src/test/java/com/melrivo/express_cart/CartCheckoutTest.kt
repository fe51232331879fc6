package com.melrivo.express_cart

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_address.SelectAddressActivityTest
import com.melrivo.express_address.SelectAddressActivityTest.Companion.street
import com.melrivo.express_address.ui.SelectAddressActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The express cart from showUi: products added in a store show on the cart badge; its sheet
 * changes their quantities on the cart server and goes on to the checkout, which prices it again
 * for a place picked on the address screen and places the order
 * (cash) where the orders screens list it, open it and track it to delivered; the recipient's
 * phone is checked by its form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp", shadows = [SelectAddressActivityTest.CoordinatesGeocoder::class])
class CartCheckoutTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val cart get() = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java).cartModule
    private val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")

    private fun text(id: Int) = app.getString(id)

    /** Pizza Roma from the express home, Margherita and orange juice added from its order-again row, then the cart sheet. */
    private fun openCartWithTwoProducts() {
        awaitText("Pizza Roma")
        TestSupport.tap(compose.onNodeWithText("Pizza Roma"))
        awaitText(text(R.string.store_details_order_again))
        TestSupport.tap(compose.onAllNodesWithContentDescription(text(R.string.product_increase))[0])
        compose.waitUntil(10000) { runBlocking { cart.productsCountFlow.first() } == 1 }
        TestSupport.tap(compose.onAllNodesWithContentDescription(text(R.string.product_increase))[1])
        compose.waitUntil(10000) { runBlocking { cart.productsCountFlow.first() } == 2 }
        TestSupport.tap(compose.onNodeWithText(text(R.string.cart_view)))
        // The sheet prices the cart on the server.
        await { StubServer.store().all("express_cart_line").size == 2 }
        awaitText(text(R.string.cart_total))
    }

    /**
     * Waits (at most 10 s) for the condition, running the main thread (the server's replies) and
     * moving its clock on a little each time.
     */
    private fun await(done: () -> Boolean) = compose.waitUntil(10000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    private fun awaitText(text: String) = await { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun line(productId: String) = runBlocking { cart.database.cartProductDao().getAll() }.first { it.productId == productId }

    @Test
    fun productsFromAStoreAreOrderedFromTheCartSheetAndCheckout() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use {
            openCartWithTwoProducts()
            TestSupport.tap(compose.onNodeWithTag("cart_line_${line("f1").id}_inc"))
            await { StubServer.store().find("express_cart_line", "food_id", "f1")?.get("quantity") == "2" }
            await { line("f1").count == 2 }

            TestSupport.tap(compose.onNodeWithText(text(R.string.cart_checkout)))
            awaitText(text(R.string.checkout_title))
            compose.onNodeWithText(text(R.string.checkout_paymentMethod_cash)).assertExists()
            awaitText("1,950.00 DA") // delivery 100: the store is next door
            // A place found by text search, farther from the store, prices the bill again; its row reads "other".
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_address)))
            ActivityScenario.launch<SelectAddressActivity>(TestSupport.awaitStarted(app)).use { pick ->
                TestSupport.tap(compose.onNodeWithText(text(R.string.map_address_search)))
                compose.onNode(hasSetTextAction() and isFocused()).performTextInput("Martyrs")
                awaitText("Place des Martyrs")
                TestSupport.tap(compose.onNode(hasText("Place des Martyrs") and hasText("Alger"))) // not Tripoli's
                pick.onActivity { screen -> await { screen.isFinishing } }
            }
            awaitText("1,990.00 DA") // delivery 140
            compose.onNodeWithText(text(R.string.address_other_category)).assertExists()
            TestSupport.tap(compose.onNodeWithTag("checkout_order").performScrollTo())
            awaitText(text(R.string.checkout_confirm_positive_button))
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_confirm_positive_button)))
            awaitText(text(R.string.checkout_orderSent_title))

            val order = StubServer.store().all("express_order").single { it["user_id"] == "u1" && it["status"] == "1" && it["address"] == street(36.7856, 3.0603) }
            val lines = StubServer.store().all("express_order_line").filter { it["order"] == order["id"] }
                .associate { it["name"] to it["quantity"] }
            assertEquals(mapOf("Margherita" to "2", "Orange juice" to "1"), lines)
            assertEquals("", order["payment_method"])
            assertEquals("140.0", order["delivery_amount"])
            assertTrue("the cart is emptied", StubServer.store().all("express_cart").isEmpty())
            await { runBlocking { cart.productsCountFlow.first() } == 0 }
            // On to the orders, where it comes first; it opens its tracking, which follows it to
            // delivered (the server moves it on at each request), and then its receipt.
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_orderSent_positive_button)))
            val placed = text(R.string.order_stateProcessing_title).uppercase()
            awaitText(placed)
            TestSupport.tap(compose.onAllNodesWithText(placed).onFirst())
            awaitText(app.getString(R.string.tracking_title, order["id"]))
            TestSupport.await { compose.onAllNodesWithText(text(R.string.enjoy_title)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("7", StubServer.store().get("express_order", order["id"])["status"])
            TestSupport.tap(compose.onNodeWithText(text(R.string.enjoy_receipt_button)))
            var receipt: Intent? = null
            it.onActivity { activity ->
                // the started list holds the home screen's too
                TestSupport.await {
                    receipt = receipt ?: generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { i -> i.action == Intent.ACTION_VIEW }
                    receipt != null
                }
            }
            assertEquals("http://127.0.0.1:${StubServer.port()}/express/receipt?order_id=${order["id"]}", receipt!!.data.toString())
        }
    }

    @Test
    fun aSuggestionOfTheCartSheetOpensItsProductSheet() {
        StubServer.store().get("food", "f3")["recommended"] = "true"
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use {
            openCartWithTwoProducts()
            await { compose.onAllNodesWithTag("cart_suggestion_f3").fetchSemanticsNodes().isNotEmpty() }
            TestSupport.tap(compose.onNodeWithTag("cart_suggestion_f3").performScrollTo())
            awaitText("Olives")
        }
    }

    @Test
    fun recipientPhoneFormRefusesANumberThatIsNotOne() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use {
            openCartWithTwoProducts()
            TestSupport.tap(compose.onNodeWithText(text(R.string.cart_checkout)))
            awaitText("+213 550123456")
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_deliveryDetails_recipientInfo)))
            awaitText(text(R.string.checkout_recipient_phone))
            compose.onNodeWithTag("recipient_phone").performTextReplacement("55 01a")
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_recipient_confirm)))
            awaitText(text(R.string.checkout_recipient_invalid_phone))
            compose.onNodeWithTag("recipient_phone").performTextReplacement("0661 22 33 44")
            TestSupport.tap(compose.onNodeWithText(text(R.string.checkout_recipient_confirm)))
            awaitText("+213 0661223344")
        }
    }
}
