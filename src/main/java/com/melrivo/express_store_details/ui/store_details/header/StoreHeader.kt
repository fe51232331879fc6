/*
 * Builds the pieces of a store's details header in Compose: a stats row with rating, delivery
 * price and delivery or opening time, banners for a closed or out-of-coverage store, a global
 * discount card, location, minimum cart and cuisine lines, a collapsing title and a tappable
 * search bar. The three stat columns are RowScope extensions that GeneralInfo places side by side
 * with thin dividers. Title and Search take State<Float> values so a collapsing toolbar can drive
 * their scale and alpha. ComposeDeliveryTime relies on getConvertedTime to turn stored opening
 * times into concrete dates counted from today.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.domain.models.CurrencyModel
import com.melrivo.express_common.ui.common.CompoundText
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.common.resizeToParentSize
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.utils.formatRegardlessOfLocale
import com.melrivo.express_store_details.domain.models.StoreDetailsModel
import com.melrivo.express_store_details.ui.store_details.StoreDetailsViewModel
import com.lantevex.yassirfoodclient.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * Weighted column showing either a free-delivery label or the delivery price with two decimals,
 * above a fixed "delivery" caption.
 */
@Composable
fun RowScope.ComposeDeliveryPrice(model: StoreDetailsModel?) {
    Column(modifier = Modifier
        .wrapContentHeight()
        .weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally) {
        // With no model the column is still laid out and keeps its weight, so the row's spacing
        // stays stable while data loads.
        model ?: return@Column
        val isFreeDelivery = model.freeDelivery
        // Free delivery switches the text, the typography and the color together, so all three
        // must change in step if the rule changes.
        Text(
            text = if (isFreeDelivery) stringResource(id = R.string.shop_freeDelivery) else LocalExpressLocale.current.formatMoney(model.deliveryPrice, model.currency, 2),
            modifier = Modifier.padding(bottom = 2.dp),
            style = if (isFreeDelivery) LocalExpressTypography.current.Body_SemiBold else LocalExpressTypography.current.Body_Bold,
            color = if (isFreeDelivery) LocalExpressColors.current.labelFunctionalPrimary else LocalExpressColors.current.labelNeutralDefault
        )
        Text(
            text = stringResource(id = R.string.shop_delivery),
            style = LocalExpressTypography.current.Body_Regular,
            color = LocalExpressColors.current.labelNeutralAlternative
        )
    }
}
/**
 * Weighted column showing the order prep time in minutes when the store is open, or the next
 * opening time when it is closed.
 */
@Composable
fun RowScope.ComposeDeliveryTime(model: StoreDetailsModel?) {
    Column(modifier = Modifier
        .wrapContentHeight()
        .weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally) {
        // Same early exit as the other stat columns: an empty but weighted column.
        model ?: return@Column
        val isOpen = model.isOpen
        // When closed, walk forward day by day until an opening time in the future is found
        val value = if (isOpen) model.orderPrepTime else remember(model.workingTime) {
            val calendar = Calendar.getInstance()
            // Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting 1 maps Sunday to 0, matching
            // the when below.
            var day = calendar.get(Calendar.DAY_OF_WEEK) - 1
            var i = 0
            var converted: Date
            do {
                // These lowercase day names are the keys looked up in workingTime; the first of
                // each pair is the opening time and the second the closing time.
                val currentDate = when (day) {
                    0 -> "sunday"
                    1 -> "monday"
                    2 -> "tuesday"
                    3 -> "wednesday"
                    4 -> "thursday"
                    5 -> "friday"
                    else -> "saturday"
                }
                // i counts days ahead of today and is passed as the day offset, so each pass tests
                // the opening time one day later than the previous pass.
                converted = getConvertedTime(i, model.workingTime[currentDate]?.first)
                val close = getConvertedTime(i, model.workingTime[currentDate]?.second)
                i++
                day = ((day + 1) % 7)
                close.time - converted.time + TimeUnit.HOURS.toMillis(1)
            } while (converted.before(Date()))
            // A short time style in English locale, so only hour and minute appear and the output
            // does not follow the device language.
            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH).format(converted)
        }
        Text(
            text = value,
            modifier = Modifier.padding(bottom = 2.dp),
            style = LocalExpressTypography.current.Body_Bold,
            color = LocalExpressColors.current.labelNeutralDefault
        )
        // The caption follows the same open check as the value, so minutes pair with prep time and
        // the opening label pairs with a clock time.
        Text(
            text = stringResource(id = if (isOpen) R.string.shop_minutes else R.string.store_details_opening),
            style = LocalExpressTypography.current.Body_Regular,
            color = LocalExpressColors.current.labelNeutralAlternative
        )
    }
}
/**
 * Weighted column with a star-prefixed rating and a pluralized review count.
 */
