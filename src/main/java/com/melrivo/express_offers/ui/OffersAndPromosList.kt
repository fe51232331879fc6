/*
 * Draws the offers screen's header and list. The list collects the view model's offers flow inside
 * a LazyColumn. A Success with stores shows one OfferRow per store, an empty Success shows one
 * empty-state item, and Loading shows three placeholders. For an offer row, the label is built
 * from the offer type, target and amount, with every price formatted in the store's own currency.
 */
package com.melrivo.express_offers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.bottomShadow
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_offers.data.remote.models.OffersAndPromosRestaurant

/** The offers screen's title bar under the status bar, with a back button when [navigateBack] is given. */
@Composable
fun OffersAndPromosHeader(modifier: Modifier, navigateBack: (() -> Unit)?) {
    // The bar sits on the neutral surface with a light shadow at 8% alpha under it.
    Surface(modifier.bottomShadow(alpha = .08f), color = LocalExpressColors.current.surfaceNeutralDefault) {
        // statusBarsPadding pushes the row below the status bar before the 12dp vertical padding
        // is applied.
        Row(Modifier.statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (navigateBack != null) {
                CircleButton(Modifier, com.melrivo.android.chat.R.drawable.ic_arrow_left_line, action = navigateBack)
                Spacer(Modifier.width(8.dp))
            }
            Text(stringResource(R.string.offers_title), color = LocalExpressColors.current.labelNeutralDefault,
                style = LocalExpressTypography.current.Titles_Title3)
        }
    }
}

/** The stores with an offer, nearest first; a tap opens the store. Placeholders while they load. */
@Composable
fun OffersAndPromosList(
    modifier: Modifier,
    viewModel: OffersAndPromosViewModel,
    openStoreDetails: (String) -> Unit,
    bottomPadding: Dp,
) {
    val offers by viewModel.offers.collectAsState()
    // The bottom padding is the caller's value plus 16dp, so a bottomPadding of 56dp leaves 72dp
    // under the last row.
    LazyColumn(modifier, contentPadding = PaddingValues(top = 8.dp, bottom = bottomPadding + 16.dp)) {
        // Each branch adds its own items to the LazyColumn, so the list's content changes with the
        // state while the modifier and padding stay the same.
        when (val result = offers) {
            is Resource.Success -> if (result.data.isEmpty()) {
                // The empty state is added as a single item so it sits inside the same scrollable
                // list, 48dp below the top.
                item {
                    EmptyStateGeneral(Modifier.fillMaxWidth().padding(top = 48.dp), R.drawable.ic_express_background_search,
                        R.string.offers_empty_title, 0)
                }
            } else {
                // Rows are keyed by restaurantId, so each row's state stays tied to its store when
                // the list changes.
                items(result.data, key = { it.restaurantId }) { OfferRow(it, openStoreDetails) }
            }
            is Resource.Loading -> items(3) {
                Box(Modifier.padding(16.dp, 8.dp).fillMaxWidth().height(72.dp)
                    .background(LocalExpressColors.current.surfaceNeutralAlternative, RoundedCornerShape(8.dp)))
            }
            else -> {}
        }
    }
}

@Composable
private fun OfferRow(store: OffersAndPromosRestaurant, openStoreDetails: (String) -> Unit) {
    val colors = LocalExpressColors.current
    val typography = LocalExpressTypography.current
    val locale = LocalExpressLocale.current
    // One currency built from the store's code and symbol formats every amount in the row.
    val currency = CurrencyModel(store.currencyCode, store.currencySymbol)
    val offer = store.offersDetails
    // A missing target amount is formatted as zero.
    val target = locale.formatMoney(offer.targetAmount ?: 0f, currency, 0)
    val amount = offer.offerAmount ?: 0f
    // Only the exact type "percentage" gives a percentage label, with the amount cut to an Int, so
    // 12.5 shows as 12. Any other type, including null, gives a flat label with the amount
    // formatted as money.
    val label = if (offer.offerType == "percentage") stringResource(R.string.offers_percentage, amount.toInt(), target)
    else stringResource(R.string.offers_flat, locale.formatMoney(amount, currency, 0), target)
    Row(
        Modifier.fillMaxWidth().clickableSingle { openStoreDetails(store.restaurantId) }.padding(16.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(store.image, contentDescription = null, contentScale = ContentScale.Crop,
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)).background(colors.surfaceNeutralAlternative))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(store.restName, color = colors.labelNeutralDefault, style = typography.Subtitles_Bold)
            Text(label, color = colors.labelFunctionalPrimary, style = typography.Body_Regular)
            Text(
                stringResource(R.string.offers_delivery, locale.formatMoney(store.estimatedDeliveryPrice, currency, 0), store.deliveryTime),
                color = colors.labelNeutralAlternative, style = typography.Caption_SemiBold,
            )
        }
        // The store's ratings value is printed after a star, as it comes from the server.
        Text("★ ${store.ratings}", color = colors.labelNeutralDefault, style = typography.Caption_SemiBold)
    }
}
