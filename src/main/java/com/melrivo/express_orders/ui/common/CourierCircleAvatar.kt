/*
 * Shows a round avatar loaded from a URL with Coil, falling back to something else when the load
 * fails. While the image loads, nothing is drawn. If the load fails, a letter badge is shown when
 * a letter is given, and otherwise a drawable resource.
 */
package com.melrivo.express_orders.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

@Composable
fun CourierCircleAvatar(
    imageUrl: String,
    firstLetter: Char?,
    errorDrawableId: Int,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed only on imageUrl, so the request is rebuilt when the URL changes and reused on other
    // recompositions; crossfade fades the loaded image in.
    val data = remember(imageUrl) { ImageRequest.Builder(context).data(imageUrl).crossfade(true).build() }
    // The circle clip sits on the outer modifier, so the letter badge and the error drawable are
    // cropped round just like the loaded image.
    SubcomposeAsyncImage(
        model = data,
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clip(CircleShape),
        loading = {},
        error = {
            // Show the uppercased first letter when available, otherwise the error drawable
            firstLetter?.let { letter ->
                Box(
                    modifier = Modifier.background(LocalExpressColors.current.surfaceNeutralHighTertiary),
                    contentAlignment = Alignment.Center,
                ) {
                    // For example, a firstLetter of 'k' is displayed as "K" in bold subtitle style
                    // on a neutral tertiary background.
                    Text(
                        text = letter.toString().uppercase(),
                        color = LocalExpressColors.current.labelNeutralInverted,
                        style = LocalExpressTypography.current.Subtitles_Bold,
                    )
                }
            } ?: run {
                // Reached only when firstLetter is null; errorDrawableId must be a valid drawable
                // resource id for painterResource to resolve it.
                SubcomposeAsyncImageContent(painter = painterResource(errorDrawableId))
            }
        },
    )
}
