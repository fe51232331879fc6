/*
 * Renders the address search panel. It shows either the search results held in
 * SearchViewModel.results or the stored recent search words, depending on the current Resource
 * state. ResultList picks the branch. LocationItem and RecentKeyword both change the view model's
 * shared recentWords list and then call saveRecentWords, so the on-screen list and the stored list
 * stay in step. A tapped result is first recorded as a recent word, and only then resolved into an
 * AddressModel through obtainAddressModel before being handed to selectionHandler.
 */
package com.melrivo.express_address.ui.text

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.melrivo.express_address.repo.PlaceEntry
import com.melrivo.express_address.ui.AddressRowItem
import com.melrivo.express_address.ui.AddressRowItemPlaceholder
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.melrivo.express_common.ui.common.theme.LocalExpressTypography
import com.melrivo.express_common.ui.common.trackAnalyticEventForSomeoneElse
import com.lantevex.yassirfoodclient.R
import kotlinx.coroutines.launch
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.clickableUnbounded

@Composable
fun ResultList(modifier: Modifier, searchViewModel: SearchViewModel, selectRecentHandler: (String) -> Unit, selectionHandler: (AddressModel) -> Unit) {
    val results = searchViewModel.results
    val recentWords = searchViewModel.recentWords
    // Scrolling is turned off only while results are loading, so users cannot scroll through the
    // placeholder rows.
    LazyColumn(
        modifier = modifier,
        state = androidx.compose.foundation.lazy.rememberLazyListState(),
        userScrollEnabled = results.value !is Resource.Loading) {

        when (val result = results.value) {
            is Resource.Fail,
            is Resource.Error -> {
                item { EmptyResultsSearch(searchViewModel = searchViewModel) }
            }
            is Resource.Loading -> {
                // The range 0..5 is inclusive, so six placeholder rows are shown, and only the
                // first one is drawn without a divider.
                for (i in 0..5) {
                    item {
                        AddressRowItemPlaceholder(displayDivider = i != 0)
                    }
                }
            }
            is Resource.Success -> {
                // A successful search with no entries shows the same empty state as a failed
                // search.
                if (result.data.isEmpty()) {
                    item {
                        EmptyResultsSearch(searchViewModel = searchViewModel)
                    }
                }
                else {
                    items(
                        count = result.data.size
                    ) {
                        // Only the first result row, at index 0, omits its top divider.
                        LocationItem(
                            entry = result.data[it],
                            searchViewModel = searchViewModel,
                            selectionHandler = selectionHandler,
                            firstItem = it ==0)
                    }

                }
            }
            else -> {
                // This branch covers any Resource state not matched above, so the recent words are
                // shown. An empty list still gets one blank item, which keeps the LazyColumn
                // non-empty.
                if (recentWords.isEmpty()) {
                    item { }
                }
                else {
                    // The header and its clear action appear only when there is at least one
                    // recent word.
                    item { RecentKeywordsHeader(searchViewModel) }

                    items(
                        count = recentWords.size
                    ) {
                        RecentKeyword(recentWords[it], selectRecentHandler, searchViewModel)
                    }
                }
            }
        }
    }

}

/**
 * Shows one search result. On tap, it records the current query as the most recent word and then
 * resolves the entry into an address.
 */
@Composable
private fun LocationItem(entry: PlaceEntry, searchViewModel: SearchViewModel, selectionHandler: (AddressModel) -> Unit, firstItem: Boolean) {
    AddressRowItem(
        iconId = com.melrivo.android.chat.R.drawable.ic_map_pin,
        title = entry.first,
        secondLabel = entry.second,
        displayDivider = !firstItem,
        onClick = {
            // 1- use the model to fetch the actual address model
            val selectWrapper: (AddressModel) -> Unit = { addressModel ->
                selectionHandler(addressModel)
            }

            val word = searchViewModel.currentWord.trim()
            searchViewModel.recentWords.remove(word)
            if (searchViewModel.recentWords.size >= 10) {
                // Removing the word first means a repeat query moves to the front instead of being
                // duplicated, and the list is capped at 10. For example, with 10 stored words and
                // a new query, nothing is removed, size 10 triggers removeLast leaving 9, and the
                // insert brings it back to 10. With a query already stored, the remove leaves 9,
                // nothing is dropped, and the insert gives 10.
                searchViewModel.recentWords.removeLast()
            }
            searchViewModel.recentWords.add(0, word)

            searchViewModel.saveRecentWords()
            searchViewModel.viewModelScope.launch {
                // The address lookup runs in the view model's scope, so it is not tied to this
                // composable, and selectionHandler is only called once obtainAddressModel passes
                // the wrapper a model.
                searchViewModel.obtainAddressModel(entry, selectWrapper)
            }

        })
}


