/*
 * Renders a product as one of three Compose cards: a narrow 101dp tile with the image above the
 * text, a full-width search row with text on the left and an 80dp image on the right, and a
 * full-width row whose only cart feedback is a count badge on its image. All three read the same
 * ProductModel fields (availability, current and original price, discount flag and percent, title,
 * description or unit and quantity per unit, image) and format money through LocalExpressLocale
 * with the given currency. The first two take a caller-side notAvailable flag and suspend
 * increment and decrement callbacks handed to Stepper, which appears only when both the product
 * and the caller allow it. Taps on each card body go through clickableSingle to the details or
 * click callback with the product. Cart quantity arrives as State<Int>, so changes to it reach the
 * stepper or badge without the caller passing a new value.
 */
package com.melrivo.express_store_details.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.DashedDivider
import com.melrivo.express_common.ui.common.HtmlText
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.Stepper
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_store_details.domain.models.ProductModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * Draws a fixed-width vertical tile: image with an optional out-of-stock strip, current price, a
 * discount row, title and unit quantity, with a Stepper layered over it in the outer Box. Two
 * flags decide the look. product.availability alone fades the image and shows the strip.
 * Availability together with notAvailable being false is needed for the Stepper and for the
 * rounded top-end image corner. So a product that is in stock but blocked by the caller keeps full
 * opacity yet gets no stepper.
 */
