/*
 * Renders a tappable cart summary bar inside a Box, driven by the cart state LiveData of a
 * CartBadgeViewModel. While that state is non-null it shows a cart icon with an item-count bubble,
 * a label, the formatted total, and optional notices for an unmet minimum and for next-day
 * delivery. Tapping the bar, or launching the activity with the "open-cart" extra, opens
 * CartBottomSheet through the shared bottom-sheet content holder. The bar reports its measured
 * height through onHeightChanged, or 0 when there is no cart, so a parent can reserve space for
 * it. The second overload only supplies the view model from Hilt.
 */
package com.melrivo.express_cart.ui.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_cart.ui.cart.CartBottomSheet
import com.melrivo.express_common.ui.common.LocalBottomSheetContent
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.lantevex.yassirfoodclient.R
import kotlin.math.max
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.getActivity
import com.melrivo.express_common.ui.ext.start

/**
 * The three navigation callbacks are not called here; they are only forwarded into each
 * CartBottomSheet this bar opens. alignment positions the bar within the enclosing Box.
 */
@Composable
fun BoxScope.CartBadge(
    model: CartBadgeViewModel,
    openStoreDetails: (String) -> Unit,
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit,
    onHeightChanged: (Int) -> Unit,
    alignment: Alignment,
    bottomPadding: Dp
) {
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    // Null while the LiveData holds no value, which hides the bar; each new cart state triggers a
    // recomposition.
    val cart = model.state.observeAsState().value
    if (cart != null) {
        val sheetContent = LocalBottomSheetContent.current

        // The constant key makes this run once each time this branch enters composition, not on
        // every recomposition.
        LaunchedEffect(key1 = true) {
            context.getActivity()?.let { activity ->
                activity.intent?.let { intent ->
                    if (intent.getBooleanExtra("open-cart", false)) {
                        sheetContent.start(bottomSheetContent = {
                            CartBottomSheet(openStoreDetails, navigateHome, navigateOrder)
                        })
                        // Clearing the intent stops the sheet from reopening when the effect runs
                        // again, for example after the cart turns null and then non-null.
                        activity.intent = null
                    }
                }
            }
        }
        // Modifier order matters: bottomPadding sits outside onSizeChanged, so the reported height
        // excludes it but includes the 16dp inner padding. The background and click area also stop
        // above bottomPadding.
        Column(
            Modifier.fillMaxWidth()
                .padding(bottom = bottomPadding)
                .onSizeChanged { onHeightChanged(it.height) }
                .align(alignment)
                .background(ExpressTheme.colors.surfacePrimaryDefault)
                .clickableSingle(
                    onClick = {
                        keyboard?.hide()
                        sheetContent.start(bottomSheetContent = {
                            CartBottomSheet(openStoreDetails, navigateHome, navigateOrder)
                        })
                    }
                )
                .padding(16.dp),
            Arrangement.Top, Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 28dp box holds a 24dp icon at bottom-start and the count bubble at top-end,
                // so the bubble overlaps the icon's upper corner.
                Box(
                    modifier = Modifier.size(28.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    val color = ExpressTheme.colors.labelNeutralInverted
                    Image(
                        painter = painterResource(id = com.melrivo.android.chat.R.drawable.ic_shopping_cart),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).align(Alignment.BottomStart),
                        colorFilter = ColorFilter.tint(color),
                    )
                    val density = LocalDensity.current
                    // Square layout sized to the larger side, content centered
                    Layout(
                        content = {
                            Text(
                                text = cart.count.toString(),
                                color = ExpressTheme.colors.labelNeutralInverted,
                                style = ExpressTheme.typography.TinyCaption_Bold.copy(fontSize = 8.sp)
                            )
                        },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(ExpressTheme.colors.surfaceSecondaryDefault, CircleShape)
                            .padding(2.dp)
                    ) { m, c ->
                        var width = c.minWidth
                        // Both sides start from the incoming minimum constraints and grow to the
                        // largest measured child.
                        var height = c.minHeight
                        val placeables = m.map {
                            val p = it.measure(c)
                            width = width.coerceAtLeast(p.width)
                            height = height.coerceAtLeast(p.height)
                            p
                        }
                        // The density term is 0f.dp converted to pixels, so it subtracts nothing.
                        // The side is therefore the larger dimension: text measuring 10x14 px
                        // gives a 14x14 square, and the child is placed at ((14-10)/2, 0) = (2,
                        // 0), which keeps the circular background round.
                        val fixedWidth = max(width, height) - (with(density) { 0f.dp.toPx() } * 2).toInt()
                        layout(fixedWidth, fixedWidth) {
                            placeables.forEach {
                                it.placeRelative(
                                    (fixedWidth - it.width) / 2,
                                    (fixedWidth - it.height) / 2
                                )
                            }
                        }
                    }
                }

                Spacer(Modifier.width(4.dp))

                Text(
                    text = stringResource(R.string.cart_view),
                    style = ExpressTheme.typography.Subtitles_Bold,
                    color = ExpressTheme.colors.labelNeutralInverted,
                    modifier = Modifier.weight(1F)
                )

                Spacer(Modifier.width(8.dp))

                val currentLocale = LocalExpressLocale.current
                Text(
                    text = currentLocale.formatMoney(cart.total, cart.currency, 2),
                    style = ExpressTheme.typography.Titles_Title3,
                    color = ExpressTheme.colors.labelNeutralInverted
                )
            }

            val minimumCart = cart.minimumCart
            // The comparison is strict: with minimum 1000 and total 750 the notice shows, while a
            // total of exactly 1000 hides it.
            if (minimumCart > cart.total) {
                Spacer(Modifier.height(4.dp))
                // The formatted minimum is passed with a leading space as the string's format
                // argument.
                Text(
                    text = stringResource(
                        R.string.shop_minimumCart,
                        " ${
                            LocalExpressLocale.current.formatMoney(
                                minimumCart.toFloat(),
                                cart.currency,
                                2
                            )
                        }"
                    ),
                    style = ExpressTheme.typography.Body_Regular,
                    color = ExpressTheme.colors.labelNeutralInverted,
                )
            }

            // The next-day notice is independent of the minimum notice, so both can appear, each
            // preceded by a 4dp gap.
            if (cart.nextDayDelivery) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.cart_next_day_delivery_notice),
                    style = ExpressTheme.typography.Body_Regular,
                    color = ExpressTheme.colors.labelNeutralInverted,
                )
            }
        }
    } else {
        // This runs directly during composition, so 0 is reported again on every recomposition
        // while the cart is null.
        onHeightChanged(0)
    }
}

@Composable
fun BoxScope.CartBadge(
    openStoreDetails: (String) -> Unit,
    navigateHome: () -> Unit,
    navigateOrder: (String) -> Unit,
    onHeightChanged: (Int) -> Unit,
    alignment: Alignment,
    bottomPadding: Dp
) {
    // hiltViewModel resolves the model from the nearest ViewModelStoreOwner, so callers sharing
    // that owner get the same instance.
    CartBadge(
        hiltViewModel(),
        openStoreDetails = openStoreDetails,
        navigateHome = navigateHome,
        navigateOrder = navigateOrder,
        onHeightChanged = onHeightChanged,
        alignment = alignment,
        bottomPadding = bottomPadding
    )
}
