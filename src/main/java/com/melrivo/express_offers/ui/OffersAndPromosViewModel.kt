/*
 * Holds the offers near the selected delivery address and any failure of their last load.
 * updateOffers reads the address, asks the repository, publishes the result to the offers flow and
 * posts an Issue for Error or Fail. The Issue's view calls back into ignoreIssue or retry. retry
 * clears the issue, shows Loading again and repeats the load in viewModelScope.
 */
package com.melrivo.express_offers.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.Issue
import com.melrivo.express_common.ui.common.NetworkIssueView
import com.melrivo.express_offers.data.remote.models.OffersAndPromosRestaurant
import com.melrivo.express_offers.repo.Repo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The stores with an offer around the delivery address. */
@HiltViewModel
class OffersAndPromosViewModel @Inject constructor(
    private val repo: Repo,
    private val locationProvider: LocationProvider,
) : ViewModel() {
    /**
     * The flow starts at Loading, so the list shows placeholders before the first load finishes.
     */
    private val _offers = MutableStateFlow<Resource<List<OffersAndPromosRestaurant>>>(Resource.Loading())
    val offers: StateFlow<Resource<List<OffersAndPromosRestaurant>>> = _offers

    /**
     * The value is null while there is nothing to report.
     */
    private val _issues = MutableLiveData<Issue?>(null)
    /** A failed load, shown in place of the list until ignored or retried. */
    val issues: LiveData<Issue?> = _issues

    /**
     * The address is read once, when the call starts, so a change made during the load applies
     * only to the next call. A successful load posts null, which clears any earlier issue.
     */
    suspend fun updateOffers() {
        val address = locationProvider.selectedAddress.value
        val result = repo.getOffers(address.latitude, address.longitude)
        _offers.value = result
        // The load may resume off the main thread (the caller's effect dispatcher decides).
        _issues.postValue(when (result) {
            is Resource.Error -> Issue(ISSUE_TYPE) { NetworkIssueView(result.throwable, ::ignoreIssue, ::retry) }
            is Resource.Fail -> Issue(ISSUE_TYPE) { NetworkIssueView(result.message, ::ignoreIssue, ::retry) }
            else -> null
        })
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    private fun ignoreIssue() {
        _issues.value = null
    }

    /**
     * The order matters: the issue is cleared and the list reset to Loading before the new load
     * starts. The load runs in viewModelScope, so clearing the view model cancels it.
     */
    private fun retry() {
        _issues.value = null
        _offers.value = Resource.Loading()
        viewModelScope.launch { updateOffers() }
    }

    companion object {
        /**
         * The type tag given to every Issue this view model raises.
         */
        const val ISSUE_TYPE = "express_offers"
    }
}