@Composable
fun CategoryProductBig(
    notAvailable: Boolean,
    currency: CurrencyModel,
    product: ProductModel,
    inCartCount: State<Int>,
    onOpenDetails: (ProductModel) -> Unit,
    onInc: suspend (ProductModel) -> Unit,
    onDec: suspend (ProductModel) -> Unit
) {
    val availability = product.availability
    // The outer Box stacks the clickable column and the Stepper. Because the Stepper is a later
    // child it is drawn above the column, and it sits outside clickableSingle, so the details tap
    // is wired only to the column.
    Box(
        modifier = Modifier
            .width(101.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickableSingle {
                    onOpenDetails(product)
                }
        ) {
            // The inner Box lets the out-of-stock strip align to the bottom of the 100dp image and
            // overlap it.
            Box {
                // Modifier order matters here. Alpha comes first, so the half-opacity layer covers
                // both the image and the surfaceNeutralDefault background later in the chain, and
                // the placeholder fades too. Only the top-end corner can be rounded (8dp), and
                // only when the Stepper is shown; every other corner stays square.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .alpha(if (availability) 1f else 0.5f)
                        .clip(
                            RoundedCornerShape(
                                topEnd = if (availability && !notAvailable) 8.dp else 0.dp,
                                topStart = 0.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp,
                            )
                        )
                        .background(ExpressTheme.colors.surfaceNeutralDefault),
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(product.image)
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
                // The strip depends only on product.availability, never on notAvailable, so a
                // caller-side block alone does not show it. It sits at BottomCenter over the image
                // with only its bottom corners rounded at 4dp, and maxLines keeps it to one
                // ellipsized line.
                if (!availability) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .background(
                                color = ExpressTheme.colors.surfaceNeutralHighTertiary,
                                shape = RoundedCornerShape(
                                    topEnd = 0.dp,
                                    topStart = 0.dp,
                                    bottomEnd = 4.dp,
                                    bottomStart = 4.dp,
                                )
                            ),
                        text = stringResource(R.string.store_details_productOutOfStock),
                        textAlign = TextAlign.Center,
                        color = ExpressTheme.colors.labelNeutralInverted,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = ExpressTheme.typography.TinyCaption_Bold
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The current price is drawn even for an unavailable product, formatted by the ambient
            // locale for the passed currency.
            Text(
                modifier = Modifier,
                text = LocalExpressLocale.current.formatMoney(
                    product.currentPrice,
                    currency,
                    2
                ),
                color = ExpressTheme.colors.labelNeutralDefault,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = ExpressTheme.typography.Body_SemiBold
            )
            // The discount row needs both the priceDiscount flag and a non-null originalPrice. If
            // the flag is set but originalPrice is null, nothing is drawn and the title follows
            // the price after the 2dp spacer.
            if (product.priceDiscount) {
                product.originalPrice?.let {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Original price, struck through, followed after a 4dp gap by the percent
                        // pill.
                        Text(
                            modifier = Modifier,
                            text = LocalExpressLocale.current.formatMoney(
                                it, currency,
                                2
                            ),
                            color = ExpressTheme.colors.labelNeutralAlternative,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = ExpressTheme.typography.TinyCaption_Strikethrough
                        )
                        Spacer(
                            modifier = Modifier
                                .width(4.dp)
                        )

                        // The label is built by string concatenation, so a priceDiscountPercent of
                        // 15 renders as -15%, with no rounding or clamping here. Background comes
                        // before padding, so the pill gets 4dp horizontal and 2dp vertical space
                        // inside it.
                        Text(
                            text = "-" + product.priceDiscountPercent + "%",
                            modifier = Modifier
                                .background(
                                    color = ExpressTheme.colors.surfacePositiveDefault,
                                    shape = CircleShape
                                )
                                .padding(
                                    start = 4.dp,
                                    end = 4.dp,
                                    top = 2.dp,
                                    bottom = 2.dp
                                ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = ExpressTheme.colors.labelNeutralInverted,
                            style = ExpressTheme.typography.Overline_Bold
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier
                    .height(2.dp)
            )
            // The title has no maxLines, so a long title wraps and makes this tile taller. Only
            // the width is fixed at 101dp.
            Text(
                modifier = Modifier,
                text = product.title,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Caption_Regular
            )
            // The unit line needs getUnit to return a non-null label and quantityPerUnit above
            // zero. With quantity 500 and label kg it reads 500 kg. A zero or negative quantity
            // hides the text together with its 2dp spacer.
            LocalExpressLocale.current.getUnit(product.unit)?.let {
                val quantity = product.quantityPerUnit
                if (quantity > 0) {
                    Spacer(
                        modifier = Modifier
                            .height(2.dp)
                    )
                    Text(
                        modifier = Modifier,
                        text = "$quantity $it",
                        color = ExpressTheme.colors.labelNeutralAlternative,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = ExpressTheme.typography.TinyCaption_Regular
                    )
                }
            }
        }
        // Stepper receives the State object rather than a snapshot of its value. Each callback is
        // a lambda that closes over product, so the caller's onInc and onDec get the product they
        // belong to.
        if (availability && !notAvailable) {
            Stepper(
                quantity = inCartCount,
                background = ExpressTheme.colors.surfacePrimaryDefault,
                iconColor = ExpressTheme.colors.labelNeutralInverted,
                onInc = {
                    onInc(product)
                },
                onDec = {
                    onDec(product)
                }
            )
        }
    }
}

/**
 * Draws a full-width search result row with a dashed divider under it. On the left is a weighted
 * text column with title, optional HTML description, a price line and an out-of-stock chip. On the
 * right is an 80dp square image with the Stepper inside its Box. The tile's two-flag rule applies:
 * availability alone fades the image and adds the chip, and availability with notAvailable false
 * is needed for the Stepper.
 */
@Composable
fun CategoryProductBigSearch(
    notAvailable: Boolean,
    currency: CurrencyModel,
    product: ProductModel,
    inCartCount: State<Int>,
    onOpenDetails: (ProductModel) -> Unit,
    onInc: suspend (ProductModel) -> Unit,
    onDec: suspend (ProductModel) -> Unit
) {
    val availability = product.availability

    // The outer column keeps the divider outside the clickable area, so only the content above it
    // opens details.
    Column {
        // Unlike the tile, the image Box and its Stepper sit inside this clickable column.
        Column(
            modifier = Modifier
                .clickableSingle {
                    onOpenDetails(product)
                }
        ) {
            // The 16dp horizontal padding matches the divider's horizontal padding below, so text
            // and divider line up.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)) {

                // weight(1f) gives the text column all the width left after the 8dp spacer and the
                // 80dp image. The image keeps its size, and the single-line title ellipsizes
                // instead.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = product.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        color = ExpressTheme.colors.labelNeutralDefault,
                        style = ExpressTheme.typography.Body_SemiBold
                    )
                    // An empty description is skipped entirely, padding included, so the price
                    // line then follows the title with only its own 4dp gap.
                    if (product.description.isNotEmpty()) {
                        HtmlText(
                            modifier = Modifier
                                .padding(top = 4.dp),
                            text = product.description,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            color = ExpressTheme.colors.labelNeutralAlternative,
                            style = ExpressTheme.typography.Caption_Regular,
                        )
                    }
                    // Price line order is current price, struck original price, percent pill, then
                    // unit, all in one unweighted Row.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(top = 4.dp)
                    ) {
                        Text(
                            modifier = Modifier,
                            text = LocalExpressLocale.current.formatMoney(
                                product.currentPrice,
                                currency,
                                2
                            ),
                            color = ExpressTheme.colors.labelNeutralDefault,
                            maxLines = 1,
                            style = ExpressTheme.typography.Body_SemiBold
                        )
                        if (product.priceDiscount) {
                            // The lambda parameter named newPrice holds the product's
                            // originalPrice; it is drawn struck through after the current price,
                            // and only when priceDiscount is set and the value is non-null.
                            product.originalPrice?.let { newPrice ->
                                Spacer(
                                    modifier = Modifier
                                        .width(4.dp)
                                )
                                Text(
                                    modifier = Modifier,
                                    text = LocalExpressLocale.current.formatMoney(
                                        newPrice, currency,
                                        2
                                    ),
                                    color = ExpressTheme.colors.labelNeutralAlternative,
                                    maxLines = 1,
                                    style = ExpressTheme.typography.TinyCaption_Strikethrough
                                )
                                Spacer(
                                    modifier = Modifier
                                        .width(4.dp)
                                )
                                // This pill is clipped to a 40dp radius and has no inner padding,
                                // unlike the tile's padded CircleShape pill. A
                                // priceDiscountPercent of 20 shows as -20%.
                                Text(
                                    text = "-" + product.priceDiscountPercent + "%",
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(40.dp))
                                        .background(ExpressTheme.colors.surfacePositiveDefault),
                                    maxLines = 1,
                                    color = ExpressTheme.colors.labelNeutralInverted,
                                    style = ExpressTheme.typography.Overline_SemiBold
                                )
                            }
                        }
                        // The unit text starts with a slash because it follows the price on the
                        // same line: quantity 2 with label kg reads / 2 kg. A null unit label, or
                        // a quantity of zero or less, hides both the text and its 4dp spacer.
                        LocalExpressLocale.current.getUnit(product.unit)?.let {
                            val quantity = product.quantityPerUnit
                            if (quantity > 0) {
                                Spacer(
                                    modifier = Modifier
                                        .width(4.dp)
                                )
                                Text(
                                    text = "/ $quantity $it",
                                    color = ExpressTheme.colors.labelNeutralAlternative,
                                    minLines = 1,
                                    style = ExpressTheme.typography.Body_Regular
                                )
                            }
                        }
                    }
                    // The chip depends only on product.availability, and the price line above is
                    // still drawn for an unavailable product.
                    if (!availability)
                        Text(
                            modifier = Modifier
                                .clip(RoundedCornerShape(40.dp))
                                .background(ExpressTheme.colors.surfaceNeutralHighTertiary)
                                .padding(horizontal = 6.dp),
                            text = stringResource(R.string.store_details_productOutOfStock),
                            color = ExpressTheme.colors.labelNeutralInverted,
                            style = ExpressTheme.typography.Overline_SemiBold
                        )
                }
                Spacer(
                    modifier = Modifier
                        .width(8.dp)
                )
                // Fixed 80dp square; the image fills it and is cropped behind 8dp rounded corners.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                ) {
                    // Here alpha comes after background, so only the image content fades for an
                    // unavailable product and the placeholder colour stays opaque behind it.
                    Image(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(
                                RoundedCornerShape(
                                    8.dp
                                )
                            )
                            .background(ExpressTheme.colors.surfaceNeutralDefault)
                            .alpha(if (availability) 1f else 0.5f),
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(product.image)
                                .crossfade(true)
                                .build()
                        ),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                    // The Stepper is a later child of the 80dp Box and so is drawn over the image.
                    // Since that Box lies within the clickable column, the stepper sits inside the
                    // area that also opens details.
                    if (availability && !notAvailable) {
                        Stepper(
                            quantity = inCartCount,
                            background = ExpressTheme.colors.surfacePrimaryDefault,
                            iconColor = ExpressTheme.colors.labelNeutralInverted,
                            onInc = {
                                onInc(product)
                            },
                            onDec = {
                                onDec(product)
                            }
                        )
                    }
                }
            }
        }
        // Every row ends in this divider, with 16dp padding on all four sides.
        DashedDivider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        )
    }
}