@Composable
fun RowScope.ComposeRating(model: StoreDetailsModel?) {
    Column(modifier = Modifier
        .wrapContentHeight()
        .weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally) {
        model ?: return@Column
        // The rating is formatted with one decimal independent of locale, for example 4.27 becomes
        // "4.3".
        CompoundText(
            modifier = Modifier.padding(bottom = 2.dp),
            prefixImageVector = painterResource(id = com.melrivo.android.chat.R.drawable.ic_star_s),
            prefixPaddingHorizontal = 0.dp,
            text = formatRegardlessOfLocale("%.1f", model.rating),
            style = LocalExpressTypography.current.Body_Bold,
            color = LocalExpressColors.current.labelNeutralDefault,
            prefixVisible = true
        )
        val resources = LocalContext.current.resources
        // The review count selects the plural form and is also the format argument, so 1 and 12
        // pick different strings.
        Text(
            text = resources.getQuantityString(R.plurals.store_details_review, model.reviews, model.reviews),
            style = LocalExpressTypography.current.Body_Regular,
            color = LocalExpressColors.current.labelNeutralAlternative
        )
    }
}
/**
 * Banner with a lock icon for a store that cannot take orders right now.
 */
@Composable
internal fun ComposeClosedShop(
    modifier: Modifier = Modifier,
    isClosed: Boolean,
    canSchedule: Boolean
) {
    Row(
        modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier
            .weight(1f, true), horizontalAlignment = Alignment.Start) {

            // isClosed picks between two titles; canSchedule does not affect the title.
            Text(
                text = stringResource(if (isClosed) R.string.shop_closed_description else R.string.store_closed_title),
                style = LocalExpressTypography.current.Subtitles_Bold,
                color = LocalExpressColors.current.labelNeutralDefault,
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = stringResource(
                    id = when {
                        // canSchedule is checked first, so when it is true the scheduling hint
                        // shows whether or not isClosed is set.
                        canSchedule -> R.string.shop_closed_scheduleHint
                        isClosed -> R.string.shop_closed_hint
                        else ->  R.string.store_closed_body
                    }
                ),
                style = LocalExpressTypography.current.Body_Regular,
                color = LocalExpressColors.current.labelNeutralAlternative
            )
        }
        // The text column takes all remaining width through its weight, so this gap and the 28dp
        // icon stay pinned at the end.
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_lock),
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = LocalExpressColors.current.labelNeutralDefault
        )
    }
}

/**
 * Text-only banner telling the user the store is out of delivery range; it has no flags, so
 * callers decide when to show it.
 */
@Composable
internal fun ComposeinCoverageShop(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier
            .weight(1f, true), horizontalAlignment = Alignment.Start) {

            // Single line with ellipsis so a long title never pushes the layout taller.
            Text(
                text = stringResource(R.string.store_details_out_of_range_title),
                style = LocalExpressTypography.current.Subtitles_Bold,
                color = LocalExpressColors.current.labelNeutralDefault,
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = stringResource(R.string.store_details_out_of_range_details),
                style = LocalExpressTypography.current.Body_Regular,
                color = LocalExpressColors.current.labelNeutralAlternative
            )
        }
    }
}

/**
 * Lays the three stat columns out with equal weights, separated by thin vertical dividers.
 */
