/*
 * Runs the express activity for user u1 over the seeded orders, started on either the orders list
 * or one order's tracking page, and checks list order, order details, cancellation after a failed
 * payment, and the tipping flow. Tipping crosses into the payment module: a Compose sheet takes
 * the amount, a fragment sheet picks the payment method, then ReCaptchaActivity and
 * WebViewPaymentActivity are started for a result. Robolectric only records started activities, so
 * the helpers build each one from its intent, act on it, and hand its result code back to the
 * activity that started it, innermost first. Outcomes are checked both on screen and in the stub
 * server's store.
 */
package com.melrivo.express_orders

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.MelrivoExpress
import com.melrivo.express.ui.ExpressRoutes
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.payment.ui.activities.ReCaptchaActivity
import com.melrivo.payment.ui.activities.WebViewPaymentActivity
import com.melrivo.payment.ui.fragments.bottomsheets.PaymentSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.Config
import stubserver.PaymentGateway
import stubserver.StubServer

/**
 * u1's express orders (seeded: e3 placed, e4 waiting for its online payment, e1 delivered and not
 * rated, e2 cancelled), from the intent MelrivoExpress.showUi sends, on the orders route or on the
 * tracking route with an order as its parameter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ExpressOrdersTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Resolves a string resource with format arguments, so assertions match the app's own
     * localised text.
     */
    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    /** showUi's intent, starting on [route] (with [param]). */
    private fun express(route: String, param: String? = null): Intent =
        TestSupport.showExpress("u1", SelectedAddress("36.7650", "3.0560", "Alger centre", "home"))
            .putExtra("express_start_route", route).putExtra("express_start_route_param", param)

    @Test
    fun anOrderWhosePaymentFailedCanBeCancelled() {
        // e4's payment is seeded as pending, so its tracking page opens on the payment error.
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDER_TRACKING, "e4")).use {
            TestSupport.awaitText(compose, text(R.string.payment_error_title), false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.payment_error_cancel_order)))
            TestSupport.awaitText(compose, text(R.string.order_stateUserCanceled_message), false)
            val order = StubServer.store().get("express_order", "e4")
            // The order's stored status after the cancellation; its cancel reason is the payment
            // error title the user saw.
            assertEquals("9", order["status"])
            assertEquals(text(R.string.payment_error_title), order["cancel_reason"])
        }
    }

    @Test
    fun aPaidTipIsConfirmedAndCanBeCancelledFromTheOrderDetails() {
        // Makes the stub gateway report the payment as completed, so the tip ends confirmed.
        PaymentGateway.paid = true
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDER_TRACKING, "e1")).use { scenario ->
            lateinit var activity: MelrivoExpressActivity
            // Captures the activity so the helpers can read its fragment manager and its
            // started-for-result intents.
            scenario.onActivity { activity = it }
            tip(activity, "200")
            TestSupport.awaitText(compose, text(R.string.order_tip_confirmTip_success_title), false)
            val tip = StubServer.store().find("tip", "order", "e1")
            assertEquals("true", tip["confirmed"])
            // the success page closes by itself; the orders show, the tip counted in e1's total
            compose.mainClock.advanceTimeBy(7000)
            // e1's total with the tip: 2,030 + 200 = 2,230.
            TestSupport.awaitText(compose, "2,230.00 DA", false)
            TestSupport.tap(compose.onNodeWithText("2,230.00 DA"))
            // The cancel body quotes the tip amount formatted with two decimals.
            val body = text(R.string.order_tip_cancel_body, "200.00 DA")
            TestSupport.awaitText(compose, body, false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.order_tip_cancel_button)))
            TestSupport.awaitText(compose, text(R.string.order_tip_cancelSuccessPopup_title), false)
            // Cancelling deletes the tip row from the server.
            assertEquals(null, StubServer.store().get("tip", tip["id"]))
        }
    }

    @Test
    fun anUnpaidTipEndsOnTheErrorPage() {
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDER_TRACKING, "e1")).use { scenario ->
            lateinit var activity: MelrivoExpressActivity
            scenario.onActivity { activity = it }
            // PaymentGateway.paid is not set in this test, and the stored tip ends unconfirmed.
            tip(activity, "200")
            TestSupport.awaitText(compose, text(R.string.order_tip_confirmTip_error_title), false)
            val tip = StubServer.store().find("tip", "order", "e1")
            assertEquals("false", tip["confirmed"])
            // another try goes back to the payment page
            TestSupport.tap(compose.onNodeWithText(text(R.string.order_tip_confirmTip_error_repeat_button)))
            // The retry returns to the confirm button rather than to the amount entry.
            TestSupport.awaitText(compose, text(R.string.order_tip_confirmTip_button), false)
        }
    }

    @Test
    fun leavingTheTipsTermsByTheBackArrowEndsOnTheErrorPage() {
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDER_TRACKING, "e1")).use { scenario ->
            lateinit var activity: MelrivoExpressActivity
            scenario.onActivity { activity = it }
            val (toTerms, terms) = openTerms(activity, "200")
            // The toolbar's back arrow finishes the terms screen; its result code is then relayed
            // by hand to the express activity.
            terms.findViewById<View>(com.melrivo.payment.R.id.toolbar_left_button_icn)!!.performClick()
            shadowOf(activity).receiveResult(toTerms.intent, shadowOf(terms).resultCode, null)
            TestSupport.awaitText(compose, text(R.string.order_tip_confirmTip_error_title), false)
        }
    }

    @Test
    fun aTipOutOfTheOrdersBoundsIsRefused() {
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDER_TRACKING, "e1")).use {
            openTipping()
            // 5000 is above the upper bound of 1,000 shown in the caption.
            compose.onNode(hasSetTextAction()).performTextReplacement("5000")
            TestSupport.awaitText(compose, text(R.string.tipping_customTipCaption, "50 DA", "1,000 DA"), false)
            compose.onNodeWithText(text(R.string.tipping_customTipConfirm)).assertIsNotEnabled()
            // 20 is below the lower bound of 50, so confirm stays disabled for it too.
            compose.onNode(hasSetTextAction()).performTextReplacement("20")
            compose.onNodeWithText(text(R.string.tipping_customTipConfirm)).assertIsNotEnabled()
            // Neither refused amount reached the server.
            assertEquals(null, StubServer.store().find("tip", "order", "e1"))
        }
    }

    /** The delivered order's tracking: completing it opens the tipping sheet. */
    private fun openTipping() {
        // Waits for the delivered order's page first, so the tap finds its button.
        TestSupport.awaitText(compose, text(R.string.enjoy_title), false)
        TestSupport.tap(compose.onNodeWithText(text(R.string.complete_my_order_title)))
        TestSupport.awaitText(compose, text(R.string.tipping_customTipAmount), false)
    }

    /**
     * Tips [amount] on the delivered order: the amount, CIB picked in the payment module's sheet,
     * then its payment flow (terms and reCAPTCHA, the gateway's page and back).
     */
    private fun tip(activity: MelrivoExpressActivity, amount: String) {
        val (toTerms, terms) = openTerms(activity, amount)
        // Both the card row and the checkbox are set before continuing, so the terms count as
        // accepted.
        terms.binding.checkboxCard.performClick()
        terms.binding.checkBox.isChecked = true
        terms.binding.btnContinue.performClick()
        // The terms screen starts the gateway page for a result; only its intent is recorded, so
        // the page is built from that intent below.
        TestSupport.await { isNext(shadowOf(terms).peekNextStartedActivityForResult(), WebViewPaymentActivity::class.java) }
        val toPage = shadowOf(terms).nextStartedActivityForResult
        val page = Robolectric.buildActivity(WebViewPaymentActivity::class.java, toPage.intent).setup().get()
        val web = page.binding.myWebView
        // the gateway's page sends the user back to the payment server's return address
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://payments.example/return")
        // Results go back innermost first: page to terms, then terms to the express activity,
        // which reads the tip's outcome.
        shadowOf(terms).receiveResult(toPage.intent, shadowOf(page).resultCode, null)
        shadowOf(activity).receiveResult(toTerms.intent, shadowOf(terms).resultCode, null)
    }

    /** Tips [amount] with CIB up to the payment module's terms and reCAPTCHA screen, which it opens. */
    private fun openTerms(activity: MelrivoExpressActivity, amount: String): Pair<ShadowActivity.IntentForResult, ReCaptchaActivity> {
        openTipping()
        // performTextReplacement overwrites whatever the field holds instead of appending to it.
        compose.onNode(hasSetTextAction()).performTextReplacement(amount)
        TestSupport.tap(compose.onNodeWithText(text(R.string.tipping_customTipConfirm)))
        TestSupport.awaitText(compose, text(R.string.tipping_confirmTipAddPaymentMethod), false)
        TestSupport.tap(compose.onNodeWithText(text(R.string.order_tip_confirmTip_button)))
        // Looked up again on each call, since the sheet fragment appears and its view inflates
        // asynchronously.
        val sheet = { activity.supportFragmentManager.findFragmentByTag(PaymentSheetFragment.TAG) }
        // Waits until the direct payment list has a child; the elvis yields 0 while the sheet or
        // its view is absent.
        TestSupport.await { sheet()?.view?.findViewById<ViewGroup>(com.melrivo.payment.R.id.listDirectPayment)?.childCount ?: 0 > 0 }
        val methods = sheet()!!.requireView().findViewById<ViewGroup>(com.melrivo.payment.R.id.listDirectPayment)!!
        (0 until methods.childCount).map { methods.getChildAt(it) }.first { (it as TextView).text == "CIB" }.performClick()
        // The chosen method's label appears in the Compose sheet once it is selected.
        TestSupport.awaitText(compose, "CIB", false)
        TestSupport.tap(compose.onNodeWithText(text(R.string.order_tip_confirmTip_button)))
        // started for a result: the latest comes first (showUi's own start stays under it)
        TestSupport.await { isNext(shadowOf(activity).peekNextStartedActivityForResult(), ReCaptchaActivity::class.java) }
        // Pops the intent, so a later peek sees the next one.
        val toTerms = shadowOf(activity).nextStartedActivityForResult
        // Builds and sets up the terms screen from the intent the app sent, returning both so the
        // caller can relay its result.
        return toTerms to Robolectric.buildActivity(ReCaptchaActivity::class.java, toTerms.intent).setup().get()
    }

    /** Whether the screen started for a result last is one of [type]. */
    private fun isNext(next: ShadowActivity.IntentForResult?, type: Class<*>) =
        next?.intent?.component?.className == type.name

    private fun shown(id: Int) = compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty()

    /** A dialer app on the device. */
    private fun dialer() = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } }

    /** The last screen started with [action] (the started list holds the home screen's too). */
    private fun started(activity: MelrivoExpressActivity, action: String): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { it.action == action }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun ordersUnderWayComeFirstThenThePastOnesNewestFirst() {
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDERS)).use {
            TestSupport.awaitText(compose, "2,030.00 DA", false)
            // under way: e3 (placed 12 Dec), then e4 (11 Dec, its payment pending)
            assertTrue(top("1,250.00 DA") < top("950.00 DA"))
            compose.onNodeWithText(text(R.string.order_stateProcessing_title).uppercase()).assertExists()
            compose.onNodeWithText(text(R.string.tracking_order_payment_pending_title).uppercase()).assertExists()
            // past: e1 delivered (9 Dec, to be rated), then e2 cancelled (5 Dec)
            assertTrue(top("950.00 DA") < top("2,030.00 DA"))
            assertTrue(top("2,030.00 DA") < top("900.00 DA"))
            compose.onNodeWithText(text(R.string.orders_history_delivered)).assertExists()
            compose.onNodeWithText(text(R.string.orders_history_cancelled)).assertExists()
            // Only e1 is delivered and unrated, so exactly one rate prompt shows.
            compose.onAllNodesWithText(text(R.string.orders_history_rate)).assertCountEquals(1)
        }
    }

    @Test
    fun aDeliveredOrderShowsItsDetailsRatingPromptHotlineAndReorder() {
        ActivityScenario.launch<MelrivoExpressActivity>(express(ExpressRoutes.HOME_ORDERS)).use { scenario ->
            TestSupport.awaitText(compose, "2,030.00 DA", false)
            // Opens e1's details from its total in the list.
            TestSupport.tap(compose.onNodeWithText("2,030.00 DA"))
            TestSupport.awaitText(compose, "Pizza Margherita", false)
            // its lines and bill, computed by the server from them
            compose.onNodeWithText("2×").assertExists()
            compose.onNodeWithText("1,600.00 DA").assertExists()
            compose.onNodeWithText("Tiramisu").assertExists()
            compose.onNodeWithText("1,950.00 DA").assertExists()
            compose.onNodeWithText("-100.00 DA").assertExists()
            // The total appears twice on the details page.
            compose.onAllNodesWithText("2,030.00 DA").assertCountEquals(2)
            compose.onNodeWithText("Yacine").assertExists()
            // not rated yet: the prompt closes once taken up
            TestSupport.tap(compose.onNodeWithText(text(R.string.orderDetails_rate_title)))
            // A longer timeout; waits until the rate prompt has left the tree.
            compose.waitUntil(30000) { compose.onAllNodesWithText(text(R.string.orderDetails_rate_title)).fetchSemanticsNodes().isEmpty() }
            // the hotline of the user's country dials its number
            val hotline = text(R.string.orderDetails_options_helpPhone, "+213 21 00 00 00")
            TestSupport.awaitText(compose, hotline, true) // the country's, asked after the order
            // Scrolls the details until the hotline sentence is composed, so the touch below
            // reaches it.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(hotline, substring = true))
            // Registered before the tap so the dial intent resolves to an app.
            scenario.onActivity { shadowOf(it.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+213 21 00 00 00")), dialer()) }
            // a tap on the sentence (the link ends with its text)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            // Clicks 8 pixels in from the node's left edge.
            compose.onNodeWithText(hotline, substring = true).performTouchInput { click(centerLeft + Offset(8f, 0f)) }
            scenario.onActivity { assertEquals("tel:+213 21 00 00 00", started(it, Intent.ACTION_DIAL)?.data.toString()) }
            // ordering again starts from the store's page
            TestSupport.tap(compose.onNodeWithText(text(R.string.order_detail_reorder)))
            // Navigation happens asynchronously after the tap, hence the wait.
            compose.waitUntil(10000) { MelrivoExpress.instance.currentUiRoute == ExpressRoutes.STORE_DETAILS }
            assertEquals("r1", MelrivoExpress.instance.currentUiRouteArgs!!.getString("storeId"))
        }
    }
}
