/*
 * Mirrors the location provider's selected address into LiveData. It is seeded with the provider's
 * current value at construction, then rewritten by a coroutine that collects the provider's flow
 * for as long as the view model scope lives.
 */
package com.melrivo.express_store_explore.ui.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.AddressModel
import com.melrivo.express_common.data.LocationProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The delivery address the home works around (current also while nothing observes it). */
@HiltViewModel
class AddressViewModel @Inject constructor(locationProvider: LocationProvider) : ViewModel() {
    /**
     * Seeding here means observers get an address at once, before the collector's first emission.
     */
    private val _address = MutableLiveData<AddressModel?>(locationProvider.selectedAddress.value)
    val address: LiveData<AddressModel?> = _address

    init {
        viewModelScope.launch { locationProvider.selectedAddress.collect { _address.value = it } }
    }
}
