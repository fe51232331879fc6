/*
 * Draws a full-width header row with a back button and a search field, and focuses the field once
 * when the bar enters composition. The caller owns the text state, passed as a MutableState that
 * the field reads and writes. Focus changes and submitted queries go back to the caller through
 * onFocused and onSearch.
 */
package com.melrivo.express_store_details.ui.in_store_search.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melrivo.android.chat.R
import com.melrivo.express_common.ui.common.CircleButton
import com.melrivo.express_common.ui.common.SearchTextField
import com.melrivo.express_common.ui.common.theme.LocalExpressColors
import com.lantevex.yassirfoodclient.R as ClientR
import com.melrivo.express_common.ui.ext.bottomShadow

@Composable
fun SearchBar(
    topPadding: Dp,
    searchState: MutableState<TextFieldValue>,
    navigateBack: () -> Unit,
    onFocused: ((Boolean) -> Unit)? = null,
    onSearch: (String) -> Unit
) {
    // Padding comes after background and shadow, so the surface colour also fills the padded area.
    // The top inset adds topPadding to the base 16dp, so a 24dp topPadding gives 40dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = LocalExpressColors.current.surfaceNeutralDefault)
            .bottomShadow(alpha = 0.08f)
            .padding(
                start = 16.dp,
                top = 16.dp + topPadding,
                end = 16.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleButton(
            modifier = Modifier,
            imageRes = R.drawable.ic_arrow_left_line
        ) {
            // A click only forwards to navigateBack; no search state is cleared here.
            navigateBack()
        }

        Spacer(modifier = Modifier.width(16.dp))

        // remember keeps one FocusRequester across recompositions, so the field and the focus
        // effect below share the same instance.
        val requester = remember {
            FocusRequester()
        }
        // The requester is handed to the field during composition, and LaunchedEffect runs after
        // that composition is applied. By the time focus is requested, the requester is already in
        // use by the field.
        SearchTextField(
            placeholder = stringResource(id = ClientR.string.checkout_address_search),
            value = searchState,
            focusRequester = requester,
            onFocused = onFocused,
            onSearch = onSearch
        )

        // Focus the search field as soon as the bar is shown
        LaunchedEffect(key1 = Unit, block = {
            requester.requestFocus()
        })
    }
}
