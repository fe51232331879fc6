/*
 * Draws one category tile as a clickable column: a 56 dp circle holding a 28 dp restaurant icon,
 * with the category's display name centred below it. The tile holds no state. Its look depends
 * only on the CategoryModel and the colours and text style the caller passes, and a tap goes
 * straight to the caller's onClick.
 */
package com.melrivo.express_store_explore.ui.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_store_explore.domain.models.CategoryModel

/** One tile of the categories: an icon (a dark store's is the grocery's colour) over the category's name. */
@Composable
fun Category(category: CategoryModel, textColor: Color, textStyle: TextStyle, onClick: () -> Unit) {
    // The colours come from the express theme local, so the tile must compose under that theme to
    // get the app's palette.
    val colors = LocalExpressColors.current
    Column(
        Modifier.clickableSingle(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // isDarkStore is nullable, so comparing with true treats null the same as false and gives
        // the primary alternative fill.
        Box(
            Modifier
                .size(56.dp)
                .background(if (category.isDarkStore == true) colors.surfaceSecondaryContainerAlternative else colors.surfacePrimaryContainerAlternative, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Every category uses the same drawable, so only the circle's fill tells kitchens and
            // dark stores apart. The icon has no content description because the name below labels
            // the tile.
            Icon(painterResource(R.drawable.ic_restaurant), null, Modifier.size(28.dp), tint = colors.labelNeutralDefault)
        }
        // The name is looked up through the express locale's getString from displayName, not
        // through an Android string resource. The 2 dp side padding keeps centred text off the
        // tile's edges.
        Text(
            LocalExpressLocale.current.getString(category.displayName),
            Modifier.padding(horizontal = 2.dp),
            color = textColor,
            style = textStyle,
            textAlign = TextAlign.Center,
        )
    }
}
