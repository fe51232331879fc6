/*
 * Shows a full-screen address search: a top bar with a back button and a search field, drawn over
 * a result list with a places attribution image below it. The field text is kept in a local state
 * that the bar's field, the result list callbacks and the view model all share, and it is passed
 * to the view model with the current location. When the screen leaves composition, the view
 * model's word, results and pending places request are reset, and focus and keyboard are dropped.
 * The bar's measured height becomes the list's top padding, so the list starts below the bar.
 */
package com.melrivo.express_address.ui.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.ext.bottomShadow

@Composable
fun TextSearchView(
    currentLocation: State<AddressModel>,
    initialSearchText: String,
    backHandler: () -> Unit,
    selectionHandler: (String, AddressModel) -> Unit,
) {
    val viewModel = hiltViewModel<SearchViewModel>()
    // remember keeps this value across recompositions, so initialSearchText only seeds the field
    // on first composition.
    val searchState = remember { mutableStateOf(TextFieldValue(initialSearchText)) }

    // This call sits directly in the composable body rather than in an effect, so it runs again on
    // every recomposition.
    viewModel.observeSearchState(searchState, currentLocation)

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Keyed on viewModel, so focus is requested once on entry and the cleanup runs on leaving, or
    // if a different view model instance arrives.
    DisposableEffect(viewModel) {
        focusRequester.requestFocus()
        onDispose {
            // Reset the search and cancel any pending places request
            viewModel.currentWord = ""
            viewModel._results.value = Resource.None()
            viewModel._placesRepo?.cancelTokenSource?.cancel()
            viewModel._placesRepo = null
            focusManager.clearFocus(true)
            keyboardController?.hide()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
    ) {
        // Starts at zero, so the first frame has no top padding until onSizeChanged reports the
        // bar; for example, a 168 px bar at density 3 gives 56.dp.
        val navBarSize = remember { mutableStateOf(IntSize.Zero) }
        Column(
            modifier = Modifier.padding(top = LocalDensity.current.run { navBarSize.value.height.toDp() }),
        ) {
            // Picking a recent entry only replaces the field text, which puts the cursor at the
            // start; picking a result also hands back the field text as it is at that moment.
            ResultList(
                modifier = Modifier.weight(1f),
                searchViewModel = viewModel,
                selectRecentHandler = { searchText ->
                    searchState.value = TextFieldValue(searchText)
                },
                selectionHandler = {
                    selectionHandler(
                        searchState.value.annotatedString.text,
                        it,
                    )
                },
            )
            Image(
                modifier = Modifier.padding(vertical = 16.dp)
                    .align(Alignment.CenterHorizontally),
                painter = painterResource(com.google.android.libraries.places.R.drawable.places_powered_by_google_light),
                contentDescription = null,
            )
        }
        // Declared after the Column, so the Box draws the bar on top of the list.
        Surface(
            modifier = Modifier
                .bottomShadow(0.08f)
                .onSizeChanged { navBarSize.value = it },
            color = LocalExpressColors.current.surfaceNeutralDefault,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleButton(
                    imageRes = com.melrivo.android.chat.R.drawable.ic_arrow_left_line,
                    action = backHandler,
                )
                Spacer(Modifier.width(16.dp))
                // Takes the MutableState itself, not a value, along with the focusRequester that
                // the effect above asks for focus on.
                SearchTextField(
                    placeholder = stringResource(id = com.lantevex.yassirfoodclient.R.string.map_address_search),
                    value = searchState,
                    focusRequester = focusRequester,
                )
            }
        }
    }
}
