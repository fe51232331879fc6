/*
 * Reusable Compose buttons, each drawn from modifiers, Material Button or Text, with most default
 * colours and type styles read from LocalExpressColors and LocalExpressTypography at the call
 * site. Every button except RoundedButton takes its clicks through clickableSingle. The icon-only
 * CircleButton overload builds on the main CircleButton and adds an optional ring. The other
 * buttons each stand alone.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.ext.clickableSingle

@Composable
fun CircleButton(
    modifier: Modifier = Modifier,
    imageRes: Int,
    backgroundColor: Color = LocalExpressColors.current.surfaceNeutralDefault,
    alpha: Float = 1f,
    tint: Color = LocalExpressColors.current.labelNeutralDefault,
    size: Dp = 32.dp,
    iconSize: Dp = 24.dp,
    contentDescription: String? = null,
    action: () -> Unit
) {
    // Modifier order sets the look. graphicsLayer comes first, so alpha fades the background and
    // the icon together. The clip comes before background, so the fill is a circle of diameter
    // size.
    Box(
        modifier = modifier
            .graphicsLayer(alpha = alpha)
            .size(size).clip(CircleShape)
            .background(backgroundColor)
            .clickableSingle(onClick = action),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon's own align(Center) overrides the box's TopStart alignment. With the defaults,
        // a 24dp icon sits in a 32dp circle with 4dp on each side.
        AutoMirroredIcon(
            painterResource(imageRes),
            contentDescription,
            Modifier
                .align(Alignment.Center)
                .size(iconSize),
            tint = tint
        )
    }
}

@Composable
fun RoundedButton(
    text: String,
    modifier: Modifier = Modifier,
    roundedCornerRadius: Dp = 8.dp,
    contentPadding: PaddingValues = PaddingValues(vertical = 14.dp, horizontal = 14.dp),
    buttonColors: ButtonColors,
    textStyle: TextStyle = LocalExpressTypography.current.Subtitles_Bold,
    textColor: Color,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Button supplies the shape from roundedCornerRadius. All colours except the text's come from
    // buttonColors.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(roundedCornerRadius),
        colors = buttonColors,
        contentPadding = contentPadding
    ) {
        // An explicit colour on Text wins over the content colour that Button provides. The label
        // therefore keeps textColor in both the enabled and the disabled state.
        Text(text = text, color = textColor, style = textStyle)
    }
}

@Composable
fun RoundedTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    type: RoundedTextButtonType = RoundedTextButtonType.colorFilledTextButton(),
    roundedCornerRadius: Dp = 8.dp,
    paddingValues: PaddingValues = PaddingValues(14.dp)
) {
    // The caller's modifier sizes the row; the text (and its filled background) fills the row,
    // which wraps the text when the caller gives no size.
    Row(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .height(IntrinsicSize.Min)
            .clickableSingle(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both branches clip, fill and pad in the same order. Padding comes last, so the
        // background covers the padded area too. Only the disabled state swaps the background to
        // disabledColor, and the text keeps type.textColor. In the bordered branch, type is
        // smart-cast so borderWidth and borderColor can be read. The border uses the same
        // RoundedCornerShape radius, so the outline follows the clipped fill.
        Text(
            text = text,
            modifier = if (type is RoundedTextButtonType.BorderedTextButton) Modifier.fillMaxSize()
                .border(width = type.borderWidth, color = type.borderColor, shape = RoundedCornerShape(roundedCornerRadius))
                .clip(RoundedCornerShape(roundedCornerRadius))
                .background(color = if (enabled) type.backgroundColor else type.disabledColor)
                .padding(paddingValues)
            else Modifier.fillMaxSize()
                .clip(RoundedCornerShape(roundedCornerRadius))
                .background(color = if (enabled) type.backgroundColor else type.disabledColor)
                .padding(paddingValues),
            color = type.textColor,
            textAlign = TextAlign.Center,
            style = type.textStyle
        )
    }
}

@Composable
fun RoundedTextButtonWithIcon(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    roundedCornerRadius: Dp = 28.dp,
    paddingValues: PaddingValues = PaddingValues(4.dp),
    icon: Int,
    iconAlignment: Alignment.Horizontal = Alignment.Start
) {
    // clickableSingle comes before clip and background, so the click area is the row's full
    // rectangle, not the rounded shape. The background switches between two surface colours by
    // enabled. Padding is inside the fill.
    Row(
        modifier = modifier
            .clickableSingle(enabled = enabled, onClick = onClick)
            .clip(RoundedCornerShape(roundedCornerRadius))
            .background(color = if (enabled) LocalExpressColors.current.surfaceNeutralHigh else LocalExpressColors.current.surfaceNeutralHighTertiary)
            .padding(paddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only Start and End are tested. Any other alignment, such as CenterHorizontally, shows
        // the text with no icon.
        if (iconAlignment == Alignment.Start)
            // The start padding sits inside the 24dp size, so the drawn icon gets a 20dp by 24dp
            // area. The icon is decorative, with a null contentDescription.
            Icon(
                imageVector = ImageVector.vectorResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(start = 4.dp),
                tint = LocalExpressColors.current.surfaceNeutralDefault
            )
        // The text's end padding is 5dp against the icon's 4dp. With an End icon, the gap between
        // them is 5 + 4 = 9dp.
        Text(
            text = text,
            modifier = Modifier.padding(start = 4.dp, end = 5.dp),
            color = LocalExpressColors.current.surfaceNeutralDefault,
            textAlign = TextAlign.Center,
            style = LocalExpressTypography.current.Body_Regular
        )
        if (iconAlignment == Alignment.End)
            // This mirrors the Start icon, with the padding moved to the end so the icon stays
            // clear of the rounded edge.
            Icon(
                imageVector = ImageVector.vectorResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 4.dp),
                tint = LocalExpressColors.current.surfaceNeutralDefault
            )
    }
}

/**
 * The circle button as the sheets' headers call it: [icon] tinted [iconTint], with a ring of
 * [borderColor] when one is given.
 */
@Composable
fun CircleButton(
    icon: Int,
    modifier: Modifier = Modifier,
    iconTint: Color = LocalExpressColors.current.labelNeutralDefault,
    borderColor: Color? = null,
    onClick: () -> Unit,
) {
    // The named imageRes argument resolves to the main CircleButton, which keeps its defaults: a
    // 32dp circle, a 24dp icon and no content description. The ring is added to the caller's
    // modifier, so it lies outside the inner alpha layer and clip. It therefore stays fully drawn
    // around the 32dp circle.
    CircleButton(
        modifier = if (borderColor == null) modifier else modifier.border(1.dp, borderColor, CircleShape),
        imageRes = icon,
        tint = iconTint,
        action = onClick,
    )
}
