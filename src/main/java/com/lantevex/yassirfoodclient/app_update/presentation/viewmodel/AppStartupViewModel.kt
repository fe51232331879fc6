/*
 * Checks once for an app update when the view model is created and exposes the outcome. The flow
 * holds null until the check ends, then a success wrapping the update entity or an error wrapping
 * the failure.
 */
package com.lantevex.yassirfoodclient.app_update.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.Resource
import com.lantevex.yassirfoodclient.app_update.domain.entity.AppUpdateEntity
import com.lantevex.yassirfoodclient.app_update.domain.interactor.CheckAppUpdateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AppStartupViewModel(
    private val checkAppUpdateUseCase: CheckAppUpdateUseCase,
) : ViewModel() {
    private val _appUpdate = MutableStateFlow<Resource<AppUpdateEntity>?>(null)
    val appUpdate: StateFlow<Resource<AppUpdateEntity>?> = _appUpdate
    
    init {
        // Runs in viewModelScope, so the check is cancelled if the view model is cleared before it
        // ends.
        viewModelScope.launch {
            checkAppUpdateUseCase.invoke()
                .onSuccess { _appUpdate.value = Resource.Success(it) }
                .onFailure { _appUpdate.value = Resource.Error(it) }
        }
    }
}
