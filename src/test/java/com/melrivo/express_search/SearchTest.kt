/*
 * Drives the express search through the Compose UI for user u1, both from the home screen, where a
 * search lists matching stores, and from a store's page, where it lists that store's matching
 * products. Each search types into the single editable field and submits with the keyboard action,
 * and results are awaited by their text because they load from the stub server.
 */
package com.melrivo.express_search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.ui.MelrivoExpressActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The express search from the home, and the search in a store's products. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SearchTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")
    /**
     * The search bar's inactive hint, tapped to open the search in both places.
     */
    private val searchHint get() = app.getString(R.string.store_explorer_searchBar_inactive)

    /**
     * Input is appended to the field's current text, so callers clear it between searches; the IME
     * action then submits.
     */
    private fun searchFor(keyWord: String) {
        compose.onNode(hasSetTextAction()).performTextInput(keyWord)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun searchFindsNothingThenAStoreByItsProductsAndOpensIt() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use {
            TestSupport.awaitText(compose, "Pizza Roma", false)
            TestSupport.tap(compose.onNodeWithText(searchHint))
            // The popular key words show until a search runs.
            TestSupport.awaitText(compose, "juice", false)
            searchFor("sushi")
            // A query with no match shows the empty-store message.
            TestSupport.awaitText(compose, app.getString(R.string.explore_no_store), false)
            // Cleared first because performTextInput appends, which would otherwise submit the two
            // words joined.
            compose.onNode(hasSetTextAction()).performTextClearance()
            searchFor("margherita")
            TestSupport.awaitText(compose, "Margherita", false)
            // The result lists store r1, whose tap opens its page with its products.
            TestSupport.tap(compose.onNodeWithText("Pizza Roma"))
            TestSupport.awaitText(compose, "Quattro Formaggi", false)
        }
    }

    @Test
    fun searchInAStoreFindsItsProducts() {
        ActivityScenario.launch<MelrivoExpressActivity>(TestSupport.showExpress("u1", alger)).use {
            TestSupport.awaitText(compose, "Pizza Roma", false)
            TestSupport.tap(compose.onNodeWithText("Pizza Roma"))
            // The store page must be loaded before its own search bar is tapped.
            TestSupport.awaitText(compose, "Quattro Formaggi", false)
            TestSupport.tap(compose.onNodeWithText(searchHint))
            searchFor("cheese")
            TestSupport.awaitText(compose, "Quattro Formaggi", false)
            // The store search filters its products, so a product that does not match is gone.
            compose.onNodeWithText("Margherita").assertDoesNotExist()
        }
    }
}
