/*
 * Draws the express search screen from SearchViewModel: the bar's text is kept here, while popular
 * key words and search results come from its LiveData. The state of results picks what sits under
 * the bar, and a tapped key word, the bar's search and a retry all go through model.search.
 * FoundStore draws one found store and hands taps back through openStoreDetails with the store's
 * id.
 */
package com.melrivo.express_search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.ui.common.EmptyStateGeneral
import com.melrivo.express_common.ui.common.LocalExpressLocale
import com.melrivo.express_common.ui.common.NetworkIssueView
import com.melrivo.express_common.ui.common.theme.ExpressTheme
import com.melrivo.express_common.ui.ext.clickableSingle
import com.melrivo.express_common.ui.ext.observeAsStateNotNull
import com.melrivo.express_search.domain.models.SearchStoreModel
import com.melrivo.express_search.ui.header.SearchBar

/**
 * The express search (route search): the search bar, the popular key words until a search runs,
 * then the stores found with their matching products; a store or product opens the store.
 */
@Composable
fun Search(openStoreDetails: (String) -> Unit, model: SearchViewModel = hiltViewModel()) {
    // Kept across recompositions and written by a tapped key word, so the bar shows that word and
    // a retry searches whatever the bar holds at that moment.
    val searchState = remember { mutableStateOf(TextFieldValue()) }
    val popular by model.popular.observeAsStateNotNull(emptyList())
    // Until the LiveData gives a value the screen reads None, so the popular key words show.
    val results by model.results.observeAsStateNotNull(Resource.None())
    Column(Modifier.fillMaxSize().background(ExpressTheme.colors.surfaceNeutralDefault)) {
        SearchBar(searchState, onSearch = model::search)
        // Success with no store shows the empty state, and Success with stores shows the list;
        // Error offers a retry of the bar's current text, and Loading leaves the area empty. The
        // popular words show otherwise, which SearchViewModel makes true only before its first
        // search, since it never sets None again.
        when (val found = results) {
            is Resource.Success -> if (found.data.isEmpty()) {
                EmptyStateGeneral(Modifier.fillMaxWidth().padding(top = 32.dp), R.drawable.ic_express_background_search, R.string.explore_no_store, 0)
            } else {
                LazyColumn {
                    // Store ids key the items, so they must be unique within one result, because
                    // Compose throws on a repeated key.
                    items(found.data, key = { it.id }) { store -> FoundStore(store) { openStoreDetails(store.id) } }
                }
            }
            is Resource.Error -> NetworkIssueView(found.throwable, ignoreAction = {}, retryAction = { model.search(searchState.value.text) })
            is Resource.Loading -> Unit
            else -> Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each popular word becomes a rounded chip that, when tapped, fills the bar and
                // searches that word.
                popular.forEach { keyWord ->
                    Text(
                        keyWord,
                        Modifier
                            .background(ExpressTheme.colors.surfaceNeutralAlternative, RoundedCornerShape(16.dp))
                            .clickableSingle {
                                // Written before searching, so the bar and any later retry hold
                                // the tapped word.
                                searchState.value = TextFieldValue(keyWord)
                                model.search(keyWord)
                            }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        style = ExpressTheme.typography.Caption_SemiBold,
                        color = ExpressTheme.colors.labelNeutralDefault,
                    )
                }
            }
        }
    }
}

/**
 * One found store: its name, then a row for each matching product with its price formatted by the
 * express locale in the store's currency; a tap anywhere on the column opens the store.
 */
@Composable
private fun FoundStore(store: SearchStoreModel, onClick: () -> Unit) {
    val locale = LocalExpressLocale.current
    Column(Modifier.fillMaxWidth().clickableSingle(onClick = onClick).padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(store.name, style = ExpressTheme.typography.Subtitles_Bold, color = ExpressTheme.colors.labelNeutralDefault)
        store.products.forEach { product ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Weight 1 gives the title whatever width the price leaves, so each price sits at
                // the end of its row.
                Text(product.title, Modifier.weight(1f), style = ExpressTheme.typography.Body_Regular, color = ExpressTheme.colors.labelNeutralAlternative)
                Text(locale.formatMoney(product.currentPrice, store.currency, 2), style = ExpressTheme.typography.Body_SemiBold, color = ExpressTheme.colors.labelNeutralDefault)
            }
        }
    }
}
