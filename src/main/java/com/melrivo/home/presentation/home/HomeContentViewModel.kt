package com.melrivo.home.presentation.home

import android.view.View
import androidx.lifecycle.ViewModel
import com.melrivo.home.domain.analytics.events.MelrivoEvent
import com.melrivo.home.domain.model.WalletWidgetUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * The home content's state as its widgets show it. The wallet card's state is set by the home
 * screen (not in this tree) as it loads the user's balance; the balance starts hidden.
 */
class HomeContentViewModel : ViewModel() {
    private val balanceVisibilityState = MutableStateFlow(false)
    val balanceVisibility: StateFlow<Boolean> = balanceVisibilityState

    val walletWidgetUIState = MutableStateFlow<WalletWidgetUIState?>(null)

    /** The eye on the wallet card shows or hides the balance. */
    fun onWalletBalanceVisibilityClick(view: View) {
        balanceVisibilityState.value = !balanceVisibilityState.value
    }

    /** The analytics services can't be reached from here: the event goes to the log. */
    fun sendAnalyticsEvent(event: MelrivoEvent) {
        Timber.i("home event %s", event)
    }
}