@Composable
internal fun GeneralInfo(modifier: Modifier = Modifier, model: StoreDetailsModel?) {
    Row(
        modifier
            .padding(vertical = 4.dp)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ComposeRating(model)
        Spacer(
            modifier = Modifier
                .width(0.5.dp)
                .fillMaxHeight()
                .padding(vertical = 11.dp)
                .background(LocalExpressColors.current.surfaceNeutralAlternative)
        )
        ComposeDeliveryPrice(model)
        Spacer(
            modifier = Modifier
                .width(0.5.dp)
                .fillMaxHeight()
                .padding(vertical = 11.dp)
                .background(LocalExpressColors.current.surfaceNeutralAlternative)
        )
        ComposeDeliveryTime(model)
    }
}

/**
 * Discount card with a headline amount and a conditions line; the model's discount must not be
 * null when this is called.
 */
@Composable
internal fun GlobalDiscount(model: StoreDetailsModel) {
    val locale = LocalExpressLocale.current
    with(model.discount!!) {
        // Only the exact string "Percentage" selects the percent form; every other offerType is
        // treated as a fixed amount.
        val isPercentage = offerType == "Percentage"
        val title =
            if (isPercentage) {
                // For example an offerAmount of 15 becomes "-15%"; zero decimals means fractional
                // percentages are rounded.
                formatRegardlessOfLocale("%s%.0f%s", "-", offerAmount, "%")
            } else {
                // A fixed discount is shown as a negative money amount in the store currency, for
                // example -200 with two decimals.
                locale.formatMoney(-1f * offerAmount, model.currency, 2)
            }
        // Conditions that are zero or below are left out; a percentage offer can list both a
        // minimum order and a cap, joined by a space, while a fixed offer can only list the
        // minimum order.
        val subTitle = buildString {
            if (isPercentage) {
                if (targetAmount > 0)
                    append(
                        stringResource(R.string.shop_offer_targetAmount, locale.formatMoney(targetAmount, model.currency, 2))
                    )
                if (maxOff > 0)
                    append(" " + stringResource(R.string.shop_offer_maxOffAmount, locale.formatMoney(maxOff, model.currency, 2)))
            } else {
                if (targetAmount > 0)
                    append(
                        stringResource(R.string.shop_offer_targetAmount, locale.formatMoney(targetAmount, model.currency, 2))
                    )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalExpressColors.current.surfaceSecondaryContainerAlternative)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f, true),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = LocalExpressTypography.current.Titles_Title3,
                    color = LocalExpressColors.current.labelNeutralDefault,
                    softWrap = false,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Shown even when subTitle is empty, so the card keeps the same structure with or
                // without conditions.
                Text(
                    text = subTitle,
                    style = LocalExpressTypography.current.Body_Regular,
                    color = LocalExpressColors.current.labelNeutralAlternative
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_gift),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = LocalExpressColors.current.labelFunctionalSecondary
            )
        }
    }
}

/**
 * Location line with a map pin prefix in the secondary label color.
 */
@Composable
internal fun Location(
    modifier: Modifier = Modifier,
    location: String
) {
    CompoundText(
        modifier = modifier,
        prefixImageVector = painterResource(id = com.melrivo.android.chat.R.drawable.ic_map_pin_range),
        prefixColor = LocalExpressColors.current.labelNeutralAlternative,
        prefixPaddingHorizontal = 2.dp,
        text = location,
        style = LocalExpressTypography.current.Body_Regular,
        color = LocalExpressColors.current.labelNeutralAlternative,
        prefixVisible = true
    )
}

/**
 * One-line minimum cart notice with a coins icon, shown in the store currency.
 */
