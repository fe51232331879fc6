/*
 * Holds an icon lambda for use inside an AnimatedVisibility scope: a warning drawable tinted with
 * the theme's inverted neutral label color and with no content description.
 */
package com.melrivo.express_store_details.ui.product_details.restaurant

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melrivo.android.chat.R
import com.melrivo.express_common.ui.common.theme.LocalExpressColors

val productDetailsOptionHeaderIcon: @Composable AnimatedVisibilityScope.() -> Unit =  { Icon(
    painter = painterResource(id = R.drawable.ic_error_warning),
    tint = LocalExpressColors.current.labelNeutralInverted,
    contentDescription = null,
    modifier = Modifier
        .padding(end = 4.dp)
        .size(16.dp)
) }
