/*
 * Tells the address interactor that selection was cancelled, then finishes the activity, so the
 * context passed in must be an Activity.
 */
package com.melrivo.express_address.ui

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun SelectAddressViewModel.cancelSelection(localContext: Context) {
    viewModelScope.launch {
        melrivoExpressAddressInteractor.cancelAddressSelection()
        (localContext as Activity).finish()
    }
}
