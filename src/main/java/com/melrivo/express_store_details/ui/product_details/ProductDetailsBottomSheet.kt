/*
 * Defines a ColumnScope composable lambda that draws nothing when invoked.
 */
package com.melrivo.express_store_details.ui.product_details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

val bottomSheetContent: @Composable ColumnScope.() -> Unit = {}
