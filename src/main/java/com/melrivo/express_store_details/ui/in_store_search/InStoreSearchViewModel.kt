/*
 * Runs product searches within one store and publishes the outcome as a Resource in LiveData. The
 * store id is read from the saved navigation arguments under "storeId". Each new search cancels
 * the job that is still running before it launches its own.
 */
package com.melrivo.express_store_details.ui.in_store_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrivo.express_common.data.Resource
import com.melrivo.express_store_details.domain.models.ProductModel
import com.melrivo.express_store_details.repo.Repo
import com.melrivo.express_store_details.repo.RepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A search in one store's products (route in_store_search/{storeId}). */
@HiltViewModel
class InStoreSearchViewModel @Inject constructor(savedStateHandle: SavedStateHandle, repo: RepoImpl) : ViewModel() {
    /**
     * Kept as the Repo interface, although Hilt injects the RepoImpl class.
     */
    private val repo: Repo = repo
    /**
     * Construction fails if the route carries no storeId argument.
     */
    private val storeId: String = checkNotNull(savedStateHandle["storeId"])

    /** None until a search runs. */
    private val _results = MutableLiveData<Resource<List<ProductModel>>>(Resource.None())
    val results: LiveData<Resource<List<ProductModel>>> = _results

    /**
     * The running search, kept so that a newer search can cancel it.
     */
    private var searchJob: Job? = null

    /** A blank key word searches nothing. */
    fun search(keyWord: String) {
        // Blank input leaves the previous results unchanged.
        if (keyWord.isBlank()) return
        _results.value = Resource.Loading()
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The key word is trimmed, and no global discount is passed, so mapping sees no active
            // one. A failure becomes Resource.Error carrying the exception.
            _results.value = repo.searchProducts(storeId, keyWord.trim(), null).fold({ Resource.Success(it) }, { Resource.Error(it) })
        }
    }
}
