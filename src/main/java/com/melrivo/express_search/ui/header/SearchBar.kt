/*
 * Draws a full-width header row holding one search field, handing the caller's text state and the
 * focus and search callbacks straight to SearchTextField. The caller owns the MutableState, so it
 * can read or reset the typed text outside this function.
 */
package com.melrivo.express_search.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.lantevex.yassirfoodclient.R
import com.melrivo.express_common.ui.ext.bottomShadow

@Composable
internal fun SearchBar(
    searchState: MutableState<TextFieldValue>,
    onFocused : ((Boolean)->Unit)? = null,
    onSearch: (String) -> Unit,
) {

    // Background comes before statusBarsPadding, so the surface colour also fills the area behind
    // the status bar; the 16 dp side and 8 dp vertical padding comes last, insetting only the
    // field.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExpressColors.current.surfaceNeutralDefault)
            .statusBarsPadding()
            .bottomShadow(0.08f)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SearchTextField(
            placeholder = stringResource(R.string.address_search),
            value = searchState,
            onFocused = onFocused,
            onSearch = onSearch
        )
    }
}
