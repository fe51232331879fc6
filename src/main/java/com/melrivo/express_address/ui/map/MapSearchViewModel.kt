package com.melrivo.express_address.ui.map

import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import com.melrivo.express_common.data.Resource
import com.melrivo.mobile_services.MelrivoMap
import com.melrivo.mobile_services.common.Map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MapSearchViewModel(
    private val locationProvider: LocationProvider,
) : ViewModel() {

    var mapIdleJob: Job? = null

    private val _locationDescription =
        mutableStateOf<Resource<String>>(Resource.Success(""))
    val locationDescription: MutableState<Resource<String>> = _locationDescription

    var curLocation = Map.Position(0.0, 0.0)

    /**
     * The description is empty unless the latest lookup has finished; while Loading it falls back
     * to "".
     */
    fun getCurrentAddress(): AddressModel = AddressModel(
        AddressModel.Type.SAVED,
        curLocation.lat,
        curLocation.lng,
        (locationDescription.value as? Resource.Success<String>)?.data ?: "",
        "other"
    )

    fun onMapIdle(map: MelrivoMap) {
        // The pin stands at the middle of the map: the address is the camera's target.
        curLocation = map.getTargetCameraPosition()
        // The job is kept so callers can cancel it. A new call cancels the earlier lookup
        // before starting its own.
        mapIdleJob?.cancel()
        mapIdleJob = viewModelScope.launch {
            _locationDescription.value = Resource.Loading()
            val location = Location("maps")
            location.latitude = curLocation.lat
            location.longitude = curLocation.lng
            // A null name still ends in Success with an empty string, so the state never stays
            // Loading once the lookup returns.
            val address = locationProvider.getLocationName(location) ?: ""
            _locationDescription.value = Resource.Success(address)
        }
    }

}
