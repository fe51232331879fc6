/*
 * Draws a static skeleton of a store card in the theme's placeholder colour: a full-width block
 * standing in for the image, then two shorter bars for the text lines. The caller's modifier sets
 * its outer size and spacing.
 */
package com.melrivo.express_store_explore.ui.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.ExpressTheme

/** The placeholder of a store card while the stores load. */
@Composable
fun StoreCardLoading(modifier: Modifier) {
    val shape = RoundedCornerShape(8.dp)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // This block has the same 140 dp height as StoreCard's image, so a real card takes about
        // the same space when it replaces the placeholder.
        Box(Modifier.fillMaxWidth().height(140.dp).background(ExpressTheme.placeholder, shape))
        Box(Modifier.width(180.dp).height(16.dp).background(ExpressTheme.placeholder, shape))
        Box(Modifier.width(120.dp).height(12.dp).background(ExpressTheme.placeholder, shape))
    }
}
