/*
 * Inflates the home module's data-binding layouts into a plain AppCompatActivity under
 * Robolectric. It checks what the bindings put on the views and which callbacks the clicks reach.
 * The wallet test binds a HomeContentViewModel, changes its wallet state and calls
 * executePendingBindings after each change, because bindings apply lazily. The callbacks it
 * expects are installed on the application's expressModule.oneHome. The banner test binds a Banner
 * and a listener and checks that a click hands the listener the banner's action and platform.
 */
package com.melrivo.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.application.App
import com.melrivo.home.databinding.BannerListItemBinding
import com.melrivo.home.databinding.WalletListItemBinding
import com.melrivo.home.domain.model.Action
import com.melrivo.home.domain.model.Banner
import com.melrivo.home.domain.model.WalletWidgetUIState
import com.melrivo.home.presentation.home.HomeContentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home module's views, inflated through DataBindingUtil as the code binds them. */
@RunWith(RobolectricTestRunner::class)
class HomeBindingsTest {
    /**
     * Built and set up when the test object is created, and JUnit creates a new object for each
     * test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * Passing the parent with attachToRoot false gives the root view its layout params without
     * adding it to the parent.
     */
    private fun <T : androidx.databinding.ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(activity), layout, parent, false)

    @Test
    fun walletCardHidesAndShowsTheBalanceAndCallsTheHost() {
        // The callbacks live on an object held by the application, so the test sets them before
        // any click can reach them.
        val home = ApplicationProvider.getApplicationContext<App>().expressModule.oneHome
        val clicked = mutableListOf<String>()
        home.onWalletClick = { clicked += "wallet" }
        home.onWalletTopUpButtonClick = { clicked += "top-up" }
        home.onWalletSendButtonClick = { clicked += "send" }

        val card = inflate<WalletListItemBinding>(R.layout.wallet_list_item)
        val model = HomeContentViewModel()
        // Without a lifecycle owner, the binding would not follow later changes to the view
        // model's observable state, and the value set below would never reach the views.
        card.lifecycleOwner = activity
        card.setViewModel(model)
        model.walletWidgetUIState.value = WalletWidgetUIState(registered = true, amount = 1250.0, currency = "DA")
        card.executePendingBindings()
        assertEquals(activity.getString(R.string.melrivo_pay_title), card.walletTitle.text.toString())
        // The two leading spaces and the thousands separator both come from the binding's
        // formatting of 1250.0.
        assertEquals("  1,250.00 DA", card.registeredPrice.text.toString())
        // The balance starts hidden, which shows up as a blur mask filter on the text's paint.
        assertNotNull("hidden: blurred", card.registeredPrice.paint.maskFilter)
        assertEquals(R.drawable.ic_home_invisible, shadowOf(card.registeredEye.drawable).createdFromResId)

        card.registeredEye.performClick()
        // Runs the work the click posted to the main looper before rebinding; without it the
        // binding would still read the hidden state.
        shadowOf(activity.mainLooper).idle()
        card.executePendingBindings()
        assertNull("shown", card.registeredPrice.paint.maskFilter)
        assertEquals(R.drawable.ic_home_visible, shadowOf(card.registeredEye.drawable).createdFromResId)

        card.root.performClick()
        card.registeredPositiveTopUp.performClick()
        card.registeredSend.performClick()
        card.walletButton.performClick()
        // Four clicks produce three entries in root, top-up, send order, so the walletButton click
        // reaches none of these three callbacks.
        assertEquals(listOf("wallet", "top-up", "send"), clicked)
    }

    @Test
    fun bannerClickReachesItsCallback() {
        val item = inflate<BannerListItemBinding>(R.layout.banner_list_item)
        val action = Action()
        var clicked: Pair<Action, String>? = null
        // A banner with a title and no logo data, which is what the visibility checks below
        // expect: details shown, logo gone.
        item.setBanner(Banner(action, "android", "Fresh fruit", "", null, false))
        item.setClickListener { a, platform -> clicked = a to platform }
        item.executePendingBindings()
        assertEquals("Fresh fruit", item.textTitle.text.toString())
        assertEquals(View.VISIBLE, item.containerDetails.visibility)
        assertEquals(View.GONE, item.titleLogo.visibility)

        (item.root as ViewGroup).getChildAt(0).performClick()
        // The listener receives the same Action instance together with the banner's platform
        // string.
        assertEquals(action to "android", clicked)
    }
}
