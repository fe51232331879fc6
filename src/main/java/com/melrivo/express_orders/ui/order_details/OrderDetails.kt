/*
 * Shows an order's details screen. The first overload gets its view model from Hilt and hands it
 * to the second, which asks the model to refresh and lays out a header above a body in a
 * full-width column. Both children share the same model, and the body's callbacks either call into
 * it or pass the caller's navigation lambdas through.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.data.Resource

@Composable
 fun OrderDetails(
	 navigateBack: () -> Unit,
	 openStoreDetails: (String) -> Unit,
	 rateOrder: (String) -> Unit,
) {
	// Hilt supplies the model from the nearest ViewModelStoreOwner, so it survives recomposition.
	val model: OrderDetailsViewModel = hiltViewModel()
	OrderDetails(model, navigateBack, openStoreDetails, rateOrder)
}

@Composable
fun OrderDetails(
	model: OrderDetailsViewModel,
	navigateBack: () -> Unit,
	openStoreDetails: (String) -> Unit,
	rateOrder: (String) -> Unit,
) {
	/*
	refresh the order details once when first composed
	 */
	LaunchedEffect(Unit) {
		// Because the key is Unit, this runs again only if the screen leaves composition and comes
		// back.
		model.updateOrderDetails()
	}

	Column(
		modifier = Modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		OrderDetailsHeader(
			modifier = Modifier.fillMaxWidth(),
			model = model,
			navigateBack = navigateBack
		)
		
		// Order again does nothing until orderDetails holds a Resource.Success whose data has a
		// non-null restaurantId.
		OrderDetailsBody(
			modifier = Modifier.fillMaxWidth(),
			model = model,
			// Ordering again starts from the store's page, which lists what was ordered there before.
			onOrderAgain = { (model.orderDetails.value as? Resource.Success)?.data?.restaurantId?.let(openStoreDetails) },
			onDownloadReceipt = {
				model.downloadReceipt()
			},
			onOpenStore = openStoreDetails,
			rateOrder = rateOrder,
			navigateBack = navigateBack
		)
	}
}
