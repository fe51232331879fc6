/*
 * Draws a product's image in a 16:9 box with rounded 8dp corners, cropped to fill. A tinted
 * background sits behind the image and shows through wherever it does not cover. The source is the
 * product's own picture, or the first gallery picture when that picture is empty.
 */
package com.melrivo.express_store_details.ui.product_details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_store_details.domain.models.ProductModel

/** The product's picture (the first of its gallery when it has no own picture). */
@Composable
fun ProductPicture(modifier: Modifier, product: ProductModel, contentPadding: PaddingValues) {
    // contentPadding pads the box, outside the image's rounded shape.
    Box(modifier.padding(contentPadding)) {
        // An empty picture together with an empty gallery gives the painter a null model, which
        // leaves only the background.
        Image(
            rememberAsyncImagePainter(product.image.ifEmpty { product.gallery.firstOrNull()?.image }),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(8.dp))
                .background(ExpressTheme.colors.surfaceNeutralTertiary),
            contentScale = ContentScale.Crop,
        )
    }
}

