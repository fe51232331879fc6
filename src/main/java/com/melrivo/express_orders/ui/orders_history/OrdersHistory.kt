/*
 * Shows the order history screen. The first overload gets the view model through Hilt and passes
 * it, with the navigation callbacks, to the second overload. The second asks the model to refresh
 * orders once and observes the model's issues LiveData. While no issue is present, it draws the
 * order list with a header box laid over the list's top; otherwise it shows only the issue's own
 * UI, centered. The header's measured height is kept in remembered state and fed back to the list
 * as top spacing.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.ui.common.LocalScaffoldPaddings

@Composable
fun OrdersHistory(
    openOrderTracking: (orderId: String) -> Unit,
    openOrderDetails: (orderId: String, show: Boolean) -> Unit,
    rateOrder: (orderId: String) -> Unit,
    navigateBack: (() -> Unit)? = null
) {
    val viewModel: OrdersHistoryViewModel = hiltViewModel()

    OrdersHistory(viewModel, navigateBack, openOrderTracking, openOrderDetails, rateOrder)
}

@Composable
fun OrdersHistory(
    model: OrdersHistoryViewModel,
    navigateBack: (() -> Unit)?,
    openOrderTracking: (orderId: String) -> Unit,
    openOrderDetails: (orderId: String, show: Boolean) -> Unit,
    rateOrder: (orderId: String) -> Unit
) {
    // Keyed on Unit, so the refresh runs once when this enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.updateOrders()
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        val issue = model.issues.observeAsState()
        when (issue.value) {
            null -> {
                val statusBarHeight = WindowInsets.systemBars
                    .only(WindowInsetsSides.Top)
                    .asPaddingValues()
                    .calculateTopPadding()
                val bottomPadding = LocalScaffoldPaddings.current.calculateBottomPadding()
                // Starts at zero, so the list first composes with no top spacing. Once the header
                // is measured, onSizeChanged writes its pixel size here, and the read below
                // recomposes the list with the real height.
                val marginPadding = remember {
                    mutableStateOf(IntSize.Zero)
                }
                val localDensity = LocalDensity.current
                // Converts the header height from pixels to dp; for example, 168 px at density 2.0
                // gives 84 dp.
                val marginPaddingDp = with(localDensity) {
                    marginPadding.value.height.toDp()
                }



                OrdersHistoryList(
                    rememberLazyListState(),
                    marginPaddingDp,
                    bottomPadding,
                    model,
                    openOrderTracking,
                    openOrderDetails,
                    rateOrder
                )

                // Declared after the list so it is drawn on top of it inside BoxWithConstraints.
                Box(
                    modifier = Modifier
                        .onSizeChanged { size ->
                            marginPadding.value = size
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    OrdersHistoryHeader(statusBarHeight, navigateBack)
                }
            }

            else -> {
                Box(
                    modifier = Modifier.align(Alignment.Center),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reached only when the observed value was non-null in the when check above.
                    issue.value!!.ui()
                }
            }
        }

    }
}
