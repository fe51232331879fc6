/*
 * Draws a collapsible header for one option group on a restaurant product page: a tappable row
 * with a title, an optional "required" pill and a round arrow, above a body that appears only
 * while expanded. The composable keeps no expanded state of its own. The caller passes `expanded`,
 * gets the flipped value through `onExpandedChange`, and must feed that value back before the
 * arrow or the body changes. When expanded, the body shows the description, then the subtitle,
 * each only if non-null, and then the caller's content.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.ExpandableContent
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R
import com.melrivo.android.chat.R as expressR
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * The error look of the pill is used only when showRequired is also true; with showRequired false,
 * showRequiredError has no visible effect.
 */
@Composable
fun ExpandableOptionHeader(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    description: String? = null,
    showRequired: Boolean = false,
    showRequiredError : Boolean = false,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Minimum intrinsic height sizes the row to its tallest child, either the title line or
        // the pill. The arrow box below needs that fixed height, because fillMaxHeight with
        // aspectRatio(1f) makes it a circle exactly as tall as the row.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .clickableSingle {
                    // Tapping anywhere in the header row toggles, not only the arrow. The row
                    // sends the inverse of the value it was given, so a caller that ignores the
                    // callback leaves the header unchanged.
                    onExpandedChange(!expanded)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The title and the pill take the width left by the arrow; a long title ellipsizes
            // and leaves the pill its room.
            Row(Modifier.weight(1f)) {
                // With fill = false, the title takes only the width it needs, so a short title
                // keeps the pill right next to it instead of pushing the pill to the far end.
                Text(
                    modifier = Modifier.weight(1f, fill = false),
                    text = title,
                    color = ExpressTheme.colors.labelNeutralDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ExpressTheme.typography.Subtitles_Bold
                )
                if (showRequired) {
                    // The pill fades between the neutral and error surfaces when showRequiredError
                    // flips. This animation state exists only while showRequired is true, so
                    // hiding and showing the pill starts it fresh at its target colour.
                    val containerColor by animateColorAsState(
                        targetValue = if (showRequiredError) {
                            ExpressTheme.colors.surfaceSecondaryDefault
                        } else {
                            ExpressTheme.colors.surfaceNeutralTertiary
                        }
                    )
                    // Padding before the background leaves a 4dp gap outside the pill. Padding
                    // after the background becomes inner spacing, so the fill reaches 8dp past the
                    // text horizontally and 4dp vertically.
                    Row(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .background(
                                color = containerColor,
                                shape = CircleShape
                            )
                            .padding(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The warning icon animates in and out with the error flag, and the pill's
                        // width grows and shrinks to fit it.
                        AnimatedVisibility(showRequiredError) {
                            Icon(
                                painter = painterResource(R.drawable.ic_warning_badge),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(12.dp),
                                tint = Color.Unspecified
                            )
                        }

                        // The text colour follows the container colour: an inverted label on the
                        // error surface, the alternative label on the neutral surface.
                        val requiredColor by animateColorAsState(
                            targetValue = if (showRequiredError) {
                                ExpressTheme.colors.labelNeutralInverted
                            } else {
                                ExpressTheme.colors.labelNeutralAlternative
                            }
                        )
                        Text(
                            modifier = Modifier,
                            text = stringResource(R.string.product_required),
                            color = requiredColor,
                            style = ExpressTheme.typography.Caption_Regular,
                        )

                    }
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .background(
                        color = ExpressTheme.colors.surfaceNeutralTertiary,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The icon fills the whole circle, so the arrow's size comes straight from the row
                // height.
                Icon(
                    painter = painterResource(expressR.drawable.ic_arrow_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        // Arrow points up while expanded, down while collapsed
                        .rotate(if (expanded) 0f else 180f),
                    tint = ExpressTheme.colors.labelNeutralDefault
                )
            }
        }
        // The body's visibility follows only `expanded`; the header row stays on screen either
        // way.
        ExpandableContent(visible = expanded) {
            Column() {
                // Each 7dp spacer belongs to its own text, so a null description or subtitle
                // leaves no stray gap. The description may wrap over many lines.
                description?.let { description ->
                    Spacer(Modifier.height(7.dp))
                    Text(
                        modifier = Modifier,
                        text = description,
                        color = LocalExpressColors.current.labelNeutralAlternative,
                        style = LocalExpressTypography.current.Body_Regular
                    )
                }

                // The subtitle is cut to a single line and comes after the description, even
                // though its name suggests it sits higher.
                subtitle?.let { subtitle ->
                    Spacer(Modifier.height(7.dp))
                    Text(
                        modifier = Modifier,
                        text = subtitle,
                        color = LocalExpressColors.current.labelNeutralAlternative,
                        maxLines = 1,
                        style = LocalExpressTypography.current.Body_Regular
                    )
                }

                // Caller content follows the texts directly, with no spacer of its own.
                content()
            }
        }
    }
}
