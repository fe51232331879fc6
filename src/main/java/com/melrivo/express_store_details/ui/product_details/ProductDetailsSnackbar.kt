/*
 * Maps a shared message state to localized text and shows it once as a short snackbar through the
 * host from LocalSnackbarState, then resets the state to None.
 */
package com.melrivo.express_store_details.ui.product_details

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.melrivo.express_common.ui.common.LocalSnackbarState
import com.lantevex.yassirfoodclient.R

@Composable
internal fun Snackbar(
    state: MutableState<SnackbarMessage>
) {
    val snackbarState = LocalSnackbarState.current
    val snackbarMessage = when (state.value) {
        is SnackbarMessage.MaxQuantity -> stringResource(R.string.product_maxQuantityReached)
        else -> ""
    }
    // Keyed on the text: resetting to None yields a blank string, which restarts the effect but
    // shows nothing.
    LaunchedEffect(snackbarMessage) {
        if (snackbarMessage.isNotBlank()) {
            snackbarState.showSnackbar(message = snackbarMessage, duration = SnackbarDuration.Short)
            // Clear the message once the snackbar has been dismissed
            state.value = SnackbarMessage.None
        }
    }
}
