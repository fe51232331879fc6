package com.melrivo.express_favorites.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrivo.express_common.data.Resource
import com.melrivo.express_favorites.domain.models.FavoriteModel
import com.melrivo.express_favorites.repo.Repo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class FavoritesViewModel @Inject constructor(val repo: Repo) : ViewModel() {

    /**
     * Timestamp trigger: each new value makes [transformLatest] re-run the favorites query.
     */
    val updateFavorites = MutableStateFlow<Long>(System.currentTimeMillis())

    /**
     * Favorites list exposed as a [StateFlow] of [Resource] of [FavoriteModel] sorted
     * alphabetically by store name, so the UI does not need to sort. Sharing starts
     * lazily ([SharingStarted.Lazily]) in [viewModelScope].
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val favorites: StateFlow<Resource<List<FavoriteModel>>?> = updateFavorites.transformLatest {
        // transformLatest cancels an in-flight query when a newer timestamp arrives, so only the
        // latest refresh emits.
        repo.getFavorites().also { resource ->
            if (resource is Resource.Success) {
                // Non-success results pass through unchanged; sortedBy uses String order, so
                // uppercase initials sort before lowercase ones.
                emit(Resource.Success(resource.data.sortedBy { it.name }))
            } else emit(resource)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = Resource.Loading()
    )

    /**
     * Marks [storeId] as a favorite and returns the resulting [Resource].
     * On success, triggers [favorites] refresh.
     */
    suspend fun addFavorite(storeId: String): Resource<Unit> {
        val resource = repo.triggerStoreFavorite(storeId = storeId, isFavorite = false)
        if (resource is Resource.Success) {
            // StateFlow drops a value equal to the current one, so two successes in the same
            // millisecond trigger a single refresh.
            updateFavorites.value = System.currentTimeMillis()
        }
        // Failures are returned without a refresh, leaving the shown list as it was.
        return resource
    }

    /**
     * Removes [storeId] from the favorites list. Mirror of [addFavorite].
     */
    suspend fun removeFavorite(storeId: String): Resource<Unit> {
        val resource = repo.triggerStoreFavorite(storeId = storeId, isFavorite = true)
        if (resource is Resource.Success) {
            updateFavorites.value = System.currentTimeMillis()
        }
        return resource
    }

}
