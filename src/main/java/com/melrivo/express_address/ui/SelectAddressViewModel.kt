/*
 * Holds the state of an address picker screen: which sub-screen is shown, the registered and
 * recent address lists loaded once at creation, and an issue stream built from the issue
 * dashboard. Compose reads the State fields, and the issue arrives as LiveData. Picking an address
 * posts it to the address interactor, may store it as recent, and closes the activity. Extension
 * functions in the same package use the public dependencies to cancel, read the location and
 * resolve GPS tickets.
 */
package com.melrivo.express_address.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrivo.express_address.repo.Repo
import com.melrivo.express_address.repo.RepoImpl
import com.melrivo.express_address.repo.saveToRecent
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.domain.models.IssueDashboard
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAddressInteractor
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsEvent
import com.melrivo.express_common.interactor.MelrivoExpressAnalyticsInteractor
import com.melrivo.express_common.service.ExpressServiceRepository
import com.melrivo.express_common.ui.common.trackAnalyticEventForSomeoneElse
import com.melrivo.express_common.utils.combineTransformLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
internal class SelectAddressViewModel(
    val locationProvider: LocationProvider,
    private val repo: Repo,
    val dashboard: IssueDashboard,
    private val account: MelrivoExpressAccountInteractor,
    private val expressServiceRepository: ExpressServiceRepository,
    private val analytics: MelrivoExpressAnalyticsInteractor,
    val melrivoExpressAddressInteractor: MelrivoExpressAddressInteractor
) : ViewModel() {

    /**
     * Starts on SUMMARY, and only goToState changes it.
     */
    private val _screenState = mutableStateOf(ScreenState.SUMMARY)
    val screenState: State<ScreenState> = _screenState

    /**
     * Set as a side effect of the issue flow below, so it stays false until issue has a collector.
     */
    val gpsIssue = mutableStateOf(false)
    /**
     * Re-runs whenever either dashboard flow emits. The GPS ticket value is ignored and only
     * triggers the run, and the value emitted is the express_address ticket. With Lazily, the
     * upstream starts on the first subscriber, and the value is null until then.
     */
    val issue = combineTransformLatest(
        dashboard.getTopTicket("gps"),
        dashboard.getTopTicket("express_address")) { _, addressIssueDetails ->
        // A GPS issue is flagged when any open GPS ticket is a location permission or GPS data one
        gpsIssue.value =
            locationProvider.dashboard.tickets["gps"].orEmpty().keys.any {
                it in listOf(
                    "permission.location.rationale", "permission.location.blocked",
                    "permission.gps_data.rationale")
            }
        emit(addressIssueDetails)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = null,
    ).asLiveData(viewModelScope.coroutineContext)

    /**
     * Within this class it is only reset to null, by goToState(SUMMARY).
     */
    var searchLocation: AddressModel? = null
    var initialSearchText: String = ""

    private val _registeredLocationsState =
        mutableStateOf<Resource<List<AddressModel>>>(Resource.Loading())
    val registeredLocationsState: State<Resource<List<AddressModel>>> = _registeredLocationsState

    private val _recentLocationsState =
        mutableStateOf<Resource<List<AddressModel>>>(Resource.Loading())
    val recentLocationsState: State<Resource<List<AddressModel>>> = _recentLocationsState

    /**
     * Logs the event with an empty data map and then runs then, but only in order-for-someone-else
     * mode; otherwise nothing is logged and then is never called.
     */
    fun trackAnalyticEventForSomeoneElse(
        event: MelrivoExpressAnalyticsEvent,
        then: () -> Unit
    ) {
        val data = hashMapOf<String, Any>()
        if (expressServiceRepository.isInOrderForSomeoneElseMode().value) {
            viewModelScope.trackAnalyticEventForSomeoneElse(
                { account.getUserId() },
                event,
                analytics,
                data
            )
            then.invoke()
        }
    }

    /**
     * Loads both lists once, in sequence, and publishes them together, so neither state leaves
     * Loading before the other.
     */
    init {
        viewModelScope.launch {
            val registeredLocationsStateResult = repo.registeredLocations()
            var recentLocationsStateResult = repo.recentLocations()

            // The merge runs only when both loads succeed; on any failure both results are stored
            // as returned. Coordinates are narrowed to Float before comparing, so values that
            // differ only beyond Float precision still match.
            if (registeredLocationsStateResult is Resource.Success
                && recentLocationsStateResult is Resource.Success
            ) {
                // Recent locations that match a registered one are replaced by the registered entry
                val newRecentLocationsStateResult =
                    recentLocationsStateResult.data.map { recentLocation ->
                        registeredLocationsStateResult.data.firstOrNull { registeredLocation ->
                            recentLocation.latitude.toFloat() == registeredLocation.latitude.toFloat()
                                    && recentLocation.longitude.toFloat() == registeredLocation.longitude.toFloat()
                                    && recentLocation.shortName.contentEquals(registeredLocation.shortName)
                        } ?: recentLocation
                    }

                recentLocationsStateResult = Resource.Success(newRecentLocationsStateResult)
            }

            _registeredLocationsState.value = registeredLocationsStateResult
            _recentLocationsState.value = recentLocationsStateResult
        }
    }

    fun goToState(state: ScreenState) {
        _screenState.value = state
        if(state == ScreenState.SUMMARY) {
            searchLocation = null
        }
    }

    fun selectAddress(
        localContext: Context,
        model: AddressModel
    ) {
        // A context that is not an Activity makes this a no-op: nothing is posted or saved.
        if (localContext is Activity) {
            viewModelScope.launch {
                melrivoExpressAddressInteractor.postNewSelectedAddress(model)
                // Only valid address types go to recents; the cast assumes repo is a RepoImpl and
                // throws otherwise.
                if (model.type.isValid) {
                    (repo as RepoImpl).saveToRecent(model, localContext)
                }
                // Finishing comes last, so the activity stays open until the post and save calls
                // return.
                localContext.finish()
            }
        }
    }
}
