/*
 * Opens the express host the way an integrating app does and checks where it lands. It also checks
 * that the account module sends a user who is not signed in to the host's sign-in screen. showUi
 * only starts an activity from the given screen; awaitStarted takes that intent back so the
 * scenario can launch it under the test's control.
 */
package com.melrivo.express.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.activities.login.MainPageActivity
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.MelrivoExpress
import com.melrivo.express.di.MelrivoExpressEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The express host as an integrating app opens it (MelrivoExpress.showUi) and its start routes. */
@RunWith(RobolectricTestRunner::class)
class MelrivoExpressActivityTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun showUiFromTheHomeScreenOpensTheExpressHome() {
        // Opens a home screen for user u1 at an address in Alger; its latitude string "36.7650" is
        // read back below as 36.765.
        val home = TestSupport.openHome("u1", SelectedAddress("36.7650", "3.0560", "Alger centre", "home"), 0).get()
        MelrivoExpress.showUi(home, "213", "550123456")
        val intent = TestSupport.awaitStarted(home)
        assertEquals(MelrivoExpressActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<MelrivoExpressActivity>(intent).use { scenario ->
            compose.onNodeWithText(app.getString(R.string.home_restaurantsList_title)).assertExists()
            // With no start route given, the host lands on HOME.
            assertEquals(ExpressRoutes.HOME, MelrivoExpress.instance.currentUiRoute)
            // The address handed to openHome has reached the express location provider.
            scenario.onActivity { assertEquals(36.765, it.locationProvider.selectedAddress.value.latitude, 1e-6) }
        }
    }

    @Test
    fun withoutASignedInUserTheExpressModulesAskTheHostToSignIn() {
        val account = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java).accountModule
        var failure: Throwable? = null
        // No signIn is called in this test, so getUserId is expected to start MainPageActivity and
        // throw; runCatching keeps the throwable for the check below.
        MainScope().launch { failure = runCatching { account.getUserId() }.exceptionOrNull() }
        assertEquals(MainPageActivity::class.java.name, TestSupport.awaitStarted(app).component!!.className)
        assertTrue(failure is IllegalStateException)
    }
}
