/*
 * Compose rows for the address screen's lists and their loading placeholders. AddressRowItem draws
 * a tappable row: an optional divider, a 36 dp circle with a 20 dp icon, then a one-line title and
 * up to two lines of address. AddressRowItemPlaceholder repeats the same paddings and sizes with
 * placeholder-colored blocks, so rows keep about the same size when data replaces them. Both small
 * wrappers draw a placeholder without a divider.
 */
package com.melrivo.express_address.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState
import com.melrivo.express_common.ui.ext.clickableSingle

/**
 * One address of the address screen's lists: an icon in a circle (grey when [isGrey]), the title and,
 * when given, the address under it; [displayDivider] draws a line above the row.
 */
@Composable
fun AddressRowItem(
    iconId: Int,
    title: String,
    secondLabel: String? = null,
    isGrey: Boolean = false,
    displayDivider: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = LocalExpressColors.current
    // The whole column is clickable, so the divider's strip also triggers onClick.
    Column(Modifier.fillMaxWidth().clickableSingle(onClick = onClick)) {
        // Inset 64 dp = 16 dp padding + 36 dp circle + 12 dp spacer, so the line starts under the
        // text, not the icon.
        if (displayDivider) Divider(Modifier.padding(start = 64.dp), color = colors.surfaceNeutralAlternative)
        Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // isGrey switches both the circle's fill and the icon's tint, so the two always change
            // together.
            Box(
                Modifier.size(36.dp).background(
                    if (isGrey) colors.surfaceNeutralAlternative else colors.surfacePrimaryContainer, CircleShape
                ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(iconId), contentDescription = null, modifier = Modifier.size(20.dp),
                    tint = if (isGrey) colors.labelNeutralAlternative else colors.labelFunctionalPrimary,
                )
            }
            Spacer(Modifier.width(12.dp))
            Column {
                // One line with an ellipsis, so a long title never makes the row taller.
                Text(title, color = colors.labelNeutralDefault, style = LocalExpressTypography.current.Subtitles_Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A null, empty or blank label draws nothing, and the row shrinks to the title
                // line.
                if (!secondLabel.isNullOrBlank()) {
                    Text(secondLabel, color = colors.labelNeutralAlternative, style = LocalExpressTypography.current.Body_Regular,
                        maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/** An address row while the addresses load. */
@Composable
fun AddressRowItemPlaceholder(displayDivider: Boolean) {
    val placeholder = LocalPlaceholderColorState.current.value
    Column(Modifier.fillMaxWidth()) {
        // Same 64 dp inset as the real row's divider, so placeholders line up with the rows that
        // replace them.
        if (displayDivider) Divider(Modifier.padding(start = 64.dp), color = LocalExpressColors.current.surfaceNeutralAlternative)
        Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp).background(placeholder, CircleShape))
            Spacer(Modifier.width(12.dp))
            // Two bars, 14 dp and 12 dp high with a 6 dp gap, stand in for the title and address
            // lines.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Box(Modifier.width(120.dp).height(14.dp).background(placeholder, RoundedCornerShape(4.dp)))
                Box(Modifier.width(200.dp).height(12.dp).background(placeholder, RoundedCornerShape(4.dp)))
            }
        }
    }
}

/** A saved address while the saved addresses load. */
@Composable
internal fun AddressItemPlaceholder() = AddressRowItemPlaceholder(displayDivider = false)

/** The current position's row while the device's position is looked for. */
@Composable
internal fun InitShimmerPlaceholder() = AddressRowItemPlaceholder(displayDivider = false)
