/*
 * Shows an offers and promotions screen, or a centered issue view in its place while the view
 * model reports an issue. The first overload gets the view model from Hilt and passes it to the
 * second. The second starts one offers update on entry, then watches the issues LiveData to choose
 * between the header with the list and the issue's own ui.
 */
package com.melrivo.express_offers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.ui.common.LocalScaffoldPaddings

@Composable
fun OffersAndPromos(
    navigateBack: (() -> Unit)? = null,
    openStoreDetails: (String) -> Unit
) {
    OffersAndPromos(hiltViewModel<OffersAndPromosViewModel>(), navigateBack, openStoreDetails)
}

@Composable
fun OffersAndPromos(
    viewModel: OffersAndPromosViewModel,
    navigateBack: (() -> Unit)?,
    openStoreDetails: (String) -> Unit
) {
    // Keyed on Unit, so updateOffers runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.updateOffers()
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Starts from the LiveData's current value or null, and null means there is no issue, so
        // the offers are shown.
        val openIssue by viewModel.issues.observeAsState()

        if (openIssue == null) {
            // Read here and passed to the list rather than applied to the column.
            val bottomPadding = LocalScaffoldPaddings.current.calculateBottomPadding()
            Column(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
                OffersAndPromosHeader(
                    modifier = Modifier.fillMaxWidth(),
                    navigateBack = navigateBack
                )
                OffersAndPromosList(
                    modifier = Modifier.fillMaxWidth(),
                    viewModel = viewModel,
                    openStoreDetails = openStoreDetails,
                    bottomPadding = bottomPadding
                )
            }
        } else {
            Box(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // Reached only when openIssue was non-null.
                openIssue!!.ui()
            }
        }
    }
}
