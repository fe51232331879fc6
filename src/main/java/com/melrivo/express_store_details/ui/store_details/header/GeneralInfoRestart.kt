/*
 * Keeps a Modifier and a nullable store and hands both unchanged to GeneralInfo on each
 * invocation. A null store is forwarded as null.
 */
package com.melrivo.express_store_details.ui.store_details.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melrivo.express_store_details.domain.models.StoreDetailsModel

internal class GeneralInfoRestart(private val modifier: Modifier, private val store: StoreDetailsModel?) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GeneralInfo(modifier, store)
    }
}
