/*
 * Draws a fixed skeleton of a home section with no data or state: a 160 by 20 dp title bar above a
 * row of three 120 by 90 dp cards. All of it uses the theme's placeholder colour and 8 dp rounded
 * corners.
 */
package com.melrivo.express_store_explore.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.theme.ExpressTheme

/** The placeholder of a home section while it loads: a title bar over a row of cards. */
@Composable
fun HomeSectionLoading() {
    val shape = RoundedCornerShape(8.dp)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The Row bodies are empty, so each one is only a sized, filled box.
        Row(Modifier.width(160.dp).height(20.dp).background(ExpressTheme.placeholder, shape)) {}
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The three cards and two gaps take 3 × 120 + 2 × 12 = 384 dp of width, and the row
            // does not scroll.
            repeat(3) { Row(Modifier.size(width = 120.dp, height = 90.dp).background(ExpressTheme.placeholder, shape)) {} }
        }
    }
}
