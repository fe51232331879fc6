/*
 * Shows a spinning circular progress indicator in the theme's primary colour, centred in a box
 * that takes the caller's modifier; both layers carry test tags.
 */
package com.melrivo.android.chat.ui.chat_mvi.compose.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // Centring is only visible when the modifier gives the box more space than the spinner needs.
    Box(
        modifier = modifier
            .testTag("LoadingScreenContainerId"),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .testTag("LoadingScreenProgressId"),
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
