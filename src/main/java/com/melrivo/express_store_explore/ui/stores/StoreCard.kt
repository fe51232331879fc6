/*
 * Lays out one store as a clickable column fed only by the StoreModel it is given. The image is
 * loaded with Coil's async painter and cropped to 140 dp, followed by a name and rating row, the
 * joined tags, and a row of delivery price and time. The texts use the express theme's typography
 * and colours. Money is formatted through the express locale.
 */
package com.melrivo.express_store_explore.ui.stores

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.utils.formatRegardlessOfLocale
import com.melrivo.express_store_explore.domain.models.StoreModel

/** A store of the home's list: picture, name, rating, kitchens, delivery price and time; a closed store is faded. */
@Composable
fun StoreCard(store: StoreModel, modifier: Modifier, onClick: () -> Unit) {
    val colors = ExpressTheme.colors
    val typography = ExpressTheme.typography
    // The fade only affects drawing, so a closed store still opens its details on tap.
    Column(modifier.clickableSingle(onClick = onClick).alpha(if (store.isOpen) 1f else 0.5f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The surface colour behind the image shows while the picture loads or if it fails. clip
        // comes before background, so both are rounded.
        Image(
            rememberAsyncImagePainter(store.image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(140.dp).clip(RoundedCornerShape(8.dp)).background(colors.surfaceNeutralTertiary),
            contentScale = ContentScale.Crop,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The name takes the remaining width, leaving the rating its natural size at the end
            // of the row.
            Text(store.name, Modifier.weight(1f), style = typography.Subtitles_Bold, color = colors.labelNeutralDefault)
            // The rating always has one decimal whatever the device locale, so 4.66 shows as 4.7
            // and never as 4,7.
            Text(formatRegardlessOfLocale("%.1f", store.rating), style = typography.Body_Bold, color = colors.labelNeutralDefault)
        }
        // joinToString uses its default comma and space, so [Pizza, Burgers] shows as "Pizza,
        // Burgers".
        Text(store.tags.joinToString(), style = typography.Body_Regular, color = colors.labelNeutralAlternative)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The price is formatted with two decimals in the store's currency. Free delivery
            // replaces it with a label in the functional primary colour.
            Text(
                if (store.freeDelivery) stringResource(R.string.shop_freeDelivery)
                else LocalExpressLocale.current.formatMoney(store.deliveryPrice, store.currency, 2),
                style = typography.Caption_SemiBold,
                color = if (store.freeDelivery) colors.labelFunctionalPrimary else colors.labelNeutralDefault,
            )
            // An open store shows its prep time, a space and the localized minutes word, so "25"
            // gives "25 " followed by that word.
            Text(
                if (store.isOpen) "${store.orderPrepTime} ${stringResource(R.string.shop_minutes)}"
                else stringResource(R.string.shop_closed_description),
                style = typography.Caption_Regular,
                color = colors.labelNeutralAlternative,
            )
        }
    }
}
