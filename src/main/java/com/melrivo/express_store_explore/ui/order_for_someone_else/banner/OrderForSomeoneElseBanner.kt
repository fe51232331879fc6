/*
 * Draws a bordered banner with a message and a small get-started button on the left and an
 * illustration on the right, with colors and text styles taken from the Express theme composition
 * locals. The banner keeps no state; its only behavior is passing a button tap to the caller's
 * onGetStarted.
 */
package com.melrivo.express_store_explore.ui.order_for_someone_else.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.RoundedTextButton
import com.melrivo.express_common.ui.common.RoundedTextButtonType
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.lantevex.yassirfoodclient.R

@Composable
fun OrderForSomeoneElseBanner(
    onGetStarted: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalExpressColors.current
    val typography = LocalExpressTypography.current
    // The caller's modifier comes first in the chain, so any size or padding it sets lies outside
    // the 1 dp rounded border, while the 16 dp horizontal and 8 dp vertical padding sit inside it.
    Box(
        modifier
            .border(1.dp, colors.surfaceNeutralAlternative, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights 1.75 and 1.25 split the row's width in a 7:5 ratio, since the row has no
            // unweighted children. For example, 300 dp of content width gives 175 dp to the text
            // column and 125 dp to the image.
            Column(
                modifier = Modifier.weight(1.75f, fill = true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(id = R.string.orderForSomeoneElse_banner_text),
                    color = colors.labelNeutralDefault,
                    style = typography.Body_SemiBold
                )
                Spacer(Modifier.height(8.dp))
                // The button's background uses the same surface color as the banner border, so the
                // two match under any theme.
                RoundedTextButton(
                    text = stringResource(id = R.string.orderForSomeoneElse_banner_getStarted),
                    onClick = onGetStarted,
                    type = RoundedTextButtonType.colorFilledTextButton(
                        backgroundColor = colors.surfaceNeutralAlternative,
                        textStyle = typography.Caption_Regular,
                        textColor = colors.labelNeutralDefault
                    ),
                    modifier = Modifier.height(24.dp),
                    paddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // A null contentDescription marks the image as decorative for accessibility services.
            // ContentScale.Inside shrinks the drawable to fit its weighted slot but never enlarges
            // it.
            Image(
                painter = painterResource(R.drawable.ic_order_for_someone_else),
                contentDescription = null,
                modifier = Modifier.weight(1.25f, fill = true),
                contentScale = ContentScale.Inside
            )
        }
    }
}
