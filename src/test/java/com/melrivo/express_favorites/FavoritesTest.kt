/*
 * Launches the express activity on the favourites route for user u19 and checks, through the
 * Compose tree and the stub server's favourite table, that the list is sorted by store name, that
 * a closed store is labelled, and that removing and then undoing a favourite changes both the
 * screen and the server. The tall screen qualifier keeps both seeded stores composed at once so
 * their positions can be compared.
 */
package com.melrivo.express_favorites

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.ui.ExpressRoutes
import com.melrivo.express.ui.MelrivoExpressActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The favourites screen (showUi's home_favorites route): the user's stores by name, unmarked and marked again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class FavoritesTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Top edge of the text's node in root coordinates; a smaller value is higher on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /**
     * True while the server holds a favourite row linking u19 to store r1.
     */
    private fun pizzaRomaIsFavourite() = StubServer.store().find("favourite", "user_id", "u19", "restaurant_id", "r1") != null

    @Test
    fun favouritesByNameUnmarkedAndMarkedAgain() {
        val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")
        val favourites = TestSupport.showExpress("u19", alger).putExtra("express_start_route", ExpressRoutes.HOME_FAVORITES)
        ActivityScenario.launch<MelrivoExpressActivity>(favourites).use {
            TestSupport.awaitText(compose, "Pizza Roma", false)
            // Sorting by name puts the closed store above store r1.
            assertTrue(top("Market Centre") < top("Pizza Roma"))
            compose.onNodeWithText(app.getString(R.string.favorites_closed)).assertExists() // Market Centre is closed
            // Index 1 is the second remove button, the one on store r1's row since that row sorts
            // second.
            TestSupport.tap(compose.onAllNodesWithContentDescription(app.getString(R.string.favorites_remove))[1])
            // Waits for both the server row and the row on screen to go, so the undo acts on a
            // completed removal.
            compose.waitUntil(10000) { !pizzaRomaIsFavourite() && compose.onAllNodes(hasText("Pizza Roma")).fetchSemanticsNodes().isEmpty() }
            TestSupport.tap(compose.onNodeWithText(app.getString(R.string.favorites_undo)))
            TestSupport.awaitText(compose, "Pizza Roma", false)
            // Undo writes the favourite back to the server, not only to the screen.
            assertTrue(pizzaRomaIsFavourite())
        }
    }

    /**
     * Wraps the Compose matcher under a local name, used by the wait above.
     */
    private fun hasText(text: String) = androidx.compose.ui.test.hasText(text)
}
