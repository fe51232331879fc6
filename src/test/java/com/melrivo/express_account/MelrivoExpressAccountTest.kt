/*
 * Drives the account module through the app's Hilt entry point against the stub server rule and
 * checks the rows through StubServer.store(). The About test launches the express activity
 * straight onto the About route for a signed-in user and follows one link out. The other two tests
 * call the module's suspend functions through call, which waits on a background coroutine and
 * returns its result. They then inspect the stored user, device and favourite rows.
 */
package com.melrivo.express_account

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.food.client.models.SelectedAddress
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.lantevex.yassirfoodclient.analytics.ExpressAnalyticsEventConsumer
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.express.di.MelrivoExpressEntryPoint
import com.melrivo.express.ui.ExpressRoutes
import com.melrivo.express.ui.MelrivoExpressActivity
import com.melrivo.express_account.domain.entity.param.AccountSignUpParam
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The account module: the About screen with the user's country's pages, signing up and deleting an account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class MelrivoExpressAccountTest {
    @get:Rule val server = TestSupport.server()
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val entryPoint get() = EntryPointAccessors.fromApplication(app, MelrivoExpressEntryPoint::class.java)

    /** Runs the module's call off the main thread while the main looper (where the push token arrives) runs. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> call(block: suspend () -> T): T {
        // GlobalScope keeps the coroutine off the test's thread and outside any scope the test
        // would cancel.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        TestSupport.await { result.isCompleted }
        // This line is reached only once the coroutine is done; getCompleted then returns its
        // value or rethrows what the block threw.
        return result.getCompleted()
    }

    @Test
    fun aboutShowsTheCountrysPages() {
        val alger = SelectedAddress("36.7650", "3.0560", "Alger centre", "home")
        // The start-route extra opens the activity on About instead of the express home.
        val about = TestSupport.showExpress("u19", alger).putExtra("express_start_route", ExpressRoutes.ABOUT)
        // The country follows the signed-in user, not the address: the address is in Alger, yet
        // the Instagram link expected below ends in .tn.
        TestSupport.signIn(app, "u19", "216", null) // a user of Tunisia's express service
        ActivityScenario.launch<MelrivoExpressActivity>(about).use { scenario ->
            TestSupport.awaitText(compose, app.getString(R.string.about_twitter), false)
            compose.onNodeWithText(app.getString(R.string.about_facebook)).assertExists()
            // The version label is its format string filled with "1.0".
            compose.onNodeWithText(app.getString(R.string.about_version, "1.0")).assertExists()
            TestSupport.tap(compose.onNodeWithText(app.getString(R.string.about_instagram)))
            scenario.onActivity {
                // The link is opened by an ACTION_VIEW intent, taken from the activity's queue of
                // started activities.
                val opened = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, opened.action)
                assertEquals("https://instagram.example.com/express.tn", opened.dataString)
            }
        }
    }

    @Test
    fun signUpTellsAnalyticsAndTheServerTheDeviceOnce() {
        val account = entryPoint.accountModule
        val param = AccountSignUpParam("Sami", "Trabelsi", "sami@example.com", "216", "22333444", "NAD1019", 36.8, 10.18)
        assertTrue(call { account.signUp(param) }.isSuccess)
        val user = StubServer.store().find("user", "phone_number", "22333444")
        assertNotNull(user)
        // After sign-up, the analytics consumer holds the id that the server gave the new user
        // row.
        assertEquals(user!!["id"], (entryPoint.analyticsModule.consumer as ExpressAnalyticsEventConsumer).userId)
        // The device record is stored against the same user id.
        assertNotNull(StubServer.store().find("app_info", "user_id", user["id"]))
        // The same phone again is refused, and nothing more is told.
        val again = call { account.signUp(param.copy(firstName = "Other")) }
        assertEquals("This phone number is already signed up", again.exceptionOrNull()?.message)
        // No row has the new first name, so the refused sign-up stored nothing.
        assertNull(StubServer.store().find("user", "first_name", "Other"))
    }

    @Test
    fun deleteAccountRemovesTheUserOnce() {
        TestSupport.signIn(app, "u19", "216", null)
        val account = entryPoint.accountModule
        // getOrNull is true only when the call succeeded and returned true.
        assertEquals(true, call { account.deleteAccount() }.getOrNull())
        assertNull(StubServer.store().get("user", "u19"))
        // The user's favourites are removed along with the user.
        assertNull(StubServer.store().find("favourite", "user_id", "u19"))
        // A second delete fails because user u19 no longer exists.
        assertTrue(call { account.deleteAccount() }.isFailure)
    }
}
