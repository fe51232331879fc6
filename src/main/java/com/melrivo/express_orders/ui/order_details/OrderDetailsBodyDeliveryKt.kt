/*
 * Renders an order's delivery section: a title, then a route with a restaurant marker, name and
 * address, a client marker, address type and address, a vertical line joining the two markers, and
 * an optional delivery note. OrderDetailsBodyDelivery observes the view model's order details and
 * picks either the filled body or a loading skeleton. Both bodies emit their parts straight into
 * the caller's Column and place the route with the same ConstraintLayout references and links, so
 * a layout change made in one must be repeated in the other to keep them aligned.
 */
package com.melrivo.express_orders.ui.order_details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CompoundText
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_orders.domain.models.ExtendedOrderDetailsModel
import com.lantevex.yassirfoodclient.R

@Composable
fun OrderDetailsBodyDelivery(
    modifier: Modifier = Modifier,
    model: OrderDetailsViewModel
) {
    // collectAsState with no initial value reads the flow's current value and recomposes this
    // function whenever orderDetails emits.
    val state = model.orderDetails.collectAsState()
    // The two bodies below emit several siblings (title, spacer, layout) with no container of
    // their own, so this Column is what stacks them top to bottom.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Every state other than Resource.Success, whatever it is, shows the loading skeleton. The
        // cast requires a Success to carry an ExtendedOrderDetailsModel.
        when (val resource = state.value) {
            is Resource.Success -> OrderDetailsBodyDeliveryBody(model = (resource.data as ExtendedOrderDetailsModel))
            else -> OrderDetailsBodyDeliveryBodyLoading()
        }
    }
}