/**
 * The empty-results item fills the full height of the parent list viewport, so it works only as a
 * LazyColumn item.
 */
@Composable
private fun LazyItemScope.EmptyResultsSearch(searchViewModel: SearchViewModel) {
    EmptyStateGeneral(
        modifier = Modifier.fillParentMaxHeight(1f),
        backgroundImg = R.drawable.ic_express_background_search,
        contentTitle = R.string.address_search_empty_results_title,
        contentDescription = R.string.address_search_empty_results_body
    )
    val event = MelrivoExpressAnalyticsEvent.OFSE_SCREEN_ADDRESS_SEARCH_NO_RESULT
    // The event is sent with an empty property map.
    val properties = hashMapOf<String, Any>()
    // Sent once when the empty state shows, with the mode's value at that time.
    LaunchedEffect(Unit) {
    // The mode flag is read once when the effect starts, not observed, so a later mode change does
    // not resend the event.
    val orderForSomeoneElseMode = searchViewModel.expressServiceRepository.isInOrderForSomeoneElseMode().value
    if (orderForSomeoneElseMode) {
        // The user id is passed as a lambda, so it is read when trackAnalyticEventForSomeoneElse
        // calls it rather than here.
        searchViewModel.viewModelScope.trackAnalyticEventForSomeoneElse(
            { searchViewModel.accountUserId() },
            event,
            searchViewModel.analytics,
            properties
        )
        Log.e("Express Analytics", "DEL-1266")
    }
    }
}

/**
 * Header row for the recent-words list. Its title takes all the width left over after the clear
 * action.
 */
@Composable
private fun LazyItemScope.RecentKeywordsHeader(searchViewModel: SearchViewModel) {
    val expressColors = LocalExpressColors.current
    val expressTypography = LocalExpressTypography.current

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .padding(top = 32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.checkout_address_recent_searches),
            modifier = Modifier.weight(1f),
            color = expressColors.labelNeutralDefault,
            style = expressTypography.Subtitles_Bold,
        )
        Text(
            text = stringResource(R.string.checkout_address_recent_clear).uppercase(),
            modifier = Modifier.clickableSingle {
                // Clearing empties the in-memory list first and then persists it. Because the list
                // belongs to the view model, ResultList redraws from the same data.
                searchViewModel.recentWords.clear()
                searchViewModel.saveRecentWords()
            },
            color = expressColors.labelFunctionalPrimary,
            style = expressTypography.Overline_Bold,
        )
    }
}

/**
 * Shows one stored search word. It offers two separate tap targets: the text, which selects the
 * word, and the close icon, which deletes only this entry.
 */
@Composable
private fun LazyItemScope.RecentKeyword(
    s: String,
    selectRecentHandler: (String) -> Unit,
    searchViewModel: SearchViewModel
){
    val expressColors = LocalExpressColors.current
    val localFocusManager = LocalFocusManager.current


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = s,
                modifier = Modifier
                    .weight(1f)
                    .clickableSingle {
                        // Focus is cleared before the word is selected, so the on-screen keyboard
                        // closes before selectRecentHandler runs.
                        localFocusManager.clearFocus(false)
                        selectRecentHandler(s)
                    }
                    .padding(vertical = 19.dp),
                color = expressColors.labelNeutralDefault,
                style = LocalExpressTypography.current.Body_Regular,
            )

            Icon(
                painter = painterResource(com.melrivo.android.chat.R.drawable.ic_close_circle),
                contentDescription = stringResource(R.string.checkout_address_recent_clear),
                modifier = Modifier
                    .size(24.dp)
                    .clickableUnbounded {
                        // Only this word is removed, and the shortened list is saved right away.
                        searchViewModel.recentWords.remove(s)
                        searchViewModel.saveRecentWords()
                    },
                tint = expressColors.labelNeutralAlternative,
            )

        }

        // Every recent word, including the last one, draws a 1dp divider below its row.
        Divider(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(expressColors.surfaceNeutralAlternative)
        )

    }

}
