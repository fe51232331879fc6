package com.melrivo.express.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.melrivo.express_account.MelrivoExpressAccount
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_store_details.repo.RepoImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the express screens; MelrivoExpress.showUi starts it. The extra express_start_route names
 * the first screen (ExpressRoutes), express_start_route_param its parameter (the order of
 * home_order_tracking); auth_country_code and auth_phone_number, sent together, are the phone the
 * host signed the user in with.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MelrivoExpressActivity : Hilt_MelrivoExpressActivity() {
    @Inject lateinit var expressLocale: ExpressLocale
    @Inject lateinit var expressAnalytics: MelrivoExpressAnalyticsInteractor
    @Inject lateinit var locationProvider: LocationProvider
    @Inject lateinit var account: MelrivoExpressAccount
    @Inject lateinit var storeRepo: RepoImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val countryCode = intent.getStringExtra("auth_country_code")
        val phoneNumber = intent.getStringExtra("auth_phone_number")
        account.authPhone = if (countryCode != null && phoneNumber != null) countryCode to phoneNumber else null
        // The express screens work around the host's delivery place as it is now.
        locationProvider.refresh()
        val startRoute = intent.getStringExtra("express_start_route") ?: ExpressRoutes.HOME
        val startRouteParam = intent.getStringExtra("express_start_route_param")
        setContent {
            ExpressTheme {
                ExpressHost(expressLocale, expressAnalytics, startRoute, startRouteParam, storeRepo)
            }
        }
    }
}