/**
 * Draws a full-width row. On the left are a title, an optional description, and either a price
 * line or a not-available chip. On the right is an 88dp image with a cart count badge. There is no
 * Stepper and no notAvailable parameter: the whole row only calls onClick with the product, and
 * the badge is the only view of inCartCount.
 */
@Composable
fun CategoryProductNormal(
    currency: CurrencyModel,
    product: ProductModel,
    inCartCount: State<Int>,
    onClick: (ProductModel) -> Unit,
) {
    val availability = product.availability
    // clickableSingle wraps the whole row, image and badge included, so there is no separate tap
    // target.
    Column(
        modifier = Modifier
            .clickableSingle {
                onClick(product)
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The 6dp top padding matches the image's own 6dp top padding, so in this top-aligned
            // row the title starts level with the image's top edge.
            Column(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .weight(1f)
            ) {
                Text(
                    modifier = Modifier,
                    text = product.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = ExpressTheme.colors.labelNeutralDefault,
                    style = ExpressTheme.typography.Subtitles_Bold
                )
                if (product.description.isNotEmpty()) {
                    HtmlText(
                        text = product.description,
                        modifier = Modifier,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        color = ExpressTheme.colors.labelNeutralAlternative,
                        style = ExpressTheme.typography.Body_Regular
                    )
                }
                // Unlike the other cards, price and unit appear only for an available product;
                // otherwise the chip replaces the whole line. The chip uses
                // store_details_productNotAvailable rather than the out-of-stock string of the
                // other two cards.
                if (availability) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The order here is struck original price, a 2dp gap, then current price;
                        // this card draws no percent pill.
                        if (product.priceDiscount) {
                            product.originalPrice?.let {
                                // originalPrice is converted with toFloat before formatting, while
                                // currentPrice is passed as is.
                                Text(
                                    text = it.toFloat().let {
                                        LocalExpressLocale.current.formatMoney(
                                            it, currency,
                                            2
                                        )
                                    },
                                    color = ExpressTheme.colors.labelNeutralAlternative,
                                    style = ExpressTheme.typography.Body_Strikethrough
                                )
                                Spacer(
                                    modifier = Modifier
                                        .width(2.dp)
                                )
                            }
                        }
                        Text(
                            modifier = Modifier,
                            text = LocalExpressLocale.current.formatMoney(
                                product.currentPrice,
                                currency,
                                2
                            ),
                            color = ExpressTheme.colors.labelNeutralDefault,
                            style = ExpressTheme.typography.Subtitles_Bold
                        )
                        // The unit follows the current price on the same line and needs a non-null
                        // label and a quantity above zero. Quantity 6 with label pcs reads / 6
                        // pcs.
                        LocalExpressLocale.current.getUnit(product.unit)?.let {
                            val quantity = product.quantityPerUnit
                            if (quantity > 0) {
                                Spacer(
                                    modifier = Modifier
                                        .width(2.dp)
                                )
                                Text(
                                    modifier = Modifier,
                                    text = "/ $quantity $it",
                                    color = ExpressTheme.colors.labelNeutralAlternative,
                                    minLines = 1,
                                    style = ExpressTheme.typography.Body_Regular
                                )
                            }
                        }
                    }
                } else {
                    // The first padding is outer spacing above the chip. Clip and background then
                    // shape the pill, and the second padding is the space inside it around the
                    // text.
                    Text(
                        text = stringResource(R.string.store_details_productNotAvailable),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(CircleShape)
                            .background(ExpressTheme.colors.surfaceNeutralHighTertiary)
                            .padding(
                                start = 8.dp,
                                end = 8.dp,
                                top = 2.dp,
                                bottom = 2.dp
                            ),
                        color = ExpressTheme.colors.labelNeutralInverted,
                        style = ExpressTheme.typography.Caption_SemiBold
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .width(8.dp)
            )
            // The Box stacks the badge over the image; TopStart places the image, while the badge
            // aligns itself TopEnd.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Padding before size reserves 6dp above and to the end of the 88dp image, giving
                // a 94dp area whose top-end corner the count badge overlaps. Alpha is last in the
                // chain, so only the image fades for an unavailable product.
                Image(
                    modifier = Modifier
                        .padding(
                            top = 6.dp,
                            end = 6.dp
                        )
                        .size(88.dp)
                        .clip(
                            RoundedCornerShape(
                                2.dp
                            )
                        )
                        .background(ExpressTheme.colors.surfaceNeutralDefault)
                        .alpha(if (availability) 1f else 0.5f),
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(product.image)
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                //Count badge
                if (inCartCount.value > 0) {
                    // The badge is shown only while inCartCount.value is above zero. Reading value
                    // during composition makes it appear, update and disappear as the State
                    // changes. The custom Layout forces a square, so a one-digit count still gets
                    // a box as wide as it is tall, rounded at 4dp on every corner.
                    Layout(
                        content = {
                            Text(
                                modifier = Modifier
                                    .padding(6.dp),
                                text = inCartCount.value.toString(),
                                color = ExpressTheme.colors.labelNeutralInverted,
                                style = ExpressTheme.typography.Subtitles_Bold
                            )
                        },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                color = ExpressTheme.colors.surfacePrimaryDefault,
                                shape = RoundedCornerShape(
                                    topEnd = 4.dp,
                                    topStart = 4.dp,
                                    bottomEnd = 4.dp,
                                    bottomStart = 4.dp,
                                )
                            )
                    ) { measurables, constraints ->
                        val border = 0.dp.roundToPx()
                        // Children are measured with the incoming constraints unchanged. Since
                        // border is 0 px, the subtraction below removes nothing.
                        val placeables = measurables.map { measurable ->
                            measurable.measure(constraints)
                        }
                        // Square badge sized to the largest side of the content
                        val mainDimension = maxOf(
                            constraints.minWidth,
                            constraints.minHeight,
                            placeables.maxOfOrNull { it.width } ?: 0,
                            placeables.maxOfOrNull { it.height } ?: 0
                        ) - border * 2
                        // Each child is centred in the square: a text measuring 30 by 44 px gives
                        // a 44 px square placed at x 7, y 0. Integer division drops odd
                        // remainders, so a 45 px square leaves the same child at x 7, one pixel
                        // nearer the start. placeRelative mirrors x in right-to-left layouts.
                        layout(mainDimension, mainDimension) {
                            placeables.forEach {
                                it.placeRelative(
                                    x = (mainDimension - it.width) / 2,
                                    y = (mainDimension - it.height) / 2,
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}
