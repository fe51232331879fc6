package com.melrivo.express_store_explore.ui.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The express home (route "home"): the stores around the delivery place. */
@Composable
fun Home() {
    LazyColumn(Modifier.fillMaxSize()) {
        item(content = restaurantsListTitleItem)
    }
}
