package com.melrivo.express_store_explore

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The express home from showUi: the stores around the delivery place, filters, categories, order for someone else. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp") // tall enough for the lazy list to lay out every store
class StoreExploreTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val constantine = SelectedAddress("36.3655", "6.6145", "Cirta", "home")

    private fun text(id: Int) = app.getString(id)

    private fun shown(store: String) = compose.onAllNodesWithText(store).fetchSemanticsNodes().isNotEmpty()

    /** Waits until the list shows [stores] and none of [gone] (the filtered list has arrived). */
    private fun awaitList(stores: List<String>, gone: List<String> = emptyList()) =
        compose.waitUntil(10000) { stores.all(::shown) && gone.none(::shown) }

    @Test
    fun homeListsTheStoresAroundAndFiltersThem() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", constantine)).use {
            awaitList(listOf("Tajine Cirta", "Pizza Rhumel", "Burger Sidi Mabrouk"))
            compose.onNodeWithText("Pizza Roma").assertDoesNotExist() // in Alger, out of range
            // Free delivery: the first chip of that name (the cards below show it too).
            TestSupport.tap(compose.onAllNodesWithText(text(R.string.shop_freeDelivery))[0])
            awaitList(listOf("Tajine Cirta"), gone = listOf("Pizza Rhumel", "Burger Sidi Mabrouk"))
            TestSupport.tap(compose.onNodeWithText(text(R.string.explore_clear)))
            awaitList(listOf("Tajine Cirta", "Pizza Rhumel", "Burger Sidi Mabrouk"))
            // The kitchen chips come from the stores around: Pizza leaves only the pizzeria.
            TestSupport.tap(compose.onAllNodesWithText("Pizza")[0])
            awaitList(listOf("Pizza Rhumel"), gone = listOf("Tajine Cirta", "Burger Sidi Mabrouk"))
        }
    }

    @Test
    fun categoriesSheetNarrowsTheListOrOpensTheGrocery() {
        val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use { scenario ->
            TestSupport.awaitText(compose, "Market Centre", false)
            TestSupport.tap(compose.onNodeWithContentDescription(text(R.string.explore_cuisines)))
            compose.onNodeWithText(text(R.string.explore_cuisines)).assertExists()
            // Market Centre is a dark store: its category opens the grocery for it.
            TestSupport.tap(compose.onAllNodesWithText("Market Centre")[1])
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivity
                assertEquals("com.lantevex.yassirfoodclient.ui.view.darkStore.DarkStoreActivity", started.component!!.className)
                assertEquals("r2", started.getStringExtra("ID"))
                val shop = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java)
                    .melrivoExpressDarkStoreModule.eventCallback.shopCart
                assertEquals("r2", shop.id)
                // Closed now but taking scheduled orders: delivered the next day.
                assertEquals(true, shop.nextDayDelivery)
            }
        }
    }

    @Test
    fun orderForSomeoneElseListsTheCountriesServed() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", constantine)).use {
            TestSupport.awaitText(compose, text(R.string.orderForSomeoneElse_banner_getStarted), false)
            TestSupport.tap(compose.onNodeWithText(text(R.string.orderForSomeoneElse_banner_getStarted)))
            TestSupport.awaitText(compose, "Morocco", false)
            compose.onNodeWithText("Algeria").assertExists()
            TestSupport.tap(compose.onNodeWithText("Morocco"))
            TestSupport.awaitText(compose, "Tajine Cirta", false)
        }
    }
}
