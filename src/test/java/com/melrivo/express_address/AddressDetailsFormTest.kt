/*
 * Hosts the form alone in a plain ComponentActivity and checks its confirm callback. A tap with
 * only a blank door gives nothing; a tap after typing into the first two fields gives the trimmed
 * model.
 */
package com.melrivo.express_address

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.TestSupport
import com.melrivo.express_address.ui.address_details.AddressDetailsForm
import com.melrivo.express_common.data.AddressDetailsModel
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address details form: confirm takes the trimmed fields, and only once one of them is filled. */
@RunWith(RobolectricTestRunner::class)
class AddressDetailsFormTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun confirmNeedsAFieldAndGivesTheTrimmedDetails() {
        var confirmed: AddressDetailsModel? = null
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric only starts activities its package manager knows, so the plain activity is
        // registered first.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java)) // a bare screen
        ActivityScenario.launch(ComponentActivity::class.java).use { screen ->
        screen.onActivity { it.setContent { ExpressTheme { AddressDetailsForm(AddressDetailsModel(door = "  ")) { confirmed = it } } } }
        // The same node is tapped twice; the form starts with door "  ", which is blank once
        // trimmed.
        val confirm = compose.onNodeWithText(app.getString(R.string.address_details_confirm))
        TestSupport.tap(confirm)
        assertNull(confirmed) // blank fields: nothing to confirm
        // The expected model below shows that the first field is the building and the second is
        // the floor.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(" 12 ")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("3")
        TestSupport.tap(confirm)
        // " 12 " trims to "12", "3" stays as it is, and the door's "  " trims to "".
        assertEquals(AddressDetailsModel(building = "12", floor = "3", door = ""), confirmed)
        }
    }
}
