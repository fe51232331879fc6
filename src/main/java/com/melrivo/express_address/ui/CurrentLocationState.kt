/*
 * Builds a LiveData that emits one AddressModel for the device's last known location. It emits an
 * ERROR model when the lookup fails or gives no usable name, and otherwise an ACTUAL model with
 * latitude, longitude and name.
 */
package com.melrivo.express_address.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.Resource

internal fun SelectAddressViewModel.currentLocationState(
    activity: AppCompatActivity
): LiveData<AddressModel> = liveData {
    val locationRes = locationProvider.getLastLocation(activity)
    if (locationRes !is Resource.Success) {
        emit(AddressModel(AddressModel.Type.ERROR))
        return@liveData
    }

    val location = locationRes.data
    val locationName = locationProvider.getLocationName(location)

    // A name made only of spaces counts as a failure, the same as null.
    if (locationName == null || locationName.isBlank()) {
        emit(AddressModel(AddressModel.Type.ERROR))
    } else {
        emit(
            AddressModel(
                AddressModel.Type.ACTUAL,
                location.latitude,
                location.longitude,
                locationName,
            ),
        )
    }
}
