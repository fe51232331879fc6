/*
 * Reads the current top GPS ticket from the dashboard and, if there is one, asks the location
 * provider to resolve it on the context's activity; any exception is only logged.
 */
package com.melrivo.express_address.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import com.melrivo.express_common.ui.ext.getActivity

internal fun SelectAddressViewModel.resolveGpsIssue(context: Context) {
    viewModelScope.launch {
        try {
            val details = dashboard.getTopTicket("gps").value
            if (details != null) {
                locationProvider.resolveLocationTicket(context.getActivity()!!, details.type)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
