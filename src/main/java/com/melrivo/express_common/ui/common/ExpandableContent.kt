/*
 * Shows or hides content with a vertical expand-and-fade animation driven by the visible flag.
 * Both transitions are built once and passed to AnimatedVisibility.
 */
package com.melrivo.express_common.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ExpandableContent(
    visible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // remember keeps the same transition objects across recompositions. The fade-in runs 350ms
    // against a 300ms expansion, so it finishes 50ms after the height settles.
    val enterTransition = remember {
        expandVertically(
            animationSpec = tween(300)
        ).plus(
            fadeIn(
                animationSpec = tween(350, 0, FastOutLinearInEasing)
            )
        )
    }
    // On exit, the shrink and the fade both last 300ms with no delay, so they end together.
    val exitTransition = remember {
        shrinkVertically(animationSpec = tween(300)).plus(
            fadeOut(
                animationSpec = tween(300, 0, LinearOutSlowInEasing)
            )
        )
    }
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        content()
    }
}
