/*
 * Holds the About screen's state. The country-info request starts once, when the view model is
 * created, and its outcome replaces Loading in countryInfo. The request runs in viewModelScope, so
 * it is cancelled if the view model is cleared first; getCountryInfo rethrows that cancellation
 * instead of reporting an Error.
 */
package com.melrivo.express_account.ui.about

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_account.data.AccountRepo
import com.melrivo.express_account.domain.entity.CountryInfoModel
import com.melrivo.express_common.data.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The About screen: the app (its version, from [context], the application's) and the user's country's express service. */
@HiltViewModel
class AboutViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val accountRepo: AccountRepo,
) : ViewModel() {
    private val _countryInfo = MutableStateFlow<Resource<CountryInfoModel>>(Resource.Loading())
    val countryInfo: StateFlow<Resource<CountryInfoModel>> = _countryInfo

    init {
        // A rotation reuses this view model, so the request does not run again.
        viewModelScope.launch { _countryInfo.value = accountRepo.getCountryInfo() }
    }
}