@Composable
internal fun MinimumCart(modifier: Modifier = Modifier, minimumCart: Double, model: CurrencyModel) {
    // A minimum of exactly zero draws nothing at all, not even an empty row.
    if(minimumCart == 0.0) return
    // Min intrinsic height ties the row height to the text line, which the icon is sized against.
    Row(
        modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_coins),
            contentDescription = null,
            modifier = Modifier.resizeToParentSize(),
            tint = LocalExpressColors.current.labelNeutralAlternative
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The leading space is part of the formatted argument passed into the string resource.
        Text(
            text = stringResource(
                id = R.string.shop_minimumCart,
                " ${LocalExpressLocale.current.formatMoney(minimumCart.toFloat(), model, 2)}"
            ),
            style = LocalExpressTypography.current.Body_Regular,
            color = LocalExpressColors.current.labelNeutralAlternative,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Cuisine line with a restaurant icon; when shouldMorph is true the icon is dropped and the text
 * becomes empty, but the row itself is still composed.
 */
@Composable
internal fun Tags(modifier: Modifier = Modifier, cuisines: String, shouldMorph: Boolean) {
    Row(
        modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if(!shouldMorph) {
            Icon(
                painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_restaurant),
                contentDescription = null,
                modifier = Modifier.resizeToParentSize(),
                tint = LocalExpressColors.current.labelNeutralAlternative
            )
            Spacer(modifier = Modifier.width(2.dp))
        }
        Text(
            text = if (shouldMorph) "" else cuisines,
            style = LocalExpressTypography.current.Body_Regular,
            color = LocalExpressColors.current.labelNeutralAlternative,
            softWrap = false,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
/**
 * Store title whose size, offset and opacity follow percent, where 1 is the fully shown state and
 * lower values shrink it toward a collapsed form.
 */
@Composable
internal fun Title(modifier: Modifier = Modifier, percent: State<Float>, title: String) {
    val density = LocalDensity.current
    // 4dp is converted to pixels once here, because graphicsLayer translation is in pixels.
    val dpToPx = remember {
        with(density) { 4.dp.toPx() }
    }
    val reversePercent = 1f - percent.value

    // Width shrinks twice as fast as height: at percent 0.5, scale is 0.9, scaleY 0.95 and the
    // offset 2dp; at percent 0 they are 0.8, 0.9 and 4dp.
    val scale = 1f - (0.2f * reversePercent)
    val scaleY = 1f - (0.1f * reversePercent)
    val offset = 1f * dpToPx * reversePercent
    Text(
        text = title,
        modifier = modifier.graphicsLayer(
            scaleX = scale, scaleY = scaleY,
            translationX = offset,
            alpha = (if (percent.value == 1f) 1f else percent.value / 3f)
        ),
        style = LocalExpressTypography.current.Titles_Title2,
        color = LocalExpressColors.current.labelNeutralDefault,
        softWrap = false,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        )
}
/**
 * Search bar that fades with alpha and, when tapped, passes the current store id to onSearch
 * instead of accepting typing here.
 */
@Composable
internal fun Search(modifier: Modifier = Modifier, model: StoreDetailsViewModel, alpha: State<Float>, onSearch: (Any?) -> Unit) {
    // Collecting the flow as State lets the click lambda read the latest id at tap time.
    val storeId = model.storeId.collectAsState()
    Box(
        modifier = modifier.graphicsLayer(alpha = alpha.value),
        contentAlignment = Alignment.TopStart
    ) {
        SearchTextField(
            placeholder = stringResource(R.string.store_explorer_searchBar_inactive),
            contentPadding = PaddingValues(12.dp)
        )
        // Remembered so the click handler keeps its identity across recompositions while the same
        // State and callback are passed.
        val onClick = remember(
            storeId, onSearch
        ) {
            { onSearch(storeId.value) }
        }
        // Drawn after the field, this spacer covers the whole box, so taps land on it rather than
        // on the text field; the 8dp clip shapes its touch and ripple area.
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(8.dp))
                .clickableSingle(onClick = onClick)
        )
    }
}
/**
 * Turns a stored timestamp into a Date that is day days from now at the stored hour and minute, or
 * the current instant when time is null or cannot be parsed.
 */
fun getConvertedTime(day: Int, time: String?): Date {
    var date = Date()
    time?.let {
        try {
            // The Z in the pattern is quoted, so it is matched as a literal letter and the text is
            // read in the device's default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") //TODO Check default timeZone or convert into UTC
            val calendar = Calendar.getInstance()
            val cal = sdf.parse(it) ?: throw ParseException("", 0)
            calendar.time = cal
            // Only the hour and minute are kept; the stored date part is discarded.
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val min = calendar[Calendar.MINUTE]
            // Starts from the current moment, so seconds and milliseconds come from now; for
            // example, day 1 and a time part of 09:30 give tomorrow at 09:30.
            val currentCalendar = Calendar.getInstance().apply {
                timeInMillis += TimeUnit.DAYS.toMillis(day.toLong())
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, min)
            }
            date = currentCalendar.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    return date
}
