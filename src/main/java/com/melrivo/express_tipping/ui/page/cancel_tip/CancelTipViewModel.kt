/*
 * Maps the repository's cancellation result to the sheet's outcome: Resource.Success gives
 * CancelTipSuccess, and any other result gives CancelTipFailure.
 */
package com.melrivo.express_tipping.ui.page.cancel_tip

import androidx.lifecycle.ViewModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_tipping.repo.Repo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CancelTipViewModel @Inject constructor(private val repo: Repo) : ViewModel() {
    suspend fun cancelTip(tipId: String): CancelTipSheetUiState =
        if (repo.cancelTip(tipId) is Resource.Success) CancelTipSheetUiState.CancelTipSuccess
        else CancelTipSheetUiState.CancelTipFailure
}
