/*
 * Hosts address selection in Compose: onCreate draws edge to edge, registers this activity with
 * the permissions dispatcher, then obtains the view model and shows MainContainer inside the
 * theme, with locale and analytics supplied as composition locals. A back callback, added once per
 * view model, returns to the summary or cancels the selection.
 */
package com.melrivo.express_address.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.domain.models.PermissionsDispatcher
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SelectAddressActivity: Hilt_SelectAddressActivity() {
    /**
     * Hilt fills these three fields during super.onCreate, so nothing may read them before that
     * call.
     */
    @Inject lateinit var expressLocale:ExpressLocale
    @Inject lateinit var expressAnalytics:MelrivoExpressAnalyticsInteractor
    @Inject lateinit var permissionsDispatcher:PermissionsDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars, leaving inset handling to the composed UI.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Done before setContent, so the dispatcher already holds this activity when the composed
        // UI first runs.
        permissionsDispatcher.registerActivity(activity = this)
        setContent {
            val vm: SelectAddressViewModel = hiltViewModel()
            // Keyed on the view model, so the callback is added once per instance rather than on
            // every recomposition.
            LaunchedEffect(key1 = vm) {
                // Enabled at creation, so system back goes to the view model instead of finishing
                // the activity directly.
                val backTracker = object :OnBackPressedCallback(true){
                    override fun handleOnBackPressed() {
                        // Leaves the flow from the summary, otherwise returns to the summary
                        if (vm.screenState.value != ScreenState.SUMMARY) vm.goToState(ScreenState.SUMMARY)
                        else vm.cancelSelection(this@SelectAddressActivity)
                    }
                }
                // No lifecycle owner is passed, so the callback is not removed when the activity
                // stops.
                onBackPressedDispatcher.addCallback(backTracker)
            }
            ExpressTheme {
                // Lets any composable under MainContainer read the injected locale and analytics
                // without passing them as parameters.
                CompositionLocalProvider(
                    LocalExpressLocale provides expressLocale,
                    LocalExpressAnalytics provides expressAnalytics) {
                    MainContainer(model = vm)
                }
            }
        }
    }
}
