/*
 * Renders the special-offer section of a restaurant product details screen, with a header and one
 * row per offered product, each row ending in quantity controls. ProductOffers lays out the header
 * and rows, and hands each product to OfferedProductButtons, which reads three observed flags from
 * ProductDetailsViewModel to choose between a check mark and minus/count/plus controls. Every
 * click that changes a count edits that product's entry in the view model's _offeredProductState
 * map, moves _offeredProductQty by the same step, then calls recalculatePrice. ProductButtonAni
 * draws the plus button and fades its background color when its enabled state changes.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.melrivo.android.chat.R
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_store_details.domain.models.OfferProductModel
import com.melrivo.express_store_details.domain.models.ProductDetailsOfferModel
import com.melrivo.express_store_details.ui.product_details.ProductButton
import com.melrivo.express_store_details.ui.product_details.ProductCheckbox
import com.melrivo.express_common.ui.ext.observeAsStateNotNull

/**
 * Shows either a non-interactive check mark or quantity controls for one offered product. All
 * three observed flags are given true as their fallback, so before real values arrive the
 * check-mark branch is taken and it is drawn in the neutral, disabled colors.
 */
@Composable
fun OfferedProductButtons(
    model: ProductDetailsViewModel,
    product: OfferProductModel,
) {
    val noActionForOffer by model.noActionForOffer.observeAsStateNotNull(true)
    val offerNotActiveYet by model.offerNotActiveYet.observeAsStateNotNull(true)
    val offerCompleted by model.offerCompleted.observeAsStateNotNull(true)
    // With noActionForOffer set, no count can be changed here, and the check only switches between
    // positive and neutral colors according to whether the offer is active yet.
    if (noActionForOffer) {
        ProductCheckbox(
            background = if (!offerNotActiveYet) {
                LocalExpressColors.current.surfacePositiveDefault
            } else {
                LocalExpressColors.current.surfaceNeutralTertiary
            },
            iconRes = R.drawable.ic_check,
            tint = if (!offerNotActiveYet) {
                LocalExpressColors.current.labelNeutralInverted
            } else {
                LocalExpressColors.current.labelNeutralDisabled
            },
        )
    } else {
        // The minus button and count are drawn only once the offer is active and this product's
        // count is above zero, while the plus button below is drawn in this branch whatever the
        // count.
        if (!offerNotActiveYet) {
            // When the map has no entry for product.id, a new unstored state of 0 is created on
            // each recomposition, so minus and count stay hidden, and the click handlers, which
            // look the entry up again, find nothing and do nothing.
            val offeredState =
                model._offeredProductState[product.id]?.state ?: mutableStateOf(0)
            // Inside this branch the count is non-zero, so the enabled expression below is always
            // true here.
            if (offeredState.value != 0) {
                ProductButton(
                    background = LocalExpressColors.current.surfaceNeutralAlternative,
                    iconRes = R.drawable.ic_subtract,
                    tint = LocalExpressColors.current.labelNeutralDefault,
                    enabled = offeredState.value != 0,
                    onClick = {
                        model._offeredProductState[product.id]?.state?.run {
                            // This guard stops the count from going below zero, and the shared
                            // total is lowered only when the per-product count is, so both move
                            // together: a count of 2 with a total of 3 becomes 1 and 2.
                            if (this.value > 0) {
                                this.value -= 1
                                model._offeredProductQty.value -= 1
                                // Price is recalculated only after both quantities have changed,
                                // so it works from the updated values.
                                model.recalculatePrice()
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    modifier = Modifier.sizeIn(minWidth = 24.dp),
                    text = offeredState.value.toString(),
                    color = LocalExpressColors.current.labelNeutralDefault,
                    textAlign = TextAlign.Center,
                    style = LocalExpressTypography.current.Titles_Title3,
                )

                Spacer(modifier = Modifier.width(8.dp))
            }
        }

        // The plus handler reads _offerCompleted at click time instead of the offerCompleted
        // captured at composition, so a click is still refused if completion arrived after the
        // last recomposition.
        ProductButtonAni(
            offerNotActiveYet = offerNotActiveYet,
            offerCompleted = offerCompleted,
            onClick = {
                model._offeredProductState[product.id]?.state?.run {
                    // Example: a count of 1 with a total of 1 becomes 2 and 2, then the price is
                    // recalculated; once the offer is completed, clicks leave both values
                    // unchanged.
                    if (!model._offerCompleted.value) {
                        this.value += 1
                        model._offeredProductQty.value += 1
                        model.recalculatePrice()
                    }
                }
            }
        )
    }
}

/**
 * One condition, offer active and not yet completed, drives the enabled state, the container color
 * and the icon color, so the three never disagree.
 */
@Composable
fun ProductButtonAni(offerNotActiveYet: Boolean, offerCompleted: Boolean, onClick: () -> Unit) {
    val containerColor = if (!offerNotActiveYet && !offerCompleted) {
        LocalExpressColors.current.surfacePrimaryDefault
    } else {
        LocalExpressColors.current.surfaceNeutralTertiary
    }
    val iconColor = if (!offerNotActiveYet && !offerCompleted) {
        LocalExpressColors.current.labelNeutralInverted
    } else {
        LocalExpressColors.current.labelNeutralDisabled
    }

    // Only the background is animated between the two surface colors; the icon tint switches at
    // once.
    val containerColorAni by animateColorAsState(containerColor)

    ProductButton(
        background = containerColorAni,
        iconRes = R.drawable.ic_add,
        tint = iconColor,
        enabled = !offerNotActiveYet && !offerCompleted,
        onClick = onClick,
    )
}

/**
 * Draws nothing when the offer is null, inactive, or its localized display name is blank;
 * otherwise it draws a divider, a header with a gift icon, then one row per product.
 */
@Composable
fun ProductOffers(
    modifier: Modifier = Modifier,
    model: ProductDetailsViewModel,
    offeredProducts: ProductDetailsOfferModel
) {
    offeredProducts.offer?.run {
        if (isActive) {
            // displayName is resolved through the current locale, and the blank check below uses
            // the resolved text.
            val offerName =
                LocalExpressLocale.current.getString(displayName)
            if (offerName.isNotBlank()) {
                Column(modifier = modifier) {

                    Divider(
                        color = LocalExpressColors.current.surfaceNeutralAlternative
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 32.dp)
                            .background(LocalExpressColors.current.surfaceSecondaryContainerAlternative),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1 lets the text column take whatever width the fixed 28dp gift
                        // icon and spacer leave, and both lines are cut to one line with an
                        // ellipsis instead of wrapping.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(com.lantevex.yassirfoodclient.R.string.product_details_special_offer_title),
                                color = LocalExpressColors.current.labelNeutralDefault,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = LocalExpressTypography.current.Titles_Title3
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            Text(
                                text = offerName,
                                color = LocalExpressColors.current.labelNeutralAlternative,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = LocalExpressTypography.current.Body_Regular
                            )
                        }

                        Spacer(modifier = Modifier.width(4.dp))

                        Icon(
                            painter = painterResource(R.drawable.ic_gift),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = LocalExpressColors.current.labelFunctionalSecondary
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    // Every product gets its own column, and a 12dp gap is added above every row
                    // after the first, so there is no extra space under the header's 16dp spacer.
                    products.forEachIndexed { index, product ->
                        Column() {
                            if (index != 0) {
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        vertical = 8.dp,
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Coil loads product.image with a crossfade into a 44dp square
                                // clipped to 8dp corners, and the tertiary background shows
                                // through while it loads or if it fails.
                                Image(
                                    painter = rememberAsyncImagePainter(
                                        ImageRequest.Builder(LocalContext.current)
                                            .data(data = product.image)
                                            .apply(
                                                block = fun ImageRequest.Builder.() {
                                                    crossfade(true)
                                                },
                                            )
                                            .build()
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(44.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(LocalExpressColors.current.surfaceNeutralTertiary),
                                    contentScale = ContentScale.Crop
                                )

                                Spacer(modifier = Modifier.width(8.dp))

                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = product.title,
                                        color = LocalExpressColors.current.labelNeutralDefault,
                                        overflow = TextOverflow.Ellipsis,
                                        softWrap = false,
                                        maxLines = 1,
                                        style = LocalExpressTypography.current.Body_Regular
                                    )

                                    // Prices sit in one vertically centered row: the
                                    // struck-through original price, if any, followed by the
                                    // current price.
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The original price and its 4dp spacer appear only when
                                        // originalPrice is non-null; it is converted to Float
                                        // before formatting in the offer's currency.
                                        product.originalPrice?.run {
                                            Text(
                                                text = LocalExpressLocale.current.formatMoney(
                                                    this.toFloat(),
                                                    offeredProducts.currency,
                                                    2
                                                ),
                                                color = LocalExpressColors.current.labelNeutralAlternative,
                                                style = LocalExpressTypography.current.Body_Strikethrough
                                            )
                                            Spacer(modifier = Modifier.width(4.dp))
                                        }

                                        // The current price is always shown, formatted in the same
                                        // currency as the original price so the two read together.
                                        Text(
                                            text = LocalExpressLocale.current.formatMoney(
                                                product.currentPrice,
                                                offeredProducts.currency,
                                                2
                                            ),
                                            color = LocalExpressColors.current.labelNeutralDefault,
                                            style = LocalExpressTypography.current.Caption_SemiBold
                                        )
                                    }
                                }

                                Spacer(modifier = Modifier.width(8.dp))

                                // Each row's controls find their own count through product.id in
                                // the shared view model map, while all rows change the same
                                // _offeredProductQty total.
                                OfferedProductButtons(model, product)
                            }
                        }
                    }
                }
            }
        }
    }
}
