/*
 * Draws a loading skeleton for the product header: three text placeholders in title, body and
 * caption styles, stacked in a column with fixed spacers between them.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrivo.express_common.ui.common.TextPlaceholder
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography

@Composable
fun ProductHeaderPlaceholders() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two leading spacers add 44 dp of blank space before the first placeholder, on top of
        // the column's 16 dp top padding.
        Spacer(modifier = Modifier.height(32.dp))
        Spacer(modifier = Modifier.height(12.dp))
        TextPlaceholder(text = "300 DZA", LocalExpressTypography.current.Titles_Title3)
        Spacer(modifier = Modifier.height(12.dp))
        TextPlaceholder(text = "Burger Taco", LocalExpressTypography.current.Body_Regular)
        Spacer(modifier = Modifier.height(4.dp))
        TextPlaceholder(text = "adhj  kjsd huwd", LocalExpressTypography.current.Caption_Regular)
        // The trailing 26 dp spacer reserves room below the caption placeholder, inside the
        // column's bounds.
        Spacer(modifier = Modifier.height(26.dp))
    }
}
