/*
 * Hosts the express SDK's Compose UI. ExpressRoutes names the destinations and builds concrete
 * routes with their arguments. ExpressHost creates the shared state (navigation, a bottom-sheet
 * state with a page list, snackbars and dialogs) and provides it through composition locals.
 * ExpressNavHost maps each route to its screen, and BottomSheetHost draws the last sheet page over
 * the screens. A product opens by adding a page to the shared list and then expanding the sheet
 * state, and every navigation publishes the current route to MelrivoExpress.instance.
 */
package com.melrivo.express.ui

import android.app.Activity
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
import androidx.compose.ui.platform.LocalContext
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
import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel
import com.melrivo.express_store_details.ui.product_details.restaurant.ProductDetailsSheet
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.repo.Repo
import com.melrivo.express_common.ui.ext.start
import com.melrivo.express_store_details.ui.in_store_search.InStoreSearch
import com.melrivo.express_search.ui.Search
import com.melrivo.express.MelrivoExpress
import com.melrivo.express_common.domain.ExpressLocale
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.ui.common.BottomDialogEntry
import com.melrivo.express_common.ui.common.BottomDialogs
import com.melrivo.express_common.ui.common.CommonBottomSheetDetails
import com.melrivo.express_common.ui.common.LocalBottomDialogs
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalBottomSheetState
import com.melrivo.express_common.ui.common.LocalCoroutineScope
import com.melrivo.express_common.ui.common.LocalExpressAnalytics
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.LocalOpenCartPositionDetails
import com.melrivo.express_common.ui.common.LocalOpenProductDetails
import com.melrivo.express_common.ui.common.LocalScaffoldPaddings
import com.melrivo.express_common.ui.common.LocalSnackbarState
import com.melrivo.express_common.ui.common.ModalBottomSheetState
import com.melrivo.express_common.ui.common.ModalBottomSheetValue
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_account.ui.about.AboutScreen
import com.melrivo.express_favorites.ui.Favorites
import com.melrivo.express_offers.ui.OffersAndPromos
import com.melrivo.express_orders.ui.order_details.OrderDetails
import com.melrivo.express_orders.ui.order_tracking.OrderTracking
import com.melrivo.express_orders.ui.orders_history.OrdersHistory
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
    const val ABOUT = "about"
    /**
     * The placeholder storeId must match the navArgument name declared for this route in
     * ExpressNavHost; storeDetails fills it.
     */
    const val STORE_DETAILS = "store_details/{storeId}"
    /** home_order_tracking with its parameter, the order (a start route takes it from express_start_route_param). */
    const val ORDER_TRACKING = "$HOME_ORDER_TRACKING?orderId={orderId}"
    /**
     * needRating is an optional query argument that the graph defaults to false; orderDetails
     * always writes it.
     */
    const val ORDER_DETAILS = "order_details/{orderId}?needRating={needRating}"
    /**
     * StoreDetails builds this route inline as in_store_search/ followed by the id.
     */
    const val IN_STORE_SEARCH = "in_store_search/{storeId}"
    const val SEARCH = "search"

    /**
     * storeDetails("42") gives store_details/42.
     */
    fun storeDetails(storeId: String) = "store_details/$storeId"

    /**
     * orderTracking("7") gives home_order_tracking?orderId=7, which matches ORDER_TRACKING.
     */
    fun orderTracking(orderId: String) = "$HOME_ORDER_TRACKING?orderId=$orderId"

    /**
     * orderDetails("7", true) gives order_details/7?needRating=true.
     */
    fun orderDetails(orderId: String, needRating: Boolean) = "order_details/$orderId?needRating=$needRating"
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
    storeRepo: Repo,
) {
    val navController = rememberNavController()
    // Starts hidden; confirmStateChange accepts every change, so swipes and hide or expand calls
    // are never vetoed.
    val sheetState = remember {
        ModalBottomSheetState(ModalBottomSheetValue.Hidden, tween(), confirmStateChange = { true })
    }
    // The sheet's pages; BottomSheetHost shows only the last one, and the product openers add
    // pages with start.
    val sheetPages = remember { mutableStateListOf<CommonBottomSheetDetails>() }
    val snackbarState = remember { SnackbarHostState() }
    // The dialog entries that BottomDialogs draws over the screens and the sheet.
    val dialogs = remember { mutableStateListOf<BottomDialogEntry>() }
    // Coroutines launched from the locals below run in this scope and are cancelled when
    // ExpressHost leaves the composition.
    val scope = rememberCoroutineScope()
    // Keyed on navController, so the listener is added once and removed when the host leaves,
    // instead of being added again on every recomposition.
    DisposableEffect(navController) {
        // Other modules (push) read which express screen is showing.
        val listener = androidx.navigation.NavController.OnDestinationChangedListener { _, destination, arguments ->
            MelrivoExpress.instance.currentUiRoute = destination.route
            // The arguments may be null for a destination without arguments.
            MelrivoExpress.instance.currentUiRouteArgs = arguments
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
    // The cart module is read from instance, so instance must be set before this host is composed.
    val cart = MelrivoExpress.instance.expressCartModule
    // A product of the cart (a suggestion, a line) opens in the product sheet of the cart's store, as its menu has it.
    suspend fun openCartProduct(productId: String) {
        // Uses the store of the shop now in the cart. If the store load fails, it returns quietly
        // and shows nothing.
        val store = storeRepo.getStore(cart.getShop().id).getOrNull() ?: return
        // Flattens the products of every menu section and takes the first one with a matching id.
        // A failed menu load becomes an empty list, so a missing product also returns without
        // opening the sheet.
        val product = storeRepo.getMenu(store.id, store.discount).getOrNull().orEmpty().flatMap { it.products }.firstOrNull { it.id == productId } ?: return
        sheetPages.start { ProductDetailsSheet(store, product) }
        // expand runs only after the page is added, so BottomSheetHost has a page to show when the
        // sheet rises.
        sheetState.expand()
    }
    // Everything below reads these locals. Both product openers launch in scope because
    // openCartProduct suspends on loads. The cart-position opener needs getCartPosition to return
    // a Pair whose first element is the product id String; any other shape throws
    // ClassCastException.
    CompositionLocalProvider(
        LocalExpressLocale provides locale,
        LocalExpressAnalytics provides analytics,
        LocalBottomSheetState provides sheetState,
        LocalBottomSheetContent provides sheetPages,
        LocalCoroutineScope provides scope,
        LocalSnackbarState provides snackbarState,
        LocalBottomDialogs provides dialogs,
        LocalOpenProductDetails provides { scope.launch { openCartProduct(it.id) } },
        // A cart line's position gives its product (and count).
        LocalOpenCartPositionDetails provides { scope.launch { openCartProduct((cart.getCartPosition(it) as Pair<*, *>).first as String) } },
    ) {
        // The scaffold uses the same SnackbarHostState that LocalSnackbarState provides, so
        // snackbars shown through the local appear here. Its content paddings reach the screens
        // through LocalScaffoldPaddings.
        Scaffold(snackbarHost = { SnackbarHost(it) }, scaffoldState = androidx.compose.material.rememberScaffoldState(snackbarHostState = snackbarState)) { paddings ->
            CompositionLocalProvider(LocalScaffoldPaddings provides paddings) {
                // The sheet and its scrim cover the screens and the cart badge, since both are
                // inside content.
                BottomSheetHost(sheetState, sheetPages) {
                    Box(Modifier.fillMaxSize()) {
                        // Drawn first in the Box, so the badge below stays above the screens.
                        ExpressNavHost(navController, startRoute, startRouteParam)
                        // The cart's badge over the screens; a tap opens the cart sheet, which goes on to a
                        // store, home or the orders.
                        cart.showCartBadge(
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
                // The dialogs the screens and sheet pages show, over both (the scaffold stacks its content).
                BottomDialogs(dialogs)
            }
        }
    }
}

/**
 * Maps each route to its screen. It must be composed inside ExpressHost's locals, because it reads
 * the sheet pages and the sheet state from them.
 */
@Composable
private fun ExpressNavHost(navController: NavHostController, startRoute: String, startRouteParam: String?) {
    // For example, startRoute home_order_tracking with param "7" starts at ORDER_TRACKING, whose
    // orderId defaults to "7". Any other start route passes through unchanged, and startRouteParam
    // is then not used.
    val start = if (startRoute == ExpressRoutes.HOME_ORDER_TRACKING) ExpressRoutes.ORDER_TRACKING else startRoute
    // Null when the context is not an Activity; back from the first tracking entry then does
    // nothing.
    val activity = LocalContext.current as? Activity
    val sheetPages = LocalBottomSheetContent.current
    val sheetState = LocalBottomSheetState.current
    val scope = rememberCoroutineScope()
    // A product of the store a screen shows opens in the bottom sheet.
    val openProductDetails = { store: StoreDetailsViewModel, product: ProductModel ->
        store.store.value?.let { details ->
            sheetPages.start { ProductDetailsSheet(details, product) }
            scope.launch { sheetState.expand() }
        }
        Unit
    }
    NavHost(navController, startDestination = start, modifier = Modifier.fillMaxSize()) {
        composable(ExpressRoutes.HOME) {
            Home(
                openStoreDetails = { navController.navigate(ExpressRoutes.storeDetails(it)) },
                openSearch = { navController.navigate(ExpressRoutes.SEARCH) },
                openOrderForSomeoneElse = { navController.navigate(ExpressRoutes.ORDER_FOR_SOMEONE_ELSE) },
            )
        }
        composable(ExpressRoutes.ORDER_FOR_SOMEONE_ELSE) {
            // The countries the home's model found.
            val home = remember(it) { navController.getBackStackEntry(ExpressRoutes.HOME) }
            // hiltViewModel on the home entry returns home's existing HomeViewModel, not a new
            // one. Until it posts, the list is empty.
            val countries by hiltViewModel<HomeViewModel>(home).orderForSomeoneElseCountries.observeAsStateNotNull(emptyList())
            // Choosing a country just pops back to home.
            OrderForSomeoneElseScreen(Modifier.fillMaxSize(), countries, onCountrySelected = { navController.popBackStack() })
        }
        composable(ExpressRoutes.STORE_DETAILS, listOf(navArgument("storeId") { type = NavType.StringType })) {
            StoreDetails(
                navigateBack = { navController.popBackStack() },
                openInStoreSearch = { navController.navigate("in_store_search/$it") },
                openProductDetails = openProductDetails,
            )
        }
        composable(ExpressRoutes.IN_STORE_SEARCH, listOf(navArgument("storeId") { type = NavType.StringType })) {
            // The store's details screen, under this one, holds the store and its cart steppers.
            val store = remember(it) { navController.previousBackStackEntry!! }
            InStoreSearch(hiltViewModel(store), navigateBack = { navController.popBackStack() }, openProductDetails = openProductDetails)
        }
        composable(ExpressRoutes.SEARCH) {
            Search(openStoreDetails = { id -> navController.navigate(ExpressRoutes.storeDetails(id)) })
        }
        composable(ExpressRoutes.HOME_FAVORITES) {
            Favorites(openStoreDetails = { navController.navigate(ExpressRoutes.storeDetails(it)) })
        }
        composable(ExpressRoutes.HOME_OFFERS) {
            OffersAndPromos(openStoreDetails = { navController.navigate(ExpressRoutes.storeDetails(it)) })
        }
        composable(ExpressRoutes.ABOUT) {
            AboutScreen(onNavigateBack = { navController.popBackStack() })
        }
        // The tree has no rating screen: rating an order starts from its details' rating prompt.
        composable(ExpressRoutes.HOME_ORDERS) {
            // navigateBack is null when this is the first entry, as when started at home_orders,
            // so the screen then gets no back action.
            OrdersHistory(
                openOrderTracking = { navController.navigate(ExpressRoutes.orderTracking(it)) },
                openOrderDetails = { orderId, needRating -> navController.navigate(ExpressRoutes.orderDetails(orderId, needRating)) },
                rateOrder = { navController.navigate(ExpressRoutes.orderDetails(it, true)) },
                navigateBack = navController.previousBackStackEntry?.let { { navController.popBackStack() } },
            )
        }
        composable(
            ExpressRoutes.ORDER_DETAILS,
            listOf(
                navArgument("orderId") { type = NavType.StringType },
                navArgument("needRating") { type = NavType.BoolType; defaultValue = false },
            ),
        ) {
            OrderDetails(
                navigateBack = { navController.popBackStack() },
                openStoreDetails = { navController.navigate(ExpressRoutes.storeDetails(it)) },
                rateOrder = {},
            )
        }
        composable(
            ExpressRoutes.ORDER_TRACKING,
            listOf(navArgument("orderId") { type = NavType.StringType; defaultValue = startRouteParam.orEmpty() }),
        ) {
            // Back pops the stack. When there is nothing to pop, as when tracking was the start
            // route, it finishes the activity.
            OrderTracking(
                navigateBack = { if (!navController.popBackStack()) activity?.finish() },
                openOrders = {
                    navController.navigate(ExpressRoutes.HOME_ORDERS) {
                        // Tracking is removed first, so back from the orders list does not return
                        // to it.
                        popUpTo(ExpressRoutes.ORDER_TRACKING) { inclusive = true }
                    }
                },
            )
        }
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
        // With no page, only content is drawn: no scrim, back handler or sheet.
        val page = pages.lastOrNull() ?: return@BoxWithConstraints
        // The full available height is only an estimate until onSizeChanged reports the sheet's
        // real height. The hidden anchor equals this height, so hidden means pushed fully below
        // the bottom edge.
        var sheetHeight by remember { mutableStateOf(constraints.maxHeight.toFloat()) }
        // Counts as shown while settled open or moving toward open. The scrim and back handler
        // therefore appear as soon as expand starts and stay until hide finishes.
        val shown = state.currentValue != ModalBottomSheetValue.Hidden || state.targetValue != ModalBottomSheetValue.Hidden
        // While shown, back hides the sheet instead of popping navigation. Hiding leaves the page
        // in the list.
        BackHandler(enabled = shown) { scope.launch { state.hide() } }
        if (shown) {
            // The scrim fills the box under the sheet, and any tap on it hides the sheet.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(LocalExpressColors.current.scrim)
                    .clickable { scope.launch { state.hide() } }
            )
        }
        // Offset 0 is expanded and offset sheetHeight is hidden; for example, a sheet 900 px tall
        // hides at offset 900.
        val anchors = mapOf(0f to ModalBottomSheetValue.Expanded, sheetHeight to ModalBottomSheetValue.Hidden)
        // Runs after each successful composition, so the state holds the current anchors before a
        // swipe or a hide or expand moves toward them.
        SideEffect { state.anchors = anchors }
        // onSizeChanged comes before offset, so it measures the unshifted sheet. offset then moves
        // the column by the state's current offset, and swipeable drags it between the two
        // anchors.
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
            // Only the last page is composed; earlier pages in the list are not drawn.
            page.content()
        }
    }
}