@Composable
fun OrderDetailsBodyDeliveryBody(
    model: ExtendedOrderDetailsModel
) {
    // This Text, the Spacer and the ConstraintLayout are placed by the calling Column, so calling
    // this body outside a Column would overlap them.
    Text(
        text = stringResource(id = R.string.orderDetails_delivery_title),
        modifier = Modifier.fillMaxWidth(),
        color = LocalExpressColors.current.labelNeutralDefault,
        style = LocalExpressTypography.current.Subtitles_Bold,
    )

    Spacer(modifier = Modifier.height(8.dp))

    ConstraintLayout(modifier = Modifier.padding(top = 10.dp, bottom = 3.dp)) {

        // All six references are created even when the note is blank and the comment reference is
        // never attached.
        val (circle1, circle2, info, frame2, divider, comment) = createRefs()

        // Circle 1 - represents restaurant location
        Box(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(circle1) {
                    // The restaurant marker anchors the whole route: the other elements are linked
                    // to it directly or through info.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(6.dp)
                .border(3.dp, ExpressTheme.colors.labelFunctionalSecondary, CircleShape)
        )

        // Restaurant location info
        Column(
            modifier = Modifier
                .constrainAs(info) {
                    // The 2dp top padding on this column nudges the name down against the marker.
                    // The marker's ring is drawn 6dp inside its 24dp box, as the padding comes
                    // before the border.
                    start.linkTo(circle1.end, margin = 8.dp)
                    top.linkTo(circle1.top)
                }
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.restaurantName,
                color = ExpressTheme.colors.labelNeutralDefault,
                style = ExpressTheme.typography.Body_Bold,
            )
            Text(
                text = model.restaurantAddress,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Caption_Regular,
            )
        }

        // Circle 2 - represents client location
        Box(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(circle2) {
                    // Sharing circle1's start keeps both markers in one column, so the line can be
                    // centred on circle1 alone.
                    start.linkTo(circle1.start)
                    // The client marker hangs off the bottom of the restaurant text rather than
                    // off circle1, so a longer restaurant address pushes the client row down and
                    // lengthens the line.
                    top.linkTo(info.bottom, margin = 10.dp)
                }
                .padding(6.dp)
                .border(3.dp, ExpressTheme.colors.surfaceNeutralHighTertiary, CircleShape)
        )

        // Client location info
        Column(
            modifier = Modifier
                .constrainAs(frame2) {
                    // The client text mirrors the restaurant text: 8dp right of its marker, tops
                    // aligned.
                    start.linkTo(circle2.end, margin = 8.dp)
                    top.linkTo(circle2.top)
                }
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.addressType,
                color = ExpressTheme.colors.labelNeutralDefault,
                style = ExpressTheme.typography.Body_Bold,
            )
            Text(
                text = model.userAddress,
                color = ExpressTheme.colors.labelNeutralAlternative,
                style = ExpressTheme.typography.Caption_Regular,
            )
        }

        // Divider
        Box(modifier = Modifier
            .constrainAs(divider) {
                // The line runs from the bottom of the first marker's 24dp box to the top of the
                // second, so its length tracks the height of the restaurant text plus the 10dp
                // gap.
                top.linkTo(circle1.bottom)
                bottom.linkTo(circle2.top)
                // fillToConstraints sizes the height to the span between the two links; a fixed
                // height would ignore them.
                height = Dimension.fillToConstraints
                // Centred on circle1's 24dp box, the 2dp line occupies 11dp to 13dp across,
                // through the middle of both rings.
                centerHorizontallyTo(circle1)
            }
            .width(2.dp)
            .background(ExpressTheme.colors.labelNeutralDefault, CircleShape)
        )

        // A null, empty or whitespace-only note omits the box entirely; nothing else in the layout
        // is linked to it, so the rest is unaffected.
        if (!model.deliveryComment.isNullOrBlank()) {
            // Delivery instructions
            Box(
                modifier = Modifier
                    .constrainAs(comment) {
                        // The note lines up with the client text's start and stretches from there
                        // to the layout's end, because width uses fillToConstraints between these
                        // two links.
                        start.linkTo(frame2.start)
                        top.linkTo(frame2.bottom, margin = 8.dp)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .background(
                        ExpressTheme.colors.surfaceNeutralTertiary,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(
                        1.dp,
                        ExpressTheme.colors.outlineDefault,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(8.dp)
            ) {
                // Arguments are passed by position, so their order must match CompoundText's
                // parameter list. The icon comes from the chat module's resources, not this
                // module's R.
                CompoundText(
                    Modifier,
                    painterResource(id = com.melrivo.android.chat.R.drawable.ic_edit),
                    ExpressTheme.colors.labelNeutralAlternative,
                    8.dp,
                    model.deliveryComment,
                    ExpressTheme.colors.labelNeutralAlternative,
                    ExpressTheme.typography.Caption_Regular,
                    true
                )
            }
        }

    }

}

/**
 * Repeats the filled body's constraints one for one, but fills the markers, the line and the note
 * box with the placeholder colour instead of rings and borders.
 */
@Composable
fun OrderDetailsBodyDeliveryBodyLoading() {

    // The title uses the same string resource and style as the filled body.
    TextPlaceholder(
        text = stringResource(id = R.string.orderDetails_delivery_title),
        style = LocalExpressTypography.current.Subtitles_Bold,
        modifier = Modifier
    )

    Spacer(modifier = Modifier.height(8.dp))

    ConstraintLayout(modifier = Modifier.padding(top = 10.dp, bottom = 3.dp)) {

        // Unlike the filled body, every reference here is used, because the note box is always
        // shown while loading.
        val (circle1, circle2, info, frame2, divider, comment) = createRefs()

        // Circle 1 - represents restaurant location
        Box(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(circle1) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(6.dp)
                .background(ExpressTheme.placeholder, CircleShape)
        )

        // Restaurant location info
        Column(
            modifier = Modifier
                .constrainAs(info) {
                    start.linkTo(circle1.end, margin = 8.dp)
                    top.linkTo(circle1.top)
                }
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // These fixed sample texts use Body_Regular, where the filled body uses Body_Bold for
            // the first line of each stop.
            TextPlaceholder(
                text = "The Local House",
                style = ExpressTheme.typography.Body_Regular,
                modifier = Modifier
            )
            TextPlaceholder(
                text = "Sidi Yahia, Said Hamdine",
                style = ExpressTheme.typography.Caption_Regular,
                modifier = Modifier
            )
        }

        // Circle 2 - represents client location
        Box(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(circle2) {
                    start.linkTo(circle1.start)
                    top.linkTo(info.bottom, margin = 10.dp)
                }
                .padding(6.dp)
                .background(ExpressTheme.placeholder, CircleShape)
        )

        // Client location info
        Column(
            modifier = Modifier
                .constrainAs(frame2) {
                    start.linkTo(circle2.end, margin = 8.dp)
                    top.linkTo(circle2.top)
                }
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextPlaceholder(
                text = "work",
                style = ExpressTheme.typography.Body_Regular,
                modifier = Modifier
            )
            TextPlaceholder(
                text = "Rue de Melrivo, Sa\u00efd Hamdine, Alger",
                style = ExpressTheme.typography.Caption_Regular,
                modifier = Modifier
            )
        }

        // Divider
        Box(modifier = Modifier
            .constrainAs(divider) {
                // Same length rule as the filled line: it spans from circle1's bottom to circle2's
                // top, which sits 10dp below the restaurant text.
                top.linkTo(circle1.bottom)
                bottom.linkTo(circle2.top)
                height = Dimension.fillToConstraints
                centerHorizontallyTo(circle1)
            }
            .width(2.dp)
            .background(ExpressTheme.placeholder, CircleShape)
        )

        // Delivery instructions
        Box(
            modifier = Modifier
                .constrainAs(comment) {
                    start.linkTo(frame2.start)
                    top.linkTo(frame2.bottom, margin = 8.dp)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .background(
                    ExpressTheme.placeholder,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            // IntrinsicSize.Min limits the row's height to its tallest child's minimum, so the
            // square box, with aspectRatio 1 and fillMaxHeight, matches the text's line height and
            // keeps the 8dp gap before the text.
            Row(modifier = Modifier.height(IntrinsicSize.Min), Arrangement.Start, Alignment.CenterVertically) {
                Box(modifier = Modifier.aspectRatio(1f).fillMaxHeight())
                Spacer(Modifier.width(8.dp))
                TextPlaceholder(
                    text = "Leave it behind the tree",
                    style = ExpressTheme.typography.Caption_Regular,
                    modifier = Modifier
                )
            }
        }
    }

}
