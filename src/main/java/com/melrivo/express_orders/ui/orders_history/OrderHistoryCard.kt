/*
 * Renders the two order cards of the order history screen in Compose: one for an order still in
 * progress and one for a finished order. ActiveOrderCard shows the store logo, the status title,
 * the store name and the total, and passes the order id to openOrderTracking when tapped.
 * HistoryOrderCard picks its status label, colour and price weight from orderState and isReviewed.
 * For unreviewed orders it adds a Rate pill that calls rateOrder, while a tap elsewhere on the row
 * calls openOrderDetails.
 */
package com.melrivo.express_orders.ui.orders_history

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.melrivo.express_common.ui.common.AutoMirroredIcon
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_orders.domain.models.OrderModel
import com.melrivo.express_orders.domain.models.OrderState
import com.melrivo.express_orders.ui.common.toTitleDesc
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
fun ActiveOrderCard(
	modifier: Modifier = Modifier,
	order: OrderModel,
	openOrderTracking: (orderId: String) -> Unit
) {
	Row(
		modifier = modifier
			.clip(shape = RoundedCornerShape(8.dp))
			.clickableSingle { openOrderTracking.invoke(order.orderId) }
			.border(
				1.dp,
				ExpressTheme.colors.outlineLowAlternative,
				RoundedCornerShape(8.dp)
			)
			.padding(
				vertical = 8.dp,
				horizontal = 16.dp
			),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// Keyed on the store URL, so a card reused for a different store starts again from that
		// store's URL. The retry below can still overwrite it for the current store.
		var imageUrl by remember(order.storeDetails.imageUrl) { mutableStateOf(order.storeDetails.imageUrl) }
		// The request is rebuilt from imageUrl on each recomposition, so changing imageUrl makes
		// the painter load the new address.
		val painterLogo = rememberAsyncImagePainter(
			ImageRequest.Builder(LocalContext.current)
				.data(imageUrl)
				.crossfade(true)
				.build()
		)
		// Read from the painter state on each recomposition; the effect below restarts only when
		// this value flips between true and false.
		val isError = painterLogo.state is AsyncImagePainter.State.Error
		// On load failure, retry the image from the production host instead of staging
		LaunchedEffect(isError) {
			if(isError) {
				// Only the host prefix is swapped. A URL without that prefix comes back unchanged,
				// so the state keeps its value and no new request is made. A second failure on the
				// rewritten URL produces the same string again, so no further retries happen.
				imageUrl = order.storeDetails.imageUrl.replace("https://food-stg.", "https://food.")
			}
		}

		Image(
			painter = painterLogo,
			contentDescription = null,
			modifier = Modifier
				.size(56.dp)
				.clip(CircleShape)
				.background(ExpressTheme.colors.surfaceNeutralTertiary),
			contentScale = ContentScale.Crop
		)

		Spacer(modifier = Modifier.width(8.dp))
		Column(
			modifier = Modifier
				.weight(1f, true),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Text(
				text = order.orderState.toTitleDesc().first.toUpperCase(Locale.current),
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				color = ExpressTheme.colors.labelFunctionalPrimary,
				style = ExpressTheme.typography.Overline_Bold,
				modifier = Modifier.fillMaxWidth()
			)
			Spacer(modifier = Modifier.height(6.dp))
			Text(
				text = order.storeDetails.name,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				color = ExpressTheme.colors.labelNeutralDefault,
				style = ExpressTheme.typography.Subtitles_Bold,
				modifier = Modifier.fillMaxWidth()
			)
			Spacer(modifier = Modifier.height(2.dp))
			val orderPrice = LocalExpressLocale.current.formatMoney(order.totalPrice, order.currency, 2)
			Text(
				text = orderPrice,
				modifier = Modifier.fillMaxWidth(),
				color = ExpressTheme.colors.labelNeutralAlternative,
				style = ExpressTheme.typography.Body_Regular
			)
		}
		Spacer(modifier = Modifier.width(8.dp))
		AutoMirroredIcon(
			painterResource(com.melrivo.android.chat.R.drawable.ic_arrow_right_s_line),
			null,
			Modifier
				.size(24.dp),
			ExpressTheme.colors.labelNeutralDefault
		)
	}
}

@Composable
fun HistoryOrderCard(
	order: OrderModel,
	openOrderDetails: (orderId: String, needRating: Boolean) -> Unit,
	rateOrder: (orderId: String) -> Unit
) {
	// Every state other than DELIVERED, not just a cancelled one, gets the cancelled label here
	// and the negative colour on the next line.
	val orderStateText = if (order.orderState == OrderState.DELIVERED) stringResource(R.string.orders_history_delivered) else stringResource(R.string.orders_history_cancelled)
	val orderStateColor = if (order.orderState == OrderState.DELIVERED) LocalExpressColors.current.labelNeutralAlternative else LocalExpressColors.current.labelFunctionalNegative
	// The price is drawn bold while the order is unreviewed, matching the Rate pill shown below
	// it.
	val fontStyle = if (!order.isReviewed) LocalExpressTypography.current.Body_Bold else LocalExpressTypography.current.Body_Regular
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.height(IntrinsicSize.Min) // The keyword Min says the height of the Row is minimum height there can be. So, if both text in the left column are visible, then this will wrap around their height only.
			.clickableSingle { openOrderDetails(order.orderId, !order.isReviewed) },
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		Column(
			modifier = Modifier.weight(1f, true),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {

			Text(
				text = orderStateText,
				maxLines = 1,
				overflow = TextOverflow.Ellipsis,
				color = orderStateColor,
				style = ExpressTheme.typography.Overline_Bold,
				modifier = Modifier.fillMaxWidth()
			)
			Spacer(modifier = Modifier.height(6.dp))
			Text(
				text = order.storeDetails.name,
				maxLines = 1,
				overflow = TextOverflow.Ellipsis,
				color = ExpressTheme.colors.labelNeutralDefault,
				style = ExpressTheme.typography.Body_Bold,
				modifier = Modifier.fillMaxWidth()
			)
			Spacer(modifier = Modifier.height(2.dp))
			Text(
				text = LocalExpressLocale.current.formatDateTime(order.createdAt),
				maxLines = 1,
				overflow = TextOverflow.Ellipsis,
				modifier = Modifier.fillMaxWidth(),
				color = ExpressTheme.colors.labelNeutralAlternative,
				style = ExpressTheme.typography.Caption_Regular
			)
			Spacer(modifier = Modifier.height(4.dp))
		}
		// With the row at IntrinsicSize.Min, fillMaxHeight makes this column exactly as tall as
		// the text column on the left, not the full screen height.
		Column(
			modifier = Modifier.fillMaxHeight(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.End
		) {
			Text(
				text = LocalExpressLocale.current.formatMoney(order.totalPrice, order.currency, 2),
				color = ExpressTheme.colors.labelNeutralDefault,
				style = fontStyle,
				modifier = Modifier.weight(1f, true)
			)
			if(!order.isReviewed) {
				// This pill has its own click target inside the clickable row and passes only the
				// order id to rateOrder. It is shown only while the order is unreviewed.
				Box(
					modifier = Modifier
						.background(ExpressTheme.colors.surfaceNeutralHighAlternative, CircleShape)
						.clickableSingle { rateOrder(order.orderId)}
						.padding(horizontal = 24.dp, vertical = 4.dp),
					contentAlignment = Alignment.TopStart
				) {
					Text(
						text = stringResource(R.string.orders_history_rate),
						modifier = Modifier,
						color = ExpressTheme.colors.labelNeutralInverted,
						style = ExpressTheme.typography.Caption_Regular
					)
				}
			}
		}
	}
}
