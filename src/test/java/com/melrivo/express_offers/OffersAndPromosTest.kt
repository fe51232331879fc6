/*
 * Opens the express activity on the offers route for user u19 at a chosen delivery address, then
 * checks which stores the offers screen lists and that tapping one opens its store page. The
 * expected offer text is built from the same string resource and the same locale money formatting
 * the screen uses, so separators and currency placement match whatever the locale produces.
 * Navigation is observed through the MelrivoExpress singleton's current route and its arguments.
 */
package com.melrivo.express_offers

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.MelrivoExpress
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express.ui.ExpressRoutes
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_common.domain.models.CurrencyModel
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The offers screen (showUi's home_offers route): the stores with an offer around the delivery place, one opened. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class OffersAndPromosTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun offersAroundTheDeliveryPlaceOpenTheirStore() {
        val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")
        val offers = TestSupport.showExpress("u19", alger).putExtra("express_start_route", ExpressRoutes.HOME_OFFERS)
        ActivityScenario.launch<MelrivoExpressActivity>(offers).use {
            TestSupport.awaitText(compose, "Pizza Roma", false)
            val locale = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java).expressLocale
            val dinars = CurrencyModel("DZD", "DA")
            // The percentage string filled with 20 and with 1000 in dinars formatted with no
            // decimals.
            compose.onNodeWithText(app.getString(R.string.offers_percentage, 20, locale.formatMoney(1000f, dinars, 0))).assertExists()
            compose.onNodeWithText("Tajine Cirta").assertDoesNotExist() // its offer is in Constantine
            TestSupport.tap(compose.onNodeWithText("Pizza Roma"))
            // The route changes asynchronously after the tap, hence the wait before reading the
            // route arguments.
            compose.waitUntil(10000) { MelrivoExpress.instance.currentUiRoute == ExpressRoutes.STORE_DETAILS }
            // The store page was opened with store r1's id as its storeId argument.
            assertEquals("r1", MelrivoExpress.instance.currentUiRouteArgs?.getString("storeId"))
        }
    }
}
