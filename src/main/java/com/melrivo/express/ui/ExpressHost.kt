package com.melrivo.express.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.melrivo.express_store_details.ui.store_details.StoreDetails
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.LocalScaffoldPaddings
import com.melrivo.express_common.ui.common.LocalSnackbarState
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import com.melrivo.express_common.ui.common.ModalBottomSheetValue
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_favorites.ui.FavoritesEmpty
import com.melrivo.express_store_explore.ui.home.Home
import com.melrivo.express_store_explore.ui.home.HomeViewModel
import com.melrivo.express_store_explore.ui.order_for_someone_else.screen.OrderForSomeoneElseScreen
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import androidx.hilt.navigation.compose.hiltViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** The routes of the express screens; the home_* ones are the start routes MelrivoExpress.showUi names. */
object ExpressRoutes {
    const val HOME = "home"
    const val HOME_FAVORITES = "home_favorites"
    const val HOME_ORDERS = "home_orders"
    const val HOME_OFFERS = "home_offers"
    const val HOME_ORDER_TRACKING = "home_order_tracking"
    const val ORDER_FOR_SOMEONE_ELSE = "order_for_someone_else"
    const val STORE_DETAILS = "store_details/{storeId}"

    fun storeDetails(storeId: String) = "store_details/$storeId"
}

/**
 * The express screens under one scaffold (snackbars) and one bottom sheet, with the locals the
 * express composables read, starting at [startRoute].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExpressHost(
    locale: ExpressLocale,
    analytics: MelrivoExpressAnalyticsInteractor,
    startRoute: String,
    startRouteParam: String?,
) {
    val navController = rememberNavController()
    val sheetState = remember {
        ModalBottomSheetState(ModalBottomSheetValue.Hidden, tween(), confirmStateChange = { true })
    }
    val sheetPages = remember { mutableStateListOf<CommonBottomSheetDetails>() }
    val snackbarState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    DisposableEffect(navController) {
        // Other modules (push) read which express screen is showing.
        val listener = androidx.navigation.NavController.OnDestinationChangedListener { _, destination, arguments ->
            MelrivoExpress.instance.currentUiRoute = destination.route
            MelrivoExpress.instance.currentUiRouteArgs = arguments
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
    CompositionLocalProvider(
        LocalExpressLocale provides locale,
        LocalExpressAnalytics provides analytics,
        LocalBottomSheetState provides sheetState,
        LocalBottomSheetContent provides sheetPages,
        LocalCoroutineScope provides scope,
        LocalSnackbarState provides snackbarState,
    ) {
        Scaffold(snackbarHost = { SnackbarHost(it) }, scaffoldState = androidx.compose.material.rememberScaffoldState(snackbarHostState = snackbarState)) { paddings ->
            CompositionLocalProvider(LocalScaffoldPaddings provides paddings) {
                BottomSheetHost(sheetState, sheetPages) {
                    Box(Modifier.fillMaxSize()) {
                        ExpressNavHost(navController, startRoute, startRouteParam)
                        // The cart's badge over the screens; a tap opens the cart sheet, which goes on to a
                        // store, home or the orders.
                        MelrivoExpress.instance.expressCartModule.showCartBadge(
                            this,
                            onItemClick = { navController.navigate(ExpressRoutes.storeDetails(it)) },
                            onBadgeClick = { navController.navigate(ExpressRoutes.HOME) { launchSingleTop = true } },
                            onPrimaryClick = { navController.navigate(ExpressRoutes.HOME_ORDERS) },
                            onCountChange = {},
                            alignment = Alignment.BottomCenter,
                            offset = 0.dp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ExpressNavHost(navController: NavHostController, startRoute: String, startRouteParam: String?) {
    NavHost(navController, startDestination = startRoute, modifier = Modifier.fillMaxSize()) {
        composable(ExpressRoutes.HOME) {
            Home(
                openStoreDetails = { navController.navigate(ExpressRoutes.storeDetails(it)) },
                openSearch = {},
                openOrderForSomeoneElse = { navController.navigate(ExpressRoutes.ORDER_FOR_SOMEONE_ELSE) },
            )
        }
        composable(ExpressRoutes.ORDER_FOR_SOMEONE_ELSE) {
            // The countries the home's model found.
            val home = remember(it) { navController.getBackStackEntry(ExpressRoutes.HOME) }
            val countries by hiltViewModel<HomeViewModel>(home).orderForSomeoneElseCountries.observeAsStateNotNull(emptyList())
            OrderForSomeoneElseScreen(Modifier.fillMaxSize(), countries, onCountrySelected = { navController.popBackStack() })
        }
        composable(ExpressRoutes.STORE_DETAILS, listOf(navArgument("storeId") { type = NavType.StringType })) {
            StoreDetails(
                navigateBack = { navController.popBackStack() },
                openInStoreSearch = {},
                openProductDetails = { _, _ -> },
            )
        }
        composable(ExpressRoutes.HOME_FAVORITES) {
            // The favourites list comes with the favourites work; until then the empty state shows.
            FavoritesEmpty(Modifier.fillMaxSize())
        }
        // The orders history, offers and order tracking screens are not in the build yet: these
        // routes show nothing until their areas fill them.
        composable(ExpressRoutes.HOME_ORDERS) { }
        composable(ExpressRoutes.HOME_OFFERS) { }
        composable(ExpressRoutes.HOME_ORDER_TRACKING) { }
    }
}

/**
 * The host's bottom sheet: the last page of [pages] slides up over [content] while [state] is not
 * hidden; a tap on the scrim or back hides it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetHost(
    state: ModalBottomSheetState,
    pages: SnapshotStateList<CommonBottomSheetDetails>,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    BoxWithConstraints(Modifier.fillMaxSize()) {
        content()
        val page = pages.lastOrNull() ?: return@BoxWithConstraints
        var sheetHeight by remember { mutableStateOf(constraints.maxHeight.toFloat()) }
        val shown = state.currentValue != ModalBottomSheetValue.Hidden || state.targetValue != ModalBottomSheetValue.Hidden
        BackHandler(enabled = shown) { scope.launch { state.hide() } }
        if (shown) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(LocalExpressColors.current.scrim)
                    .clickable { scope.launch { state.hide() } }
            )
        }
        val anchors = mapOf(0f to ModalBottomSheetValue.Expanded, sheetHeight to ModalBottomSheetValue.Hidden)
        SideEffect { state.anchors = anchors }
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .testTag("expressBottomSheet")
                .onSizeChanged { sheetHeight = it.height.toFloat() }
                .offset { IntOffset(0, state.offset.value.roundToInt()) }
                .swipeable(state, anchors, Orientation.Vertical)
                .background(LocalExpressColors.current.surfaceNeutralDefault, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(top = 8.dp)
        ) {
            page.content()
        }
    }
}
