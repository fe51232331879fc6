/*
 * Draws a loading skeleton for an instructions section: a short bold-text bar, a wider caption bar
 * under it, then a full-width rounded block. Each row splits its width by weights, so the bars
 * scale with the screen. The block's colour is read from LocalPlaceholderColorState when the
 * function composes.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.theme.LocalPlaceholderColorState

@Composable
fun ProductSpecialInstructionsPlaceholders() {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // IntrinsicSize.Min sets the row's height to the smallest height its children need, so the
        // bold text style of the placeholder decides how tall the row is.
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 4.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 0.35 and 0.65 share out the row's width: if the row is 300dp wide, the bar
            // gets 105dp and the spacer 195dp.
            TextPlaceholder(
                style = LocalExpressTypography.current.Subtitles_Bold,
                modifier = Modifier.weight(0.35f)
            )
            Spacer(Modifier.weight(0.65f))
        }
        // The weights swap here, so the caption bar takes 65% of the width against the title bar's
        // 35%.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextPlaceholder(
                style = LocalExpressTypography.current.Caption_Regular,
                modifier = Modifier
                    .padding(top = 2.dp)
                    .weight(0.65f)
            )
            Spacer(Modifier.weight(0.35f))
        }

        // Padding comes before background, so the 16dp top and bottom margins stay uncoloured and
        // only the inner 100dp is filled, giving 132dp in all.
        Box(
            Modifier
                .padding(top = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
                .height(100.dp)
                .background(
                    LocalPlaceholderColorState.current.value,
                    RoundedCornerShape(8.dp)
                ),
        )
    }
}
